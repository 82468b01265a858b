/*
 * startPreview opens the camera and keeps it in the camera field along with the callback.
 * takePicture works only while that field is set, and release closes the camera and clears the
 * field. A failed open leaves the field null, so later takePicture calls do nothing.
 */
package com.lorbetro.ai.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lorbetro.androidlib.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The in-app camera of the commit screen, on android.hardware.Camera: a portrait preview on a
 * surface, and pictures saved as JPEG files in the app's image folder.
 */
public class CameraHelper {

    /**
     * This field is null before startPreview, after a failed open and after release.
     */
    private Camera camera;
    private CameraCallback callback;

    /**
     * One helper for each screen that shows a preview.
     */
    public static CameraHelper getInstance(Activity activity) {
        return new CameraHelper();
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface.
     */
    public void startPreview(SurfaceHolder holder, CameraCallback callback) {
        this.callback = callback;
        try {
            camera = Camera.open();
            // 90 degrees turns the preview upright on a portrait screen. setRotation asks for the
            // same turn on the JPEG, which a camera driver may record in the EXIF header instead
            // of rotating the pixels.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.exception("相机打开失败", e);
            release();
        }
    }

    /**
     * The callback hears of the picture (null when it can't be decoded), then of its saved file.
     */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The bitmap reaches the callback before the file is written. If writing fails,
                // onPictureSaved is not called.
                callback.onPictureTaken(bitmap);
                // The file is named by the current time in milliseconds, and the JPEG bytes are
                // written as the camera gave them.
                File file = new File(FileUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Logger.exception("照片保存失败", e);
                    return;
                }
                callback.onPictureSaved(file);
                // the preview stops with each picture
                taken.startPreview();
            }
        });
    }

    public void release() {
        if (camera != null) {
            // Clearing the field makes a second release do nothing and stops takePicture.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public interface CameraCallback {
        void onPictureTaken(Bitmap bitmap);

        void onPictureSaved(File path);
    }
}
