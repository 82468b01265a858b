/*
 * Fills MyTopicListActivity's presenter field from a Provider. create wraps the provider, and
 * injectMembers calls its get once per activity, so whether activities share a presenter is up to
 * that provider.
 */
package com.lorbetro.ai.ui.me;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MyTopicListActivity.presenter.
 */
public final class MyTopicListActivity_MembersInjector implements MembersInjector<MyTopicListActivity> {
  private final Provider<MyTopicListPresenter> presenterProvider;

  public MyTopicListActivity_MembersInjector(Provider<MyTopicListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyTopicListActivity> create(Provider<MyTopicListPresenter> presenterProvider) {
    return new MyTopicListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyTopicListActivity instance) {
    // A null activity fails here, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
