/*
 * Dagger component at ModelScope that adds ActivityModule to AppComponent's bindings to inject the
 * commit product activity.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

@ModelScope
@Component(modules = {ActivityModule.class}, dependencies = {AppComponent.class})
public interface CommitProductComponent {
    void inject(CommitProductActivity activity);
}
