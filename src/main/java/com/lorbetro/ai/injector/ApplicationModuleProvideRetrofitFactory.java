/*
 * Factory that returns ApplicationModule.provideRetrofit's result on each get(), failing with
 * NullPointerException on null. Caching is left to DoubleCheck in DaggerAppComponent, which then
 * feeds that one memoized provider to every Retrofit-based repository factory.
 */
package com.lorbetro.ai.injector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ApplicationModuleProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;
  
  public ApplicationModuleProvideRetrofitFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule module) {
    return new ApplicationModuleProvideRetrofitFactory(module);
  }
}
