/*
 * Factory producing the Context from ApplicationModule.provideContext on every get(), failing with
 * NullPointerException if it returns null. DaggerAppComponent wraps it in DoubleCheck, so the
 * module method runs once per component.
 */
package com.lorbetro.ai.injector;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModuleProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;
  
  public ApplicationModuleProvideContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModuleProvideContextFactory(module);
  }
}
