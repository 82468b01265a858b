/*
 * Declares the one injection point for MyCommitActivity; building it needs an AppComponent to
 * supply the product repository.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

/**
 * Scoped component that needs an AppComponent to build.
 */
@ModelScope
@Component(dependencies = AppComponent.class)
public interface MyCommitComponent {
  void inject(MyCommitActivity activity);
}
