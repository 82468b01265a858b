/*
 * Request body for a product test application. ProductRepositoryImpl.uploadProduct packs the
 * barcode, the list of image URLs and the contact number into one and sends it through
 * MiscApi.applyTest. Every field is mutable, and the image list reference is stored as given.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

public class ProductUploadRequest {
    private String barcode; //产品条码
    private List<String> images_uri;//产品图片url
    private String mobile; //联系电话
    public ProductUploadRequest(String barcode, List<String> images_uri, String mobile) {
        this.barcode = barcode;
        this.images_uri = images_uri;
        this.mobile = mobile;
    }
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public List<String> getImages_uri() {
        return images_uri;
    }

    public void setImages_uri(List<String> images_uri) {
        this.images_uri = images_uri;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
