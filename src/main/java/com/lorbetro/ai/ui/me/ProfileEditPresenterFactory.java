/*
 * Builds ProfileEditPresenter instances. get() takes one value from each of the three providers,
 * passes them to the constructor, and then runs the members injector on the new object, so every
 * call returns a new presenter. create is a static shortcut for the constructor.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfileEditPresenterFactory implements Factory<ProfileEditPresenter> {
  private final MembersInjector<ProfileEditPresenter> membersInjector;

  private final Provider<UserLocalModel> userLocalModelProvider;

  private final Provider<UserRemoteRepositoryImpl> remoteModelProvider;

  private final Provider<UploadRepositoryImpl> uploadModelProvider;

  public ProfileEditPresenterFactory(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<UserLocalModel> userLocalModelProvider,
      Provider<UserRemoteRepositoryImpl> remoteModelProvider,
      Provider<UploadRepositoryImpl> uploadModelProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userLocalModelProvider != null;
    this.userLocalModelProvider = userLocalModelProvider;
    assert remoteModelProvider != null;
    this.remoteModelProvider = remoteModelProvider;
    assert uploadModelProvider != null;
    this.uploadModelProvider = uploadModelProvider;
  }

  @Override
  public ProfileEditPresenter get() {
    return createPresenter();
  }

  public ProfileEditPresenter createPresenter() {
    // The injector runs after the constructor, so member injection sees the constructor's fields
    // already set; injectMembers hands back the same presenter.
    return MembersInjectors.injectMembers(membersInjector,
        new ProfileEditPresenter(
            userLocalModelProvider.get(),
            remoteModelProvider.get(),
            uploadModelProvider.get()));
  }

  public static Factory<ProfileEditPresenter> create(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<UserLocalModel> userLocalModelProvider,
      Provider<UserRemoteRepositoryImpl> remoteModelProvider,
      Provider<UploadRepositoryImpl> uploadModelProvider) {
    return new ProfileEditPresenterFactory(
        membersInjector, userLocalModelProvider, remoteModelProvider, uploadModelProvider);
  }
}
