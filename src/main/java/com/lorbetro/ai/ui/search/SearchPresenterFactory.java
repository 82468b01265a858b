/*
 * Builds a SearchPresenter on each get(): it pulls a CategoryRepositoryImpl from modelProvider,
 * passes it to the constructor, then runs membersInjector over the new object. A component obtains
 * the factory through the static create method. The constructor asserts that both collaborators
 * are non-null, which is checked only when assertions are enabled.
 */
package com.lorbetro.ai.ui.search;

import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;
  private final Provider<CategoryRepositoryImpl> modelProvider;

  @Override
  public SearchPresenter get() {
    return createPresenter();
  }

  public SearchPresenterFactory(
      MembersInjector<SearchPresenter> membersInjector, Provider<CategoryRepositoryImpl> modelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  /**
   * The repository is fetched anew on every call, so whether presenters share one repository
   * depends entirely on what modelProvider returns.
   */
  public SearchPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new SearchPresenter(modelProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector, Provider<CategoryRepositoryImpl> modelProvider) {
    return new SearchPresenterFactory(membersInjector, modelProvider);
  }
}
