/*
 * Dagger factory that builds a ToolsPresenter with its no-argument constructor and then runs the
 * members injector on it.
 */
package com.lorbetro.ai.ui.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ToolsPresenterFactory implements Factory<ToolsPresenter> {
  private final MembersInjector<ToolsPresenter> membersInjector;

  public ToolsPresenterFactory(MembersInjector<ToolsPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ToolsPresenter get() {
    // A new presenter is created on every get.
    return MembersInjectors.injectMembers(membersInjector, new ToolsPresenter());
  }

  public static Factory<ToolsPresenter> create(MembersInjector<ToolsPresenter> membersInjector) {
    return new ToolsPresenterFactory(membersInjector);
  }
}
