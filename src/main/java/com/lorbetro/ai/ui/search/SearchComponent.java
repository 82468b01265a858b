/*
 * Search screen component, scoped with ModelScope. It takes the category repository from
 * AppComponent and injects a SearchActivity.
 */
package com.lorbetro.ai.ui.search;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

@ModelScope
@Component(modules = {ActivityModule.class}, dependencies = AppComponent.class)
public interface SearchComponent {

    void inject(SearchActivity activity);
}
