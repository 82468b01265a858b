/*
 * Fills ProfileActivity's presenter field from a ProfileEditPresenter provider.
 * ProfileComponentImpl builds it with the component's memoized presenter provider, and injectInto
 * calls injectMembers.
 */
package com.lorbetro.ai.ui.me;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfileEditPresenter> presenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfileEditPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<ProfileEditPresenter> presenterProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // A null activity fails here with a message. The static injectPresenter below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProfileActivity instance, Provider<ProfileEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
