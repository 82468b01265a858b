/*
 * Declares which activities this component can inject: login, splash and guide. AppComponent is a
 * required dependency and ActivityModule is listed as its module. @ModelScope ties scoped bindings
 * to the life of one component instance.
 */
package com.lorbetro.ai.ui.statics;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.home.SplashActivity;

import dagger.Component;

@ModelScope
@Component(
        modules = ActivityModule.class,
        dependencies = AppComponent.class
)
public interface StaticsComponent {
    /**
     * Each method performs field injection on an instance that already exists, and the component
     * must be built with an AppComponent first.
     */
    void injectLoginActivity(LoginActivity loginActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectGuideActivity(GuideActivity guideActivity);
}
