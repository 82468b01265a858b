/*
 * Builds a fresh CategoryPresenter on every get. It takes a repository from the provider for the
 * constructor, then passes the presenter through the members injector before returning it. create
 * is the static way to make the factory.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates CategoryPresenter with the repository from the provider, then runs member injection on
 * it.
 */
public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  private final MembersInjector<CategoryPresenter> membersInjector;

  private final Provider<CategoryRepositoryImpl> repositoryProvider;

  public CategoryPresenterFactory(
      MembersInjector<CategoryPresenter> membersInjector, Provider<CategoryRepositoryImpl> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryPresenter get() {
    // The constructor runs first and member injection second, so injected fields are set only
    // after the repository is in place. Nothing here caches the result.
    return MembersInjectors.injectMembers(membersInjector, new CategoryPresenter(repositoryProvider.get()));
  }

  public static Factory<CategoryPresenter> create(
      MembersInjector<CategoryPresenter> membersInjector, Provider<CategoryRepositoryImpl> repositoryProvider) {
    return new CategoryPresenterFactory(membersInjector, repositoryProvider);
  }
}
