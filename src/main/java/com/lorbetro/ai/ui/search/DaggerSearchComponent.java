/*
 * Wires the search screen. The builder must be given an AppComponent, and a provider pulls the
 * category repository from it. A scoped provider builds SearchPresenter from that repository, and
 * a members injector writes the presenter into a SearchActivity. initialize runs once from the
 * constructor, so every provider exists before inject is called.
 */
package com.lorbetro.ai.ui.search;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
  private Provider<CategoryRepositoryImpl> searchModelProvider;

  private Provider<SearchPresenter> presenterProvider;

  private MembersInjector<SearchActivity> membersInjector;

  private DaggerSearchComponent(SearchComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static SearchComponentBuilder builder() {  
    return new SearchComponentBuilder();
  }

  /**
   * The order matters: the presenter provider is built on searchModelProvider, and the members
   * injector is built on presenterProvider.
   */
  private void initialize(final SearchComponentBuilder builder) {  
    this.searchModelProvider =
        new SearchModelProvider(builder.component);
    this.presenterProvider =
        DoubleCheck.provider(
            SearchPresenterFactory.create(
                MembersInjectors.<SearchPresenter>noOp(), searchModelProvider));
    this.membersInjector =
        SearchActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SearchActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Reads the category repository from the app component on each get().
   */
  private static class SearchModelProvider implements Provider<CategoryRepositoryImpl> {
    private final AppComponent component;

    SearchModelProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CategoryRepositoryImpl get() {
      return provideSearchModel();
    }

    public CategoryRepositoryImpl provideSearchModel() {
      // A null from getCategoryRepository fails here with this message instead of later.
      return Preconditions.checkNotNull(
          component.getCategoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class SearchComponentBuilder {
    private AppComponent component;

    private SearchComponentBuilder() {}

    /**
     * Fails at build time when appComponent was never called; appComponent itself rejects null.
     */
    public SearchComponent build() {
      if (component == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    @Deprecated
    public SearchComponentBuilder activityModule(ActivityModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    public SearchComponentBuilder appComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
