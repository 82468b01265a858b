/*
 * Supplies IngredientsPresenter objects. get builds one through the no-argument constructor and
 * runs it through the given members injector, which the component sets to a no-op.
 */
package com.lorbetro.ai.ui.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IngredientsPresenter_Factory implements Factory<IngredientsPresenter> {
  private final MembersInjector<IngredientsPresenter> membersInjector;

  public IngredientsPresenter_Factory(MembersInjector<IngredientsPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public IngredientsPresenter get() {
    // Each call returns a new presenter. Sharing comes only from the DoubleCheck wrapper that the
    // component puts around this factory.
    return MembersInjectors.injectMembers(membersInjector, new IngredientsPresenter());
  }

  public static Factory<IngredientsPresenter> create(MembersInjector<IngredientsPresenter> membersInjector) {
    return new IngredientsPresenter_Factory(membersInjector);
  }
}
