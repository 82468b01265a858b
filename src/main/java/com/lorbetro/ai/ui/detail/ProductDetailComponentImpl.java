/*
 * Builds the object graph for the product detail activities and IngredientsActivity. Repository
 * providers read from AppComponent feed a cached ProductDetailPresenter provider, which the
 * ProductDetail, Auto and Lib injectors all share. IngredientsActivity gets a separate cached
 * presenter. A Builder holding a non-null AppComponent is the only way to create an instance, and
 * each inject call delegates to the matching members injector.
 */
package com.lorbetro.ai.ui.detail;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the presenters for the product detail activities and IngredientsActivity, using repositories taken
 * from AppComponent.
 */
public final class ProductDetailComponentImpl implements ProductDetailComponent {
  /**
   * Calls AppComponent on every get, because nothing at this level caches the repository.
   */
  private Provider<ProductRepositoryImpl> productRepositoryProvider;

  private Provider<IngredientRepositoryImpl> ingredientRepositoryProvider;

  /**
   * Created once in initialize and wrapped in DoubleCheck. It is shared by three activity
   * injectors.
   */
  private Provider<ProductDetailPresenter> presenterProvider;

  private MembersInjector<ProductDetailActivity> productDetailMembersInjector;

  private Provider<IngredientsPresenter> ingredientsPresenterProvider;

  private MembersInjector<IngredientsActivity> ingredientsMembersInjector;

  private MembersInjector<ProductDetailAutoActivity> productDetailAutoMembersInjector;

  private MembersInjector<ProductDetailLibActivity> productDetailLibMembersInjector;

  /**
   * Private, so build is the only way in, and build has already checked appComponent.
   */
  private ProductDetailComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the repository providers must exist before the presenter factory that takes
   * them, and each presenter provider must exist before the injectors that take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.productRepositoryProvider = new ProductRepositoryProvider(builder.appComponent);
    this.ingredientRepositoryProvider = new IngredientRepositoryProvider(builder.appComponent);
    // DoubleCheck calls the factory once and returns the cached presenter afterwards. The
    // repositories are therefore fetched only when the first activity is injected.
    this.presenterProvider =
        DoubleCheck.provider(ProductDetailPresenterFactory.create(MembersInjectors.noOp(), productRepositoryProvider, ingredientRepositoryProvider));
    this.productDetailMembersInjector =
        ProductDetailActivity_MembersInjector.create(presenterProvider);
    // A separate DoubleCheck provider, so the ingredient screen's presenter is not shared with the
    // product detail presenter.
    this.ingredientsPresenterProvider = DoubleCheck.provider(IngredientsPresenter_Factory.create(MembersInjectors.noOp()));
    this.ingredientsMembersInjector =
        IngredientsActivity_MembersInjector.create(ingredientsPresenterProvider);
    this.productDetailAutoMembersInjector =
        ProductDetailAutoActivity_MembersInjector.create(presenterProvider);
    this.productDetailLibMembersInjector =
        ProductDetailLibActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    productDetailMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IngredientsActivity activity) {
    ingredientsMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductDetailAutoActivity activity) {
    productDetailAutoMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductDetailLibActivity activity) {
    productDetailLibMembersInjector.injectMembers(activity);
  }

  private static class IngredientRepositoryProvider implements Provider<IngredientRepositoryImpl> {
    private final AppComponent appComponent;

    IngredientRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IngredientRepositoryImpl get() {
      // Throws NullPointerException with this message if AppComponent returns null for the
      // repository.
      return Preconditions.checkNotNull(appComponent.getIngredientRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProductRepositoryProvider implements Provider<ProductRepositoryImpl> {
    private final AppComponent appComponent;

    ProductRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProductRepositoryImpl get() {
      return Preconditions.checkNotNull(appComponent.getProductRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * appComponent must be called first, or build throws IllegalStateException.
     */
    public ProductDetailComponent build() {
      // Example: Builder().build() with no appComponent call throws and names AppComponent's
      // canonical class name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ProductDetailComponentImpl(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder setActivityModule(ActivityModule activityModule) {
      // Rejects null but does not keep the module.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent fails here at once instead of later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
