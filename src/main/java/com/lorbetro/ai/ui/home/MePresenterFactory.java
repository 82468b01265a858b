/*
 * Dagger factory for MePresenter. get takes a UserLocalModel from its provider, calls the @Inject
 * constructor, and then runs the members injector. The asserts check the arguments only when Java
 * assertions are enabled.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenterFactory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> membersInjector;

  private final Provider<UserLocalModel> userModelProvider;

  public MePresenterFactory(
      MembersInjector<MePresenter> membersInjector, Provider<UserLocalModel> userModelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public MePresenter get() {
    // Each get builds a new presenter. Whether the UserLocalModel is shared depends on its
    // provider.
    return MembersInjectors.injectMembers(membersInjector, new MePresenter(userModelProvider.get()));
  }

  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> membersInjector, Provider<UserLocalModel> userModelProvider) {
    return new MePresenterFactory(membersInjector, userModelProvider);
  }
}
