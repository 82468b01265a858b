/*
 * Dagger factory that builds a new BarcodePresenter on each get(), taking the repository from the
 * model provider and then running the members injector over the new instance. BarcodeComponentImpl
 * wraps it in DoubleCheck, so one component keeps a single presenter.
 */
package com.lorbetro.ai.ui.barcode;

import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BarcodePresenterFactory implements Factory<BarcodePresenter> {
  private final MembersInjector<BarcodePresenter> membersInjector;

  private final Provider<IngredientRepositoryImpl> model;

  public BarcodePresenterFactory(
      MembersInjector<BarcodePresenter> membersInjector,
      Provider<IngredientRepositoryImpl> model) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert model != null;
    this.model = model;
  }

  @Override
  public BarcodePresenter get() {
    return createInstance();
  }

  public BarcodePresenter createInstance() {
    // model.get() runs on every call, so the repository is requested each time a presenter is
    // made.
    return MembersInjectors.injectMembers(membersInjector, new BarcodePresenter(model.get()));
  }

  public static Factory<BarcodePresenter> create(
      MembersInjector<BarcodePresenter> membersInjector,
      Provider<IngredientRepositoryImpl> model) {
    return new BarcodePresenterFactory(membersInjector, model);
  }
}
