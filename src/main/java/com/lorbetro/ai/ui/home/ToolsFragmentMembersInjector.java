/*
 * Dagger members injector that fills ToolsFragment's presenter field from a
 * Provider<ToolsPresenter>, through an instance made by create or the static injectPresenter.
 */
package com.lorbetro.ai.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolsFragmentMembersInjector implements MembersInjector<ToolsFragment> {
  private final Provider<ToolsPresenter> presenterProvider;

  public ToolsFragmentMembersInjector(Provider<ToolsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ToolsFragment> create(Provider<ToolsPresenter> presenterProvider) {
    return new ToolsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ToolsFragment instance) {
    // A null fragment fails here with NullPointerException, unlike injectPresenter. Each call asks
    // the provider again, so the provider's scope decides sharing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ToolsFragment instance, Provider<ToolsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
