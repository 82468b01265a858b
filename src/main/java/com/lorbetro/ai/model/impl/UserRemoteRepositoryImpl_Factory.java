/*
 * Provider for UserRemoteRepositoryImpl. It builds a new instance around the UserApi from its
 * provider on every get call. It does not cache, so a single shared instance depends on whatever
 * wraps it.
 */
package com.lorbetro.ai.model.impl;

import com.lorbetro.ai.net.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteRepositoryImpl_Factory
    implements Factory<UserRemoteRepositoryImpl> {
  private final Provider<UserApi> userApiProvider;

  public UserRemoteRepositoryImpl_Factory(Provider<UserApi> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public UserRemoteRepositoryImpl get() {
    return new UserRemoteRepositoryImpl(userApiProvider.get());
  }

  public static Factory<UserRemoteRepositoryImpl> create(
      Provider<UserApi> userApiProvider) {
    return new UserRemoteRepositoryImpl_Factory(userApiProvider);
  }
}
