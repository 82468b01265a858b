/*
 * Dagger module that hands out the activity given to its constructor, bound in ModelScope, so
 * objects in that scope can receive it.
 */
package com.lorbetro.ai.injector;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final LorbetroBaseActivity activity;

    public ActivityModule(LorbetroBaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    @ModelScope
    public LorbetroBaseActivity provideActivity(){
        return activity;
    }
}
