/*
 * Sets the presenter field of an IngredientsActivity from a provider. The instance method rejects
 * a null activity before assigning, and the static overload assigns directly.
 */
package com.lorbetro.ai.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IngredientsActivity_MembersInjector implements MembersInjector<IngredientsActivity> {
  private final Provider<IngredientsPresenter> presenterProvider;

  public IngredientsActivity_MembersInjector(Provider<IngredientsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IngredientsActivity> create(
      Provider<IngredientsPresenter> presenterProvider) {
    return new IngredientsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IngredientsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call. ProductDetailComponentImpl hands in a DoubleCheck
    // provider, so each activity injected by one component gets the same presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(IngredientsActivity instance,
      Provider<IngredientsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
