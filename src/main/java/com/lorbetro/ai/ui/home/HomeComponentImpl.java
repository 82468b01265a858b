/*
 * Wires presenters and member injectors for the home screens by hand, following the HomeComponent
 * contract. A caller gets a HomeComponentBuilder, supplies an AppComponent and calls build, which
 * runs initialize once to create every provider and injector; each inject method then only
 * delegates to the stored injector. Presenters are wrapped in DoubleCheck, so within one component
 * each presenter type is created once and shared, while model objects are fetched from the
 * AppComponent on every get.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.ui.communite.CommunityPresenter;
import com.lorbetro.ai.ui.communite.CommunityPresenter_Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeComponentImpl implements HomeComponent {
  /**
   * Set only in initialize and read by the injector built from it; every field here follows that
   * pattern and none is reassigned after construction.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private dagger.MembersInjector<HomeActivity> homeActivityInjector;

  private Provider<ToolsPresenter> toolsPresenterProvider;

  private dagger.MembersInjector<ToolsFragment> toolsFragmentInjector;

  private Provider<com.lorbetro.ai.model.impl.UserLocalModel> userLocalModelProvider;

  private Provider<MePresenter> mePresenterProvider;

  private dagger.MembersInjector<MeFragment> meFragmentInjector;

  private Provider<com.lorbetro.ai.model.impl.CommunityRepositoryImpl> communityModelProvider;

  private Provider<CommunityPresenter> communityPresenterProvider;

  private dagger.MembersInjector<com.lorbetro.ai.ui.communite.CommunityFragment> communityFragmentInjector;

  private Provider<CategoryPresenter> categoryPresenterProvider;

  private dagger.MembersInjector<CategoryActivity> categoryActivityInjector;

  /**
   * Private so that only HomeComponentBuilder.build, after checking that an AppComponent was set,
   * can create an instance.
   */
  private HomeComponentImpl(HomeComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  private void initialize(final HomeComponentBuilder builder) {

    // DoubleCheck caches the first presenter the factory makes: two HomeActivity injections
    // through the same component receive the same MainPresenter, while a component built elsewhere
    // makes its own. The noOp injector means the presenter gets no field injection of its own.
    this.mainPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MainPresenterFactory.create(
                MembersInjectors.<MainPresenter>noOp()));

    // Injectors are created after their providers because create captures the provider value at
    // this moment; swapping the order would hand over a null provider.
    this.homeActivityInjector =
        HomeActivityMembersInjector.create(mainPresenterProvider);

    this.toolsPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            ToolsPresenterFactory.create(
                MembersInjectors.<ToolsPresenter>noOp()));

    this.toolsFragmentInjector =
        ToolsFragmentMembersInjector.create(toolsPresenterProvider);

    // Not cached, so each get asks the AppComponent again; whether that returns the same object is
    // up to the AppComponent.
    this.userLocalModelProvider =
        new UserLocalModelProvider(builder.appComponent);

    // MePresenterFactory is given the user-model provider next to the no-op injector; the cached
    // presenter is built the first time this provider is asked.
    this.mePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MePresenterFactory.create(
                MembersInjectors.<MePresenter>noOp(), userLocalModelProvider));

    this.meFragmentInjector =
        MeFragmentMembersInjector.create(mePresenterProvider);

    // Same uncached pass-through as the user model, feeding the community presenter below.
    this.communityModelProvider =
        new CommunityModelProvider(builder.appComponent);

    this.communityPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            CommunityPresenter_Factory.create(
                MembersInjectors.<CommunityPresenter>noOp(), communityModelProvider));

    this.communityFragmentInjector =
        com.lorbetro.ai.ui.communite.CommunityFragment_MembersInjector.create(communityPresenterProvider);

    // The category repository comes from the AppComponent's getCategoryRepository.
    this.categoryPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            CategoryPresenterFactory.create(
                MembersInjectors.<CategoryPresenter>noOp(), new CategoryModelProvider(builder.appComponent)));

    this.categoryActivityInjector =
        CategoryActivityMembersInjector.create(categoryPresenterProvider);
  }

  @Override
  public void injectHomeActivity(HomeActivity activity) {
    // Each inject method only delegates to the injector built in initialize; for HomeActivity a
    // null argument ends in that injector's NullPointerException.
    homeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectToolsFragment(ToolsFragment fragment) {
    toolsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectMeFragment(MeFragment fragment) {
    meFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCommunityFragment(com.lorbetro.ai.ui.communite.CommunityFragment fragment) {
    communityFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCategoryActivity(CategoryActivity activity) {
    categoryActivityInjector.injectMembers(activity);
  }

  /**
   * Adapts the AppComponent's getUserLocalModel to a Provider; get simply returns what
   * provideUserLocalModel returns.
   */
  private static class UserLocalModelProvider implements Provider<com.lorbetro.ai.model.impl.UserLocalModel> {
    private final AppComponent component;

    UserLocalModelProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public com.lorbetro.ai.model.impl.UserLocalModel get() {
      return provideUserLocalModel();
    }

    public com.lorbetro.ai.model.impl.UserLocalModel provideUserLocalModel() {
      // A null from the AppComponent becomes a NullPointerException carrying this message instead
      // of being injected.
      return dagger.internal.Preconditions.checkNotNull(component.getUserLocalModel(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommunityModelProvider implements Provider<com.lorbetro.ai.model.impl.CommunityRepositoryImpl> {
    private final AppComponent component;

    CommunityModelProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public com.lorbetro.ai.model.impl.CommunityRepositoryImpl get() {
      return provideCommunityModel();
    }

    /**
     * The community model comes from the AppComponent's getCommunityRepository.
     */
    public com.lorbetro.ai.model.impl.CommunityRepositoryImpl provideCommunityModel() {
      return dagger.internal.Preconditions.checkNotNull(component.getCommunityRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the two providers above it has no separate provide method; get null-checks the
   * repository directly.
   */
  private static class CategoryModelProvider implements Provider<com.lorbetro.ai.model.impl.CategoryRepositoryImpl> {
    private final AppComponent component;

    CategoryModelProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public com.lorbetro.ai.model.impl.CategoryRepositoryImpl get() {
      return dagger.internal.Preconditions.checkNotNull(component.getCategoryRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the AppComponent that build needs; it is the only value the builder stores.
   */
  public static final class HomeComponentBuilder {
    private AppComponent appComponent;

    private HomeComponentBuilder() {
    }

    public HomeComponent build() {
      // Building without calling appComponent first fails here with IllegalStateException naming
      // the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HomeComponentImpl(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is
     * deprecated and calls to it may be safely removed.
     */
    @Deprecated
    public HomeComponentBuilder module(ActivityModule module) {
      dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public HomeComponentBuilder appComponent(AppComponent appComponent) {
      // Null is rejected at once, so build's own check only catches a builder on which
      // appComponent was never called.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
