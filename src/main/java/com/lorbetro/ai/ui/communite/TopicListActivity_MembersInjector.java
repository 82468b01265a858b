/*
 * Injects a TopicListActivity's presenter field with the TopicListPresenter from the provider.
 * DaggerTopicComponent supplies a DoubleCheck-cached provider, so repeated injections through one
 * component reuse one presenter, and its attachView starts a fresh topic list. injectMembers
 * rejects null, and the static overload does not.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicListActivity_MembersInjector implements MembersInjector<TopicListActivity> {
  private final Provider<TopicListPresenter> presenterProvider;

  public TopicListActivity_MembersInjector(Provider<TopicListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicListActivity> create(Provider<TopicListPresenter> presenterProvider) {  
      return new TopicListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(TopicListActivity instance, Provider<TopicListPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
