/*
 * Stand-in for the Umeng Share SDK's UMShareAPI (com.umeng.socialize), which no registry serves.
 * Only the members the app calls; there are no platform clients to talk back, so nothing is held.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    /**
     * Empty here; Umeng's hands the result to share callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
