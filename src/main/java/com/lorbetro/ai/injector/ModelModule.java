/*
 * Dagger module that builds each repository singleton. Six methods turn the shared Retrofit into
 * an API interface with retrofit.create and wrap it in a repository. One builds the user local
 * model on the Context. Under @Singleton, a component calls each method once and reuses the
 * result.
 */
package com.lorbetro.ai.injector;

import android.content.Context;

import com.lorbetro.ai.model.impl.CategoryRepositoryImpl;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.net.api.BarcodeApi;
import com.lorbetro.ai.net.api.MiscApi;
import com.lorbetro.ai.net.api.ProductApi;
import com.lorbetro.ai.net.api.QiniuTokenApi;
import com.lorbetro.ai.net.api.TopicApi;
import com.lorbetro.ai.net.api.UserApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ModelModule {
    @Provides @Singleton
    public IngredientRepositoryImpl provideIngredientRepository(Retrofit retrofit){
        // Builds the ingredient repository on BarcodeApi; the component exposes it as
        // getIngredientRepository.
        BarcodeApi service = retrofit.create(BarcodeApi.class);
        return new IngredientRepositoryImpl(service);
    }

    @Provides @Singleton
    public CategoryRepositoryImpl provideCategoryRepository(Retrofit retrofit){
        // The category repository is built on ProductApi, not on a category-specific interface.
        ProductApi service = retrofit.create(ProductApi.class);
        return new CategoryRepositoryImpl(service);
    }

    @Provides @Singleton
    public ProductRepositoryImpl provideProductRepository(Retrofit retrofit){
        // The product repository is built on MiscApi, so changes to that interface reach product
        // lookups through this repository.
        MiscApi service = retrofit.create(MiscApi.class);
        return new ProductRepositoryImpl(service);
    }

    /**
     * 用户本地信息
     */
    @Provides @Singleton
    public UserLocalModel provideUserLocalModel(Context ctx){
        // Within the component, ctx is the application context from
        // ApplicationModule.provideContext, so the model holds no activity.
        return new UserLocalModel(ctx);
    }

    /**
     * 用户远程信息
     */
    @Provides @Singleton
    public UserRemoteRepositoryImpl provideUserRemoteRepository(Retrofit retrofit){
        UserApi service = retrofit.create(UserApi.class);
        return new UserRemoteRepositoryImpl(service);
    }

    @Provides @Singleton
    public UploadRepositoryImpl provideUploadRepository(Retrofit retrofit) {
        // UploadRepositoryImpl receives the QiniuTokenApi service created from the same Retrofit
        // as the other repositories.
        QiniuTokenApi service = retrofit.create(QiniuTokenApi.class);
        return new UploadRepositoryImpl(service);
    }
    /**
     * 社区贴子
     */
    @Provides @Singleton
    public CommunityRepositoryImpl provideCommunityRepository(Retrofit retrofit){
        // TopicApi is the only service the community repository is given.
        TopicApi service = retrofit.create(TopicApi.class);
        return new CommunityRepositoryImpl(service);
    }
}
