/*
 * Builds CommitProductPresenter instances for Dagger. Each get() call pulls a fresh upload
 * repository, product repository and user local model from its three providers and passes them to
 * the presenter constructor. It then runs the members injector over the new object. This factory
 * does no caching; any caching is left to whoever wraps it.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommitPresenterFactory implements Factory<CommitProductPresenter> {
  private final MembersInjector<CommitProductPresenter> membersInjector;
  
  private final Provider<UploadRepositoryImpl> uploadModelProvider;
  
  private final Provider<ProductRepositoryImpl> productModelProvider;
  
  private final Provider<UserLocalModel> userLocalModelProvider;
  
  public CommitPresenterFactory(MembersInjector<CommitProductPresenter> membersInjector, Provider<UploadRepositoryImpl> uploadModelProvider,
      Provider<ProductRepositoryImpl> productModelProvider,
      Provider<UserLocalModel> userLocalModelProvider) {
    // These asserts only fire when the JVM runs with assertions enabled; otherwise a null provider
    // is stored here and fails later, at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert uploadModelProvider != null;
    this.uploadModelProvider = uploadModelProvider;
    assert productModelProvider != null;
    this.productModelProvider = productModelProvider;
    assert userLocalModelProvider != null;
    this.userLocalModelProvider = userLocalModelProvider;
  }
  
  @Override
  public CommitProductPresenter get() {
    // Two get() calls yield two separate presenters, each built from whatever the three providers
    // return at that moment.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CommitProductPresenter(
            uploadModelProvider.get(), productModelProvider.get(), userLocalModelProvider.get()));
  }
  
  public static Factory<CommitProductPresenter> create(
      MembersInjector<CommitProductPresenter> membersInjector,
      Provider<UploadRepositoryImpl> uploadModelProvider,
      Provider<ProductRepositoryImpl> productModelProvider,
      Provider<UserLocalModel> userLocalModelProvider) {
    return new CommitPresenterFactory(
        membersInjector, uploadModelProvider, productModelProvider, userLocalModelProvider);
  }
}
