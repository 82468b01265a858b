/*
 * Fills a ProductDetailAutoActivity's presenter field from a Provider, either through an injector
 * made by create or through the static injectMembers, which takes the provider directly. Each
 * injection calls the provider's get once, so whether activities share a presenter depends on that
 * provider.
 */
package com.lorbetro.ai.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ProductDetailAutoActivity's presenter field from the provider.
 */
public final class ProductDetailAutoActivity_MembersInjector implements MembersInjector<ProductDetailAutoActivity> {
  private final Provider<ProductDetailPresenter> presenterProvider;

  public ProductDetailAutoActivity_MembersInjector(
      Provider<ProductDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProductDetailAutoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ProductDetailAutoActivity> create(
      Provider<ProductDetailPresenter> presenterProvider) {
    return new ProductDetailAutoActivity_MembersInjector(presenterProvider);
  }

  public static void injectMembers(ProductDetailAutoActivity instance,
      Provider<ProductDetailPresenter> presenterProvider) {
    // Unlike the instance method, this does not check for a null activity first, so a null one
    // fails with a plain NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
