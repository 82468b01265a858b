/*
 * Builds the presenter for Dagger. get fetches a repository and a user model from their providers
 * and passes them to the constructor. It then runs the members injector over the new instance
 * before returning it. Generated components obtain the factory through the static create.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new MyTopicListPresenter on every get(). DaggerTopicComponent's DoubleCheck limits it to
 * one per component.
 */
public final class MyTopicListPresenter_Factory implements Factory<MyTopicListPresenter> {
  private final MembersInjector<MyTopicListPresenter> membersInjector;

  /**
   * This provider is asked again on every get, so how many repositories exist depends on the
   * provider's own scope.
   */
  private final Provider<CommunityRepositoryImpl> repositoryProvider;

  private final Provider<UserLocalModel> userModelProvider;

  public MyTopicListPresenter_Factory(MembersInjector<MyTopicListPresenter> membersInjector,
      Provider<CommunityRepositoryImpl> repositoryProvider, Provider<UserLocalModel> userModelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public MyTopicListPresenter get() {
    // injectMembers applies field and method injection to the instance and returns that same
    // object.
    return MembersInjectors.injectMembers(membersInjector,
        new MyTopicListPresenter(repositoryProvider.get(), userModelProvider.get()));
  }

  public static Factory<MyTopicListPresenter> create(MembersInjector<MyTopicListPresenter> membersInjector,
      Provider<CommunityRepositoryImpl> repositoryProvider, Provider<UserLocalModel> userModelProvider) {
    return new MyTopicListPresenter_Factory(membersInjector, repositoryProvider, userModelProvider);
  }
}
