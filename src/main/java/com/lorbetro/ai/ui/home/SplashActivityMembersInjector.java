/*
 * Dagger members injector that sets SplashActivity's userLocalModel field from a
 * Provider<UserLocalModel>, through an instance made by create or the static injectUserModel.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserLocalModel> userModelProvider;

  public SplashActivityMembersInjector(Provider<UserLocalModel> userModelProvider) {
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<UserLocalModel> userModelProvider) {
    return new SplashActivityMembersInjector(userModelProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails here with NullPointerException, whereas injectUserModel has no check.
    // The provider is asked again on each call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userLocalModel = userModelProvider.get();
  }

  public static void injectUserModel(
      SplashActivity instance, Provider<UserLocalModel> userModelProvider) {
    instance.userLocalModel = userModelProvider.get();
  }
}
