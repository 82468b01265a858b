/*
 * Dagger factory for NewTopicPresenter. Each get builds a new presenter from an upload repository
 * and a community repository taken from the providers, runs it through the members injector and
 * returns it. DaggerTopicComponent creates it with a no-op injector and wraps it in
 * DoubleCheck.provider, so within one component this get runs once.
 */
package com.lorbetro.ai.ui.communite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;

public final class NewTopicPresenter_Factory implements Factory<NewTopicPresenter> {
  private final MembersInjector<NewTopicPresenter> membersInjector;

  private final Provider<UploadRepositoryImpl> imageUploaderProvider;

  private final Provider<CommunityRepositoryImpl> repositoryProvider;

  public NewTopicPresenter_Factory(MembersInjector<NewTopicPresenter> membersInjector, Provider<UploadRepositoryImpl> imageUploaderProvider, Provider<CommunityRepositoryImpl> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageUploaderProvider != null;
    this.imageUploaderProvider = imageUploaderProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewTopicPresenter get() {  
    return createPresenter();
  }

  public NewTopicPresenter createPresenter() {
    // The argument order follows the constructor, uploader first and topic repository second.
    // Their types differ, so swapped providers would not compile.
    return MembersInjectors.injectMembers(membersInjector, new NewTopicPresenter(imageUploaderProvider.get(), repositoryProvider.get()));
  }

  public static Factory<NewTopicPresenter> create(MembersInjector<NewTopicPresenter> membersInjector, Provider<UploadRepositoryImpl> imageUploaderProvider, Provider<CommunityRepositoryImpl> repositoryProvider) {  
    return new NewTopicPresenter_Factory(membersInjector, imageUploaderProvider, repositoryProvider);
  }
}
