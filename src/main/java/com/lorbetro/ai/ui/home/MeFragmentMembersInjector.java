/*
 * Dagger members injector that fills MeFragment's presenter field from a Provider<MePresenter>,
 * through an instance made by create or the static injectPresenter.
 */
package com.lorbetro.ai.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragmentMembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MePresenter> presenterProvider;

  public MeFragmentMembersInjector(Provider<MePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MePresenter> presenterProvider) {
    return new MeFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // A null fragment fails here with NullPointerException; injectPresenter has no such check.
    // Each call asks the provider again.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MeFragment instance, Provider<MePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
