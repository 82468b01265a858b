/*
 * Fills MyCommitActivity's presenter field from a Provider, calling get once per injection.
 * DaggerMyCommitComponent passes its DoubleCheck-wrapped provider, so repeated injections receive
 * the same presenter.
 */
package com.lorbetro.ai.ui.me;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MyCommitActivity.presenter.
 */
public final class MyCommitActivity_MembersInjector implements MembersInjector<MyCommitActivity> {
  private final Provider<MyCommitPresenter> presenterProvider;

  public MyCommitActivity_MembersInjector(Provider<MyCommitPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyCommitActivity> create(Provider<MyCommitPresenter> presenterProvider) {
    return new MyCommitActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCommitActivity instance) {
    // A null activity fails before the provider is touched, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
