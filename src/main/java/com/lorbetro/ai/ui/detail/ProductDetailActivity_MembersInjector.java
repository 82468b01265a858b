/*
 * Sets the presenter field of a ProductDetailActivity from a provider. The instance method throws
 * on a null activity, and the static overload assigns directly.
 */
package com.lorbetro.ai.ui.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<ProductDetailPresenter> presenterProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<ProductDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // ProductDetailComponentImpl passes this same provider to the Auto and Lib activity injectors.
    // All three activities injected by one component therefore share one ProductDetailPresenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductDetailPresenter> presenterProvider) {
    return new ProductDetailActivity_MembersInjector(presenterProvider);
  }

  public static void injectMembers(ProductDetailActivity instance,
      Provider<ProductDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
