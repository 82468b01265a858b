/*
 * Implements StaticsComponent by wiring providers and members injectors once, in initialize, from
 * the AppComponent given to Builder. Two small adapter providers fetch UserLocalModel and
 * UserRemoteRepositoryImpl from that AppComponent. The login presenter is built from both and
 * wrapped in DoubleCheck, so one component instance hands the same LoginPresenter to every
 * LoginActivity it injects. Each inject method delegates to its members injector. Create it with
 * builder().setApplicationComponent(...).build(); build throws if the AppComponent was never set.
 */
package com.lorbetro.ai.ui.statics;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.home.LoginActivityMembersInjector;
import com.lorbetro.ai.ui.home.LoginPresenter;
import com.lorbetro.ai.ui.home.LoginPresenterFactory;
import com.lorbetro.ai.ui.home.SplashActivity;
import com.lorbetro.ai.ui.home.SplashActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStaticsComponent implements StaticsComponent {
  private Provider<UserLocalModel> userLocalModelProvider;

  private MembersInjector<GuideActivity> guideActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<UserRemoteRepositoryImpl> userRemoteModelProvider;

  private Provider<LoginPresenter> presenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerStaticsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The guide, splash and login wiring all share this one provider, which asks AppComponent on
    // every get() instead of caching.
    this.userLocalModelProvider =
        new UserLocalModelProvider(builder.applicationComponent);

    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(userLocalModelProvider);

    this.splashActivityMembersInjector =
        SplashActivityMembersInjector.create(userLocalModelProvider);

    this.userRemoteModelProvider = new UserRemoteModelProvider(builder.applicationComponent);

    // DoubleCheck memoizes the first presenter it creates for the life of this component. The noOp
    // injector means no field injection runs on the presenter after construction.
    this.presenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                MembersInjectors.<LoginPresenter>noOp(), userRemoteModelProvider, userLocalModelProvider));

    // This must follow the presenterProvider assignment, because the injector captures that
    // reference. Throughout initialize, each provider is created before the injectors that take
    // it.
    this.loginActivityMembersInjector =
        LoginActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void injectGuideActivity(GuideActivity guideActivity) {
    guideActivityMembersInjector.injectMembers(guideActivity);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private Builder() {}

    public StaticsComponent build() {
      // The check sits here rather than in the setter, so a forgotten setter call fails at build
      // time with the AppComponent class name in the message.
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStaticsComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder setActivityModule(ActivityModule activityModule) {
      // Rejects null but stores nothing, since ActivityModule plays no part in the wiring above.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class UserLocalModelProvider implements Provider<UserLocalModel> {
    private final AppComponent applicationComponent;

    UserLocalModelProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserLocalModel get() {
      // A null from AppComponent becomes a NullPointerException with a message, instead of
      // reaching an injected field.
      return Preconditions.checkNotNull(
          applicationComponent.getUserLocalModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRemoteModelProvider implements Provider<UserRemoteRepositoryImpl> {
    private final AppComponent applicationComponent;

    UserRemoteModelProvider(AppComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRemoteRepositoryImpl get() {
      // Applies the same null guard as UserLocalModelProvider, here for the remote repository.
      return Preconditions.checkNotNull(applicationComponent.getUserRemoteRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
