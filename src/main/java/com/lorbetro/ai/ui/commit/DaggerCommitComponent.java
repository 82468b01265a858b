/*
 * Wires the commit screen's object graph. The builder must receive an AppComponent before build().
 * initialize() wraps that component's three repository getters in small providers, feeds them to
 * CommitPresenterFactory, and memoizes the result so one presenter is shared. inject() then hands
 * that presenter to a CommitProductActivity through the generated members injector. All providers
 * are created once in the constructor and reused by every inject() call on the same component.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommitComponent implements CommitProductComponent {
  private Provider<UploadRepositoryImpl> uploadRepositoryProvider;
  
  private Provider<ProductRepositoryImpl> productRepositoryProvider;
  
  private Provider<UserLocalModel> userLocalModelProvider;
  
  private Provider<CommitProductPresenter> presenterProvider;
  
  private MembersInjector<CommitProductActivity> membersInjector;
  
  private DaggerCommitComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  private void initialize(final Builder builder) {
    
    this.uploadRepositoryProvider = new UploadRepositoryProvider(builder.appComponent);
    
    this.productRepositoryProvider = new ProductRepositoryProvider(builder.appComponent);
    
    this.userLocalModelProvider = new UserLocalModelProvider(builder.appComponent);
    
    // DoubleCheck makes this provider build the presenter once and return that same instance
    // afterwards, so activities injected from one component share a presenter. A noOp members
    // injector is passed because the presenter gets no field injection.
    this.presenterProvider =
        DoubleCheck.provider(
            CommitPresenterFactory.create(
                MembersInjectors.<CommitProductPresenter>noOp(),
                uploadRepositoryProvider,
                productRepositoryProvider,
                userLocalModelProvider));
    
    // Must run after presenterProvider is assigned, because create() captures the provider
    // reference as it stands at this point.
    this.membersInjector =
        CommitProductActivityMembersInjector.create(
            presenterProvider);
  }
  
  @Override
  public void inject(CommitProductActivity activity) {
    membersInjector.injectMembers(activity);
  }
  
  public static final class Builder {
    private AppComponent appComponent;
    
    private Builder() {}
    
    public CommitProductComponent build() {
      // appComponent is the only required dependency; building without calling appComponent(...)
      // fails here instead of with a null inside a provider later.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommitComponent(this);
    }
    
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // The module is only checked for null and then discarded; nothing in this component reads
      // it.
      Preconditions.checkNotNull(activityModule);
      return this;
    }
    
    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on null, so once set, appComponent is never null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
  
  /**
   * Not memoized: every get() asks the AppComponent again, so whether instances are shared depends
   * on how AppComponent supplies them.
   */
  private static class UploadRepositoryProvider implements Provider<UploadRepositoryImpl> {
    private final AppComponent appComponent;
    
    UploadRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
    
    @Override
    public UploadRepositoryImpl get() {
      return provideModel();
    }
    
    public UploadRepositoryImpl provideModel() {
      // A null from the AppComponent getter becomes a NullPointerException with this message
      // rather than being passed on to the presenter.
      return Preconditions.checkNotNull(
          appComponent.getUploadRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class ProductRepositoryProvider implements Provider<ProductRepositoryImpl> {
    private final AppComponent appComponent;
    
    ProductRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
    
    @Override
    public ProductRepositoryImpl get() {
      return provideModel();
    }
    
    public ProductRepositoryImpl provideModel() {
      return Preconditions.checkNotNull(
          appComponent.getProductRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
  
  private static class UserLocalModelProvider implements Provider<UserLocalModel> {
    private final AppComponent appComponent;
    
    UserLocalModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
    
    @Override
    public UserLocalModel get() {
      return provideUserLocalModel();
    }
    
    public UserLocalModel provideUserLocalModel() {
      return Preconditions.checkNotNull(
          appComponent.getUserLocalModel(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
