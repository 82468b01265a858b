/*
 * Stand-in for the device's side of starting the app under Robolectric, which picks this class by
 * its name in place of the manifest's AppContext: the host has no native library folder, so
 * Fresco's SoLoader is told it runs on a test host before AppContext starts as usual.
 */
package com.lorbetro.ai.application;

import com.facebook.soloader.SoLoader;

public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
