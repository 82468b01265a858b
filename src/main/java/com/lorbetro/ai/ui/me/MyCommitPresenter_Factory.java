/*
 * Each get takes a repository from the provider for the constructor, then runs the members
 * injector on the new presenter and returns it. With the no-op injector that
 * DaggerMyCommitComponent supplies, that step changes nothing.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.impl.ProductRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new MyCommitPresenter on every get(). DaggerMyCommitComponent's DoubleCheck limits it to one
 * per component.
 */
public final class MyCommitPresenter_Factory implements Factory<MyCommitPresenter> {
  private final MembersInjector<MyCommitPresenter> membersInjector;

  private final Provider<ProductRepositoryImpl> repositoryProvider;

  public MyCommitPresenter_Factory(MembersInjector<MyCommitPresenter> membersInjector, Provider<ProductRepositoryImpl> repositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument fails on the
    // first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyCommitPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MyCommitPresenter(repositoryProvider.get()));
  }

  public static Factory<MyCommitPresenter> create(MembersInjector<MyCommitPresenter> membersInjector, Provider<ProductRepositoryImpl> repositoryProvider) {
    return new MyCommitPresenter_Factory(membersInjector, repositoryProvider);
  }
}
