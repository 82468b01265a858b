/*
 * Implements AppComponent by wiring each binding to a provider chain built once in the
 * constructor. The Builder collects the two modules, requiring ApplicationModule and defaulting
 * ModelModule. Then initialize wraps every module factory in DoubleCheck, so each object is
 * created on its first getter call and reused afterwards. The Context and Retrofit providers feed
 * the repository factories. As a result, every repository on one component draws from the same
 * memoized Retrofit, and the user local model draws from the same Context.
 */
package com.lorbetro.ai.injector;

import android.app.Application;
import android.content.Context;

import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a DoubleCheck-wrapped provider set once by initialize. Nothing reassigns
   * them, so each getter returns the same object for the life of this component.
   */
  private Provider<Context> contextProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<IngredientRepositoryImpl> ingredientRepositoryProvider;
  private Provider<CategoryRepositoryImpl> categoryRepositoryProvider;
  private Provider<ProductRepositoryImpl> productRepositoryProvider;
  private Provider<UserLocalModel> userLocalModelProvider;
  private Provider<UserRemoteRepositoryImpl> userRemoteRepositoryProvider;
  private Provider<UploadRepositoryImpl> uploadRepositoryProvider;
  private Provider<CommunityRepositoryImpl> communityRepositoryProvider;
  
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Order matters: contextProvider and retrofitProvider are assigned first because the later
   * factories capture them at creation. Moved below, those factories would capture null instead of
   * a provider.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck memoizes: the first get() calls the factory, and later calls return that first
    // result. So ApplicationModule's methods run at most once per component, and only when first
    // needed.
    this.contextProvider = DoubleCheck.provider(ApplicationModuleProvideContextFactory.create(builder.applicationModule));
    this.retrofitProvider = DoubleCheck.provider(ApplicationModuleProvideRetrofitFactory.create(builder.applicationModule));
    this.ingredientRepositoryProvider = DoubleCheck.provider(ModelModuleProvideIngredientRepositoryFactory.create(builder.modelModule, retrofitProvider));
    this.categoryRepositoryProvider = DoubleCheck.provider(ModelModuleProvideCategoryRepositoryFactory.create(builder.modelModule, retrofitProvider));
    this.productRepositoryProvider = DoubleCheck.provider(ModelModuleProvideProductRepositoryFactory.create(builder.modelModule, retrofitProvider));
    this.userLocalModelProvider = DoubleCheck.provider(ModelModuleProvideUserLocalModelFactory.create(builder.modelModule, contextProvider));
    this.userRemoteRepositoryProvider = DoubleCheck.provider(ModelModuleProvideUserRemoteRepositoryFactory.create(builder.modelModule, retrofitProvider));
    this.uploadRepositoryProvider = DoubleCheck.provider(ModelModuleProvideUploadRepositoryFactory.create(builder.modelModule, retrofitProvider));
    this.communityRepositoryProvider = DoubleCheck.provider(ModelModuleProvideCommunityRepositoryFactory.create(builder.modelModule, retrofitProvider));
  }
  
  @Override
  public Context getContext() {
    return contextProvider.get();
  }
  
  /**
   * Application has no injected members here either, so the no-op injector leaves app unchanged.
   */
  @Override
  public void inject(Application app) {
    MembersInjectors.<Application>noOp().injectMembers(app);
  }
  
  @Override
  public void inject(LorbetroBaseActivity activity) {
    // No-op: LorbetroBaseActivity has no injected members, so this only satisfies the interface.
    MembersInjectors.<LorbetroBaseActivity>noOp().injectMembers(activity);
  }
  
  @Override
  public IngredientRepositoryImpl getIngredientRepository() {
    return ingredientRepositoryProvider.get();
  }
  
  @Override
  public CategoryRepositoryImpl getCategoryRepository() {
    return categoryRepositoryProvider.get();
  }
  
  @Override
  public ProductRepositoryImpl getProductRepository() {
    return productRepositoryProvider.get();
  }
  
  @Override
  public UserLocalModel getUserLocalModel() {
    return userLocalModelProvider.get();
  }
  
  @Override
  public UserRemoteRepositoryImpl getUserRemoteRepository() {
    return userRemoteRepositoryProvider.get();
  }
  
  @Override
  public UploadRepositoryImpl getUploadRepository() {
    return uploadRepositoryProvider.get();
  }
  
  @Override
  public CommunityRepositoryImpl getCommunityRepository() {
    return communityRepositoryProvider.get();
  }
  
  public static final class Builder {
    private ApplicationModule applicationModule;
    private ModelModule modelModule;
    
    private Builder() {  
    }
    
    /**
     * Fails fast with IllegalStateException naming ApplicationModule when it was never set, since
     * Context and Retrofit have no other source. ModelModule takes no constructor arguments, so a
     * fresh one is made instead.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      // Each build() creates a new component with its own providers, so two components from one
      // Builder hold separate repository instances.
      return new DaggerAppComponent(this);
    }
    
    /**
     * Rejects null with NullPointerException so build() can treat a null field as never set;
     * returns this for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
    
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }
  }
}
