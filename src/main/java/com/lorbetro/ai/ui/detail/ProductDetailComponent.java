package com.lorbetro.ai.ui.detail;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

/**
 * The detail activities share one component, so a scoped presenter lives as long as the component
 * instance.
 */
@ModelScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ProductDetailComponent {

  void inject(ProductDetailActivity activity);

  void inject(IngredientsActivity activity);

  void inject(ProductDetailAutoActivity activity);

  void inject(ProductDetailLibActivity activity);

}
