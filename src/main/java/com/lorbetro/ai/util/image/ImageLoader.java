/*
 * Loads images into SimpleDraweeView widgets through the Fresco pipeline from drawable resources,
 * local files and network URLs, and also clears caches and checks image files. Each load method
 * checks its inputs and builds an ImageRequest. Network URLs are first rewritten by
 * QiniuImageLoader. The request is wrapped in a controller from buildController or
 * buildDefaultController, and that controller replaces the one the view had. All members are
 * static and keep no state of their own, while the caches live in Fresco's global pipeline, so
 * Fresco must be initialized before any loading or cache call.
 */
package com.lorbetro.ai.util.image;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorbetro.androidlib.util.Logger;

import java.io.File;

public class ImageLoader {

    /**
     * 使用默认的监听创建controller
     */
    private static PipelineDraweeController buildDefaultController(ImageRequest request, SimpleDraweeView draweeView) {
        // Only onFailure is overridden, to print the error; every other callback keeps the no-op
        // behaviour of BaseControllerListener, so successful loads report nothing.
        return buildController(request, draweeView, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 使用指定的监听创建controller
     */
    private static PipelineDraweeController buildController(ImageRequest request, SimpleDraweeView draweeView,
                                                           ControllerListener listener) {
        // Passing the view's current controller lets the builder reuse it instead of allocating a
        // new one. Auto-play starts animated images as soon as they are ready. The cast holds
        // because Fresco's default builder produces pipeline controllers.
        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * 加载本地资源图片
     */
    public static void loadResource(SimpleDraweeView draweeView, @DrawableRes int resId) {
        if (null == draweeView || TextUtils.isEmpty(String.valueOf(resId))) {
            return;
        }
        Uri uri = resourceUri(resId);
        // Progressive rendering and auto-rotation are set as in each ImageRequest built here, so a
        // progressive JPEG can appear in passes and is turned to its EXIF orientation.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        draweeView.setController(buildDefaultController(request, draweeView));
    }

    /**
     * 指定填充大小加载本地文件路径图片
     */
    public static void loadResized(SimpleDraweeView draweeView, String path, int width, int height) {
        if (null == draweeView || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // ResizeOptions asks the pipeline to decode the file downsampled toward width x
            // height, so a 4000x3000 photo shown at 400x300 needs far less memory. Any exception
            // while building or setting the request is printed, and the view keeps its previous
            // image.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fileUri(path))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .build();
            draweeView.setController(buildDefaultController(request, draweeView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络图片
     *
     */
    public static void loadImage(SimpleDraweeView draweeView, String url, int widthOrHeight) {
        // A null view or an empty URL does nothing, and the view keeps whatever it showed before.
        if (null == draweeView || TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is rebuilt by QiniuImageLoader, so the requested URL may differ from the one
        // passed in.
        url = new QiniuImageLoader<>(draweeView.getContext(), url).imageMode().withDefaults().size(widthOrHeight).toUrl();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        draweeView.setController(buildDefaultController(request, draweeView));
    }

    /**
     * Sends the same request as loadImage, but the caller's listener receives the load callbacks;
     * a null listener falls back to the default one, which only prints failures.
     */
    public static void loadImageWithListener(SimpleDraweeView image, String url, int widthOrHeight,
                                             ControllerListener listener) {
        if (null == image || TextUtils.isEmpty(url)) {
            return;
        }
        url = new QiniuImageLoader<>(image.getContext(), url).imageMode().withDefaults().size(widthOrHeight).toUrl();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();

        if (listener == null) {
            image.setController(buildDefaultController(request, image));
            return;
        }

        PipelineDraweeController controller = buildController(request, image, listener);
        image.setController(controller);
    }

    /**
     * 加载用户头像
     *
     */
    public static void loadUserHead(SimpleDraweeView draweeView, String url, int size) {
        // The URL is rewritten in avatar mode rather than image mode. A null view or an empty URL
        // logs an error and loads nothing.
        if (null != draweeView && !TextUtils.isEmpty(url)) {
            url = new QiniuImageLoader<>(draweeView.getContext(), url).avatarMode().withDefaults().size(size).toUrl();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setAutoRotateEnabled(true)
                    .build();
            draweeView.setController(buildDefaultController(request, draweeView));
            return;
        }
        Logger.e("usr head url is null");
    }

    /**
     * Both arguments must be non-null, since neither is checked here. No ImageRequest is built, so
     * the URI loads without the progressive, auto-rotation and auto-play settings the other
     * loaders use; the listener receives all callbacks.
     */
    public static void loadUri(SimpleDraweeView image, String url, BaseControllerListener<ImageInfo> listener) {
        image.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(image.getController())
                .setControllerListener(listener)
                .build());
    }

    /**
     * 获取drawee资源Uri
     */
    private static Uri resourceUri(@DrawableRes int resId) {
        return Uri.parse("res://" + "com.facebook.drawee.backends.pipeline" + "/" + resId);
    }

    /**
     * 获取本地图片文件Uri
     */
    private static Uri fileUri(String filePath) {
        return Uri.parse("file://" + filePath);
    }

    /**
     * 加载和处理图片
     */
    public static void loadPostprocessed(SimpleDraweeView draweeView, String url, BasePostprocessor processor,
                                         int width, int height, BaseControllerListener<ImageInfo> listener) {
        // The pipeline decodes downsampled toward width x height, then runs the postprocessor on
        // the decoded bitmap before it reaches the view. The url is parsed as given, not
        // rewritten, so it must be a full URI string.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(processor)
                .setResizeOptions(new ResizeOptions(width, height))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        PipelineDraweeController controller = buildDefaultController(request, draweeView);
        draweeView.setController(controller);
    }

    /**
     * Reads only the image header, so even a large file is checked without allocating its pixels.
     */
    public static boolean isValidImage(String localPath) {
        File file = new File(localPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置此参数为true,Bitmap不占用内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // BitmapFactory sets outWidth and outHeight to -1 when decoding fails, so a file that is
        // not an image returns false while a 640x480 JPEG returns true.
        return options.outWidth != -1 && options.outHeight != -1;
    }

    /**
     * Listener that resizes its DraweeView to each image it receives: intermediate progressive
     * scans and then the final image. The view's shape therefore follows the image's proportions.
     */
    private static class AspectRatioListener extends com.facebook.drawee.controller.BaseControllerListener {
        DraweeView view;

        public AspectRatioListener(DraweeView draweeView) {
            this.view = draweeView;
        }

        /**
         * The raw listener type delivers image info as Object, so these overrides cast it to
         * ImageInfo and hand off to the typed methods below.
         */
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            setFinalImage(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            setIntermediateImage(id, (ImageInfo) imageInfo);
        }

        public void setFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            applyAspectRatio(view, imageInfo);
        }

        public void setIntermediateImage(String id, ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
            applyAspectRatio(view, imageInfo);
        }

        /**
         * Null info leaves the view unchanged.
         */
        void applyAspectRatio(DraweeView view, @Nullable ImageInfo info) {
            if (info == null) {
                return;
            }

            // Layout params must already exist, so the view has to be placed in a layout before an
            // image arrives.
            view.getLayoutParams().width = info.getWidth();
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is cast to float before dividing so the ratio keeps its fraction: 800 by 300
            // gives 2.67, not the integer 2. With the height left to wrap content, the DraweeView
            // derives its height from its width and this ratio.
            view.setAspectRatio((float) info.getWidth() / info.getHeight());
        }
    }

    /**
     * Empties Fresco's memory and disk caches for every image, so all later loads fetch again.
     */
    public static void clearCaches() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
    }

    /**
     * Drops only the entries for this uri, so its next load fetches it again. The uri must match
     * the one used to load, for example the rewritten URL for images from loadImage.
     */
    public static void evictCache(Uri uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
    }

}
