/* Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x), which no registry serves: only the members the app calls. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Takes a photo with the device's camera into outPutUri (a file Uri).
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Picks up to limit images from the device's gallery.
     */
    void onPickMultiple(int limit);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
