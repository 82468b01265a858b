/*
 * Dagger factory for LoginPresenter. get takes a UserRemoteRepositoryImpl and a UserLocalModel
 * from their providers, calls the @Inject constructor, and then passes the new presenter through
 * the members injector. The asserts reject null arguments only when Java assertions are enabled.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<UserRemoteRepositoryImpl> loginModelProvider;

  private final Provider<UserLocalModel> userModelProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<UserRemoteRepositoryImpl> loginModelProvider,
      Provider<UserLocalModel> userModelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert loginModelProvider != null;
    this.loginModelProvider = loginModelProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public LoginPresenter get() {
    // Every get builds a new presenter, with construction first and member injection second.
    // MembersInjectors.injectMembers returns the instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector, new LoginPresenter(loginModelProvider.get(), userModelProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<UserRemoteRepositoryImpl> loginModelProvider,
      Provider<UserLocalModel> userModelProvider) {
    return new LoginPresenterFactory(membersInjector, loginModelProvider, userModelProvider);
  }
}
