/*
 * Holds the key an upload returns; TakePhotoPresenter collects one per uploaded photo.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 七牛上传结果
 * <p>
 */
public class UploadResult {
    private String key;

    public String getKey() {
        return key;
    }
}
