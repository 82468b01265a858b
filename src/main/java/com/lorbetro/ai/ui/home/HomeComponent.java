/*
 * Declares the injection entry points for the home, tools, me, community and category screens; an
 * implementation draws its dependencies from an AppComponent, and objects in ModelScope are shared
 * only within one component instance.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

@ModelScope
@dagger.Component(
        modules = ActivityModule.class,
        dependencies = AppComponent.class
)
public interface HomeComponent {
    void injectHomeActivity(HomeActivity activity);

    void injectToolsFragment(ToolsFragment fragment);

    void injectMeFragment(MeFragment fragment);

    void injectCommunityFragment(com.lorbetro.ai.ui.communite.CommunityFragment fragment);

    void injectCategoryActivity(CategoryActivity activity);
}
