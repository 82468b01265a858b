/*
 * Only toUrl does work. It chooses between the stored string and a host-prefixed key, reading the
 * host from the system property afresh on each call.
 */
package com.lorbetro.ai.util.image;

import android.content.Context;

/**
 * Builds the URL of an image on the image host for a display mode and size. The images are
 * served as they are stored. A stored key is fetched from the image host that the system property
 * "lorbetro.upload" names (the Qiniu stand-in); full URLs and local paths are handed on unchanged.
 */
public class QiniuImageLoader<T> {

    private final String url;

    public QiniuImageLoader(Context context, String url) {
        this.url = url;
    }

    public QiniuImageLoader<T> imageMode() {
        return this;
    }

    public QiniuImageLoader<T> avatarMode() {
        return this;
    }

    public QiniuImageLoader<T> withDefaults() {
        return this;
    }

    public QiniuImageLoader<T> size(int widthOrHeight) {
        return this;
    }

    public String toUrl() {
        String host = System.getProperty("lorbetro.upload");
        // "://" marks a full URL and a leading "/" marks a local path. Without the property every
        // string comes back as is. With host H, the key a/b.jpg gives H/a/b.jpg.
        if (host == null || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return host + "/" + url;
    }
}
