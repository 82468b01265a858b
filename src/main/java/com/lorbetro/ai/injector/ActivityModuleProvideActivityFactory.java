/*
 * Factory that yields ActivityModule's activity on each get() call by delegating to
 * provideActivity. It adds no caching of its own, so any reuse must come from a wrapping provider.
 */
package com.lorbetro.ai.injector;

import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleProvideActivityFactory implements Factory<LorbetroBaseActivity> {
  private final ActivityModule module;
  
  public ActivityModuleProvideActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null from provideActivity raises NullPointerException with this message rather than being
   * passed on.
   */
  @Override public LorbetroBaseActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LorbetroBaseActivity> create(ActivityModule module) {
    return new ActivityModuleProvideActivityFactory(module);
  }
}
