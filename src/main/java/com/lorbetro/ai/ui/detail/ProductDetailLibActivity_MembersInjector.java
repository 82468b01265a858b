/*
 * Fills ProductDetailLibActivity's presenter field by calling the Provider's get once per
 * injection. The static injectMembers does the same with a provider passed in, but skips the null
 * check on the activity.
 */
package com.lorbetro.ai.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ProductDetailLibActivity's presenter field from the provider.
 */
public final class ProductDetailLibActivity_MembersInjector implements MembersInjector<ProductDetailLibActivity> {
  private final Provider<ProductDetailPresenter> presenterProvider;

  public ProductDetailLibActivity_MembersInjector(
      Provider<ProductDetailPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider shows up later,
    // at injection, as a NullPointerException.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProductDetailLibActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ProductDetailLibActivity> create(
      Provider<ProductDetailPresenter> presenterProvider) {
    return new ProductDetailLibActivity_MembersInjector(presenterProvider);
  }

  public static void injectMembers(ProductDetailLibActivity instance,
      Provider<ProductDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
