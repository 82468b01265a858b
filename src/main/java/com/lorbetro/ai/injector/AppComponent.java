/*
 * Singleton-scoped Dagger component built from ApplicationModule and ModelModule. Callers obtain
 * the application Context and each repository through these getters, and DaggerAppComponent
 * implements them. Because the repository bindings are singleton-scoped, repeated calls on one
 * component return the same instance.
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

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {ApplicationModule.class, ModelModule.class})
public interface AppComponent {
    Context getContext();

    // Member-injection entry points for the application and the base activity. DaggerAppComponent
    // implements both with no-op injectors, so calling them changes nothing.
    void inject(Application app);

    void inject(LorbetroBaseActivity activity);

    IngredientRepositoryImpl getIngredientRepository();

    CategoryRepositoryImpl getCategoryRepository();

    ProductRepositoryImpl getProductRepository();

    UserLocalModel getUserLocalModel();

    UserRemoteRepositoryImpl getUserRemoteRepository();

    UploadRepositoryImpl getUploadRepository();

    CommunityRepositoryImpl getCommunityRepository();
}
