/*
 * Keeps the Application instance and the Dagger application component in static fields, filled as
 * the process starts, and initialises Fresco. getQiniuConfig builds a Qiniu upload Configuration.
 * It uses the library's default zones unless a system property names an upload host.
 */
package com.lorbetro.ai.application;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.ApplicationModule;
import com.lorbetro.ai.injector.DaggerAppComponent;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * The Application: holds the application context and the application component for the rest of
 * the app, and starts the image library.
 */
public class AppContext extends Application {

    /**
     * Set in attachBaseContext and again in onCreate, and null only before the application is
     * attached.
     */
    private static Context context;
    /**
     * Null until onCreate runs, so code that runs earlier, such as attachBaseContext, must not
     * read it.
     */
    private static AppComponent applicationComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Static initialisers elsewhere read getContext(), so it is set before anything else runs.
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The component is built before inject so that this Application's injected fields can be
        // filled from it.
        applicationComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        applicationComponent.inject(this);
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return context;
    }

    public static AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * The upload configuration. The system property "lorbetro.upload" (e.g. http://127.0.0.1:8089)
     * names an upload host to use in place of Qiniu's zones.
     */
    public static Configuration getQiniuConfig() {
        String upload = System.getProperty("lorbetro.upload");
        // An unset or empty property gives the library's default configuration.
        if (upload == null || upload.isEmpty()) {
            return new Configuration.Builder().build();
        }
        Uri uri = Uri.parse(upload);
        String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(uri.getScheme()))
                .build();
    }
}
