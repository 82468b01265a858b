/*
 * Mutable holder for a single picture data string, set at construction and replaceable through the
 * setter.
 */
package com.lorbetro.ai.model.entity;

public class ImageData {
    private String picdata;
    public ImageData(String picdata) {
        this.picdata = picdata;
    }

    public String getPicdata() {
        return picdata;
    }

    public void setPicdata(String picdata) {
        this.picdata = picdata;
    }
}
