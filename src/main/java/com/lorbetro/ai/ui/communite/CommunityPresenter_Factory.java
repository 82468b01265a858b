/*
 * Dagger factory for CommunityPresenter. Each get takes a repository from modelProvider,
 * constructs a new presenter with it, passes it through the members injector and returns the
 * result. The factory itself keeps no instance, so caching depends on whatever wraps it.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;

public final class CommunityPresenter_Factory implements Factory<CommunityPresenter> {
  private final MembersInjector<CommunityPresenter> membersInjector;

  private final Provider<CommunityRepositoryImpl> modelProvider;

  public CommunityPresenter_Factory(MembersInjector<CommunityPresenter> membersInjector, Provider<CommunityRepositoryImpl> modelProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and causes a NullPointerException at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommunityPresenter get() {  
    return createPresenter();
  }

  public CommunityPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new CommunityPresenter(modelProvider.get()));
  }

  public static Factory<CommunityPresenter> create(MembersInjector<CommunityPresenter> membersInjector, Provider<CommunityRepositoryImpl> modelProvider) {  
    return new CommunityPresenter_Factory(membersInjector, modelProvider);
  }
}
