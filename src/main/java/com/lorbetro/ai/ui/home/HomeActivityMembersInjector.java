/*
 * Fills a HomeActivity's presenter field from a MainPresenter provider; the component builds one
 * through create with its cached provider and calls injectMembers for each activity it is handed.
 */
package com.lorbetro.ai.ui.home;

import javax.inject.Provider;

public final class HomeActivityMembersInjector implements dagger.MembersInjector<HomeActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public HomeActivityMembersInjector(Provider<MainPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<HomeActivity> create(Provider<MainPresenter> presenterProvider) {
    return new HomeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked; the
    // static injectPresenter has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  public static void injectPresenter(HomeActivity instance, Provider<MainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
