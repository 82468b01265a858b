/*
 * Declares the injector for the feedback screen, scoped to ModelScope and depending on the
 * app-wide component. Its one method fills the activity's injected fields.
 */
package com.lorbetro.ai.ui.feedback;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

@ModelScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface FeedbackComponent
{
    void injectMembers(FeedbackActivity activity);
}
