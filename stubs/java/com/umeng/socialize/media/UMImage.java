/*
 * Stand-in for the Umeng Share SDK's UMImage (com.umeng.socialize.media), which no registry
 * serves: a picture for a share, here a drawable resource. Only the members the app calls.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
