/*
 * Fills MyCommentActivity's presenter field from a Provider, calling get once per injection.
 * DaggerMyCommentComponent passes its DoubleCheck-wrapped provider, so repeated injections receive
 * the same presenter.
 */
package com.lorbetro.ai.ui.me;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MyCommentActivity.presenter.
 */
public final class MyCommentActivity_MembersInjector implements MembersInjector<MyCommentActivity> {
  private final Provider<MyCommentPresenter> presenterProvider;

  public MyCommentActivity_MembersInjector(Provider<MyCommentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyCommentActivity> create(Provider<MyCommentPresenter> presenterProvider) {
    return new MyCommentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCommentActivity instance) {
    // A null activity fails before the provider is touched, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
