/*
 * Declares the ModelScope component that injects ProfileActivity, using ActivityModule and taking
 * its repositories from AppComponent.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

@ModelScope
@Component(
    modules = ActivityModule.class,
    dependencies = AppComponent.class
)
public interface ProfileComponent {
    void injectInto(ProfileActivity activity);
}
