/*
 * Writes a CommentListPresenter from the provider into a TopicActivity's presenter field. In
 * DaggerTopicComponent the same cached provider also feeds TopicDetailActivity, so both screens
 * built from one component share one presenter. A null activity raises NullPointerException in
 * injectMembers but not in the static overload.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicActivity_MembersInjector implements MembersInjector<TopicActivity> {
  private final Provider<CommentListPresenter> presenterProvider;

  public TopicActivity_MembersInjector(Provider<CommentListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicActivity> create(Provider<CommentListPresenter> presenterProvider) {  
      return new TopicActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(TopicActivity instance, Provider<CommentListPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
