/* Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x), which no registry serves: only the members the app calls. It does the work with Android's own intents: the camera
 * app (MediaStore.ACTION_IMAGE_CAPTURE) writes to the given file through a FileProvider Uri, the
 * gallery (ACTION_GET_CONTENT) hands back content Uris that are copied to files; images are handed
 * on uncompressed. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1001;
    private static final int RC_PICK = 1002;
    private static final String KEY_OUTPUT_URI = "takephoto_output_uri";
    private static final String KEY_LIMIT = "takephoto_limit";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit = 1;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
            limit = savedInstanceState.getInt(KEY_LIMIT, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT_URI, outPutUri);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The config is only stored and never read, and showCompressDialog is ignored, so no
        // compression is done and no dialog is shown.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Activity activity = contextWrap.getActivity();
        Uri captureUri = outPutUri;
        if ("file".equals(outPutUri.getScheme())) {
            File file = new File(outPutUri.getPath());
            file.getParentFile().mkdirs();
            captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (requestCode == RC_CAPTURE) {
            File file = outPutUri == null ? null : new File(outPutUri.getPath());
            // A missing or empty output file counts as a failed capture, not as a cancel.
            if (file == null || file.length() == 0) {
                listener.takeFail(TResult.of(images), "没有拍到照片");
                return;
            }
            images.add(TImage.of(file.getAbsolutePath(), TImage.FromType.CAMERA));
        } else {
            try {
                for (Uri uri : pickedUris(data)) {
                    // Each picked picture is copied into the cache, so its original and compressed
                    // paths both point at that copy, named .jpg whatever its type, not at the
                    // gallery's own file.
                    images.add(TImage.of(copyToFile(uri, images.size()), TImage.FromType.OTHER));
                }
            } catch (IOException e) {
                listener.takeFail(TResult.of(images), e.toString());
                return;
            }
            if (images.isEmpty()) {
                listener.takeFail(TResult.of(images), "没有选择照片");
                return;
            }
        }
        listener.takeSuccess(TResult.of(images));
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // The gallery does not enforce the limit, so items past it are dropped here without
            // telling the user.
            for (int i = 0; i < clipData.getItemCount() && uris.size() < limit; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private String copyToFile(Uri uri, int index) throws IOException {
        Activity activity = contextWrap.getActivity();
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }
}
