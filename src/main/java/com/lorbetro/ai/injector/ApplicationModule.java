/*
 * Dagger module supplying the app-wide Context and the Retrofit instance that ModelModule's
 * repositories are built on. Both are singleton-scoped, so a component asks each method at most
 * once.
 */
package com.lorbetro.ai.injector;

import android.content.Context;

import com.lorbetro.ai.net.ApiClient;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ApplicationModule {
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    /**
     * 提供应用Context的单例
     */
    @Provides @Singleton
    public Context provideContext() {
        // Returns the application context even when an activity context was passed in, so
        // singletons built on it are not tied to an activity's lifetime.
        return context.getApplicationContext();
    }

    /**
     * 提供单例的Retrofit
     */
    @Provides @Singleton
    public Retrofit provideRetrofit() {
        return ApiClient.getRetrofit();
    }
}
