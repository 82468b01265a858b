/*
 * Each get takes a repository from the provider for the constructor, then runs the members
 * injector on the new presenter and returns it. With the no-op injector that
 * DaggerMyCommentComponent supplies, that step changes nothing.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new MyCommentPresenter on every get(). DaggerMyCommentComponent's DoubleCheck limits it to one
 * per component.
 */
public final class MyCommentPresenter_Factory implements Factory<MyCommentPresenter> {
  private final MembersInjector<MyCommentPresenter> membersInjector;

  private final Provider<CommunityRepositoryImpl> repositoryProvider;

  public MyCommentPresenter_Factory(MembersInjector<MyCommentPresenter> membersInjector, Provider<CommunityRepositoryImpl> repositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument fails on the
    // first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyCommentPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MyCommentPresenter(repositoryProvider.get()));
  }

  public static Factory<MyCommentPresenter> create(MembersInjector<MyCommentPresenter> membersInjector, Provider<CommunityRepositoryImpl> repositoryProvider) {
    return new MyCommentPresenter_Factory(membersInjector, repositoryProvider);
  }
}
