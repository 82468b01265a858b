/*
 * Provider for UserLocalModel. Each get call builds a new instance from the Context that the
 * supplied provider returns, so sharing one instance is left to whatever caches the result.
 */
package com.lorbetro.ai.model.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocalModel_Factory implements Factory<UserLocalModel> {
  private final Provider<Context> contextProvider;

  public UserLocalModel_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public UserLocalModel get() {
    return new UserLocalModel(contextProvider.get());
  }

  public static Factory<UserLocalModel> create(Provider<Context> contextProvider) {
    return new UserLocalModel_Factory(contextProvider);
  }
}
