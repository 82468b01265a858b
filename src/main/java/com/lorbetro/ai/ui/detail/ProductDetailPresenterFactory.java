/*
 * Builds ProductDetailPresenter for dependency injection: each get() creates a new presenter from
 * the product and ingredient repository providers, then passes it through the members injector.
 * create is a static shortcut to the constructor.
 */
package com.lorbetro.ai.ui.detail;

import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProductDetailPresenterFactory implements dagger.internal.Factory<ProductDetailPresenter> {
    private final dagger.MembersInjector<ProductDetailPresenter> membersInjector;
    private final Provider<ProductRepositoryImpl> productRepositoryProvider;
    private final Provider<IngredientRepositoryImpl> ingredientRepositoryProvider;

    /**
     * The null checks are Java assert statements, so they only run when assertions are enabled;
     * otherwise null arguments are stored as given.
     */
    public ProductDetailPresenterFactory(dagger.MembersInjector<ProductDetailPresenter> membersInjector, Provider<ProductRepositoryImpl> productRepositoryProvider, Provider<IngredientRepositoryImpl> ingredientRepositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert productRepositoryProvider != null;
        this.productRepositoryProvider = productRepositoryProvider;
        assert ingredientRepositoryProvider != null;
        this.ingredientRepositoryProvider = ingredientRepositoryProvider;
    }

    @Override
    public ProductDetailPresenter get() {
        // Both providers are asked for a value on every call, and the presenter is built before
        // member injection runs on it.
        return MembersInjectors.injectMembers(membersInjector, new ProductDetailPresenter(productRepositoryProvider.get(), ingredientRepositoryProvider.get()));
    }

    public static dagger.internal.Factory<ProductDetailPresenter> create(dagger.MembersInjector<ProductDetailPresenter> membersInjector, Provider<ProductRepositoryImpl> productRepositoryProvider, Provider<IngredientRepositoryImpl> ingredientRepositoryProvider) {
        return new ProductDetailPresenterFactory(membersInjector, productRepositoryProvider, ingredientRepositoryProvider);
    }
}
