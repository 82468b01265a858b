/*
 * Factory that builds a UserLocalModel from ModelModule, using the Context taken from
 * contextProvider on each get(). It does not cache, so every get() builds a new model.
 * DaggerAppComponent wraps it in DoubleCheck to keep one per component.
 */
package com.lorbetro.ai.injector;

import android.content.Context;

import com.lorbetro.ai.model.impl.UserLocalModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleProvideUserLocalModelFactory implements Factory<UserLocalModel> {
  private final ModelModule module;
  private final Provider<Context> contextProvider;
  
  public ModelModuleProvideUserLocalModelFactory(ModelModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public UserLocalModel get() {
    // Throws NullPointerException with this message if provideUserLocalModel returns null.
    return Preconditions.checkNotNull(
        module.provideUserLocalModel(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserLocalModel> create(ModelModule module, Provider<Context> contextProvider) {
    return new ModelModuleProvideUserLocalModelFactory(module, contextProvider);
  }
}
