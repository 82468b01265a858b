/*
 * Dagger factory that makes a TopicListPresenter from a community repository and a user local
 * model supplied by its providers, then applies the members injector. get constructs a new
 * presenter on every call. DaggerTopicComponent wraps this factory in DoubleCheck.provider, so a
 * component asks it only once.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;

public final class TopicListPresenter_Factory implements Factory<TopicListPresenter> {
  private final MembersInjector<TopicListPresenter> membersInjector;

  private final Provider<CommunityRepositoryImpl> repositoryProvider;

  private final Provider<UserLocalModel> userModelProvider;

  /**
   * The asserts apply only with Java assertions enabled. Without them a null provider is kept and
   * fails at the first get.
   */
  public TopicListPresenter_Factory(MembersInjector<TopicListPresenter> membersInjector, Provider<CommunityRepositoryImpl> repositoryProvider, Provider<UserLocalModel> userModelProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public TopicListPresenter get() {  
    return createPresenter();
  }

  public TopicListPresenter createPresenter() {
    // Both providers are queried on each createPresenter call, so every new presenter gets
    // whatever they return at that moment.
    return MembersInjectors.injectMembers(membersInjector, new TopicListPresenter(repositoryProvider.get(), userModelProvider.get()));
  }

  public static Factory<TopicListPresenter> create(MembersInjector<TopicListPresenter> membersInjector, Provider<CommunityRepositoryImpl> repositoryProvider, Provider<UserLocalModel> userModelProvider) {  
    return new TopicListPresenter_Factory(membersInjector, repositoryProvider, userModelProvider);
  }
}
