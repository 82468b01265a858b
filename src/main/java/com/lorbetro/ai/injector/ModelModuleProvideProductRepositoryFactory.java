/*
 * A Dagger Factory that builds a ProductRepositoryImpl by passing a Retrofit from its provider to
 * ModelModule.provideProductRepository. Both collaborators are fixed at construction, and create
 * is the static way to obtain one.
 */
package com.lorbetro.ai.injector;

import com.lorbetro.ai.model.impl.ProductRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Provides ProductRepositoryImpl by calling the module; it keeps a Retrofit provider, not a
 * Retrofit instance.
 */
public final class ModelModuleProvideProductRepositoryFactory implements Factory<ProductRepositoryImpl> {
  private final ModelModule module;
  private final Provider<Retrofit> retrofitProvider;
  
  public ModelModuleProvideProductRepositoryFactory(ModelModule module, Provider<Retrofit> retrofitProvider) {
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
  @Override public ProductRepositoryImpl get() {
    // Each get asks the provider for Retrofit and builds a new repository; only the DoubleCheck
    // wrapper in DaggerAppComponent makes it one instance.
    return Preconditions.checkNotNull(
        module.provideProductRepository(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<ProductRepositoryImpl> create(ModelModule module, Provider<Retrofit> retrofitProvider) {
    return new ModelModuleProvideProductRepositoryFactory(module, retrofitProvider);
  }
}
