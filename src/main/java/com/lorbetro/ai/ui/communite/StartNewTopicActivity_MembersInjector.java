/*
 * Sets a StartNewTopicActivity's presenter field from a NewTopicPresenter provider.
 * DaggerTopicComponent passes a DoubleCheck-wrapped provider, so every activity injected through
 * one component gets the same presenter. The instance method throws on a null activity, and the
 * static overload has no such check.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartNewTopicActivity_MembersInjector implements MembersInjector<StartNewTopicActivity> {
  private final Provider<NewTopicPresenter> presenterProvider;

  public StartNewTopicActivity_MembersInjector(Provider<NewTopicPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartNewTopicActivity> create(Provider<NewTopicPresenter> presenterProvider) {  
      return new StartNewTopicActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StartNewTopicActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(StartNewTopicActivity instance, Provider<NewTopicPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
