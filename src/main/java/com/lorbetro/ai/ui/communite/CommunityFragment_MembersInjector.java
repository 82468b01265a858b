/*
 * Sets a CommunityFragment's presenter field from a CommunityPresenter provider. The instance
 * method throws NullPointerException for a null fragment. The static overload has no such check
 * and writes the field directly. Each injection calls presenterProvider.get() once.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {
  private final Provider<CommunityPresenter> presenterProvider;

  public CommunityFragment_MembersInjector(Provider<CommunityPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommunityFragment> create(Provider<CommunityPresenter> presenterProvider) {  
      return new CommunityFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommunityFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(CommunityFragment instance, Provider<CommunityPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
