/*
 * Implements ProfileComponent. The builder requires an AppComponent, and initialize wraps three of
 * its getters in providers. These feed ProfileEditPresenterFactory, whose output DoubleCheck
 * memoizes, so each component instance hands out a single presenter. injectInto passes the
 * activity to ProfileActivity_MembersInjector with that provider. ActivityModule is accepted by
 * the builder only for a null check.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileComponentImpl implements ProfileComponent {
  private Provider<UserLocalModel> userLocalModelProvider;

  private Provider<UserRemoteRepositoryImpl> userRemoteModelProvider;

  private Provider<UploadRepositoryImpl> uploadRepositoryProvider;

  private Provider<ProfileEditPresenter> presenterProvider;

  private MembersInjector<ProfileActivity> membersInjector;

  private ProfileComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // These providers call AppComponent on each get and cache nothing themselves.
    this.userLocalModelProvider =
        new UserLocalModelProvider(builder.appComponent);
    this.userRemoteModelProvider =
        new UserRemoteModelProvider(builder.appComponent);
    this.uploadRepositoryProvider =
        new UploadRepositoryProvider(builder.appComponent);
    // DoubleCheck creates the presenter on the first get and returns the same one afterwards.
    // ProfileActivity builds a new component in each initView, so each activity instance gets its
    // own presenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            ProfileEditPresenterFactory.create(
                MembersInjectors.<ProfileEditPresenter>noOp(),
                userLocalModelProvider,
                userRemoteModelProvider,
                uploadRepositoryProvider));

    this.membersInjector = ProfileActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectInto(ProfileActivity profileActivity) {
    membersInjector.injectMembers(profileActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public ProfileComponent build() {
      // Building without calling appComponent fails here, naming the missing type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ProfileComponentImpl(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     * is deprecated because you don't need to call it: you can still construct the component
     * using {@code builder#build}, provided all of the other arguments are set.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The module is only checked for null and is not stored.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserLocalModelProvider implements Provider<UserLocalModel> {
    private final AppComponent appComponent;

    UserLocalModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserLocalModel get() {
      return createUserLocalModel();
    }

    public UserLocalModel createUserLocalModel() {
      // A null from AppComponent is turned into an exception with this message instead of reaching
      // the presenter.
      return Preconditions.checkNotNull(
          appComponent.getUserLocalModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRemoteModelProvider implements Provider<UserRemoteRepositoryImpl> {
    private final AppComponent appComponent;

    UserRemoteModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRemoteRepositoryImpl get() {
      return createUserRemoteModel();
    }

    public UserRemoteRepositoryImpl createUserRemoteModel() {
      // The remote repository is taken from getUserRemoteRepository.
      return Preconditions.checkNotNull(
          appComponent.getUserRemoteRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadRepositoryProvider implements Provider<UploadRepositoryImpl> {
    private final AppComponent appComponent;

    UploadRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadRepositoryImpl get() {
      return createUploadRepository();
    }

    public UploadRepositoryImpl createUploadRepository() {
      // The upload repository is taken from getUploadRepository.
      return Preconditions.checkNotNull(
          appComponent.getUploadRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
