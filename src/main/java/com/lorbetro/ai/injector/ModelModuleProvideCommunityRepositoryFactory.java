/*
 * A Dagger Factory that builds a CommunityRepositoryImpl by handing
 * ModelModule.provideCommunityRepository the Retrofit its provider returns. The module and
 * provider are fixed at construction, and create is the static way to obtain one.
 */
package com.lorbetro.ai.injector;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Provides CommunityRepositoryImpl by calling the module; it keeps a Retrofit provider, not a
 * Retrofit instance.
 */
public final class ModelModuleProvideCommunityRepositoryFactory implements Factory<CommunityRepositoryImpl> {
  private final ModelModule module;
  private final Provider<Retrofit> retrofitProvider;
  
  public ModelModuleProvideCommunityRepositoryFactory(ModelModule module, Provider<Retrofit> retrofitProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored and fails in get.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null result from the module becomes a NullPointerException with this message instead of
   * reaching the caller.
   */
  @Override public CommunityRepositoryImpl get() {
    // Each get asks the provider for Retrofit and builds a new repository; only the DoubleCheck
    // wrapper in DaggerAppComponent makes it one instance.
    return Preconditions.checkNotNull(
        module.provideCommunityRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but typed as the Factory interface.
   */
  public static Factory<CommunityRepositoryImpl> create(ModelModule module, Provider<Retrofit> retrofitProvider) {
    return new ModelModuleProvideCommunityRepositoryFactory(module, retrofitProvider);
  }
}
