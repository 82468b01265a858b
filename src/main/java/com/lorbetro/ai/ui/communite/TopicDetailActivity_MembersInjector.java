/*
 * Injects TopicDetailActivity's presenter field with a CommentListPresenter taken from the
 * provider. Every call asks the provider again, so whether the activity gets a new or a shared
 * presenter depends on that provider.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TopicDetailActivity.presenter, a CommentListPresenter, from the provider.
 */
public final class TopicDetailActivity_MembersInjector implements MembersInjector<TopicDetailActivity> {
  private final Provider<CommentListPresenter> presenterProvider;

  public TopicDetailActivity_MembersInjector(Provider<CommentListPresenter> presenterProvider) {  
    // The non-null check here is an assert, so it runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicDetailActivity> create(Provider<CommentListPresenter> presenterProvider) {  
      return new TopicDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity throws NullPointerException before this assignment.
    instance.presenter = presenterProvider.get();
  }

  /**
   * The static form sets the field from the given provider directly, without an injector instance
   * and without the null check.
   */
  public static void injectMembers(TopicDetailActivity instance, Provider<CommentListPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
