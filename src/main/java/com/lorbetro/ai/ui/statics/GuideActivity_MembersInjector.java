/*
 * Sets GuideActivity.userLocalModel from a provider. The component creates one injector through
 * create and calls injectMembers for each activity. The static injectUserLocalModel makes the same
 * assignment for callers that hold their own provider, but it skips the null check.
 */
package com.lorbetro.ai.ui.statics;

import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final Provider<UserLocalModel> userLocalModelProvider;

  public GuideActivity_MembersInjector(Provider<UserLocalModel> userLocalModelProvider) {
    assert userLocalModelProvider != null;
    this.userLocalModelProvider = userLocalModelProvider;
  }

  public static MembersInjector<GuideActivity> create(
      Provider<UserLocalModel> userLocalModelProvider) {
    return new GuideActivity_MembersInjector(userLocalModelProvider);
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection, so whether activities share one model depends on what the
    // provider returns.
    instance.userLocalModel = userLocalModelProvider.get();
  }

  public static void injectUserLocalModel(
      GuideActivity instance, Provider<UserLocalModel> userLocalModelProvider) {
    instance.userLocalModel = userLocalModelProvider.get();
  }
}
