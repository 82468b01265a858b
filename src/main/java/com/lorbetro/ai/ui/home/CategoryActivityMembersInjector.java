/*
 * Fills CategoryActivity's presenter field from a Provider. create wraps the provider, and
 * injectMembers calls its get once per activity, so whether presenters are shared is up to that
 * provider.
 */
package com.lorbetro.ai.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CategoryActivity.presenter from the provider.
 */
public final class CategoryActivityMembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryActivityMembersInjector(Provider<CategoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryActivity> create(Provider<CategoryPresenter> presenterProvider) {
    return new CategoryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // Rejects a null activity before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
