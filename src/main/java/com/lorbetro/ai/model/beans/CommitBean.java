/*
 * Read-only holder for one product application, with its barcode, image uris, two times, status,
 * failure text and product id. All of these are exposed through getters only.
 */
package com.lorbetro.ai.model.beans;

import java.util.List;

/**
 * One of the user's product applications (GET apply_test). Times are epoch milliseconds as text;
 * status 0 = being tested, 1 = tested, 2 = failed (fail_info says why). product_id is set when the
 * product is in the library.
 */
public class CommitBean {
    private String id;
    private String barcode;
    private List<String> images_uri;
    /**
     * Kept as text, so callers parse it before formatting a date.
     */
    private String create_time;
    private String update_time;
    /**
     * An int, so a missing value reads as 0.
     */
    private int status;
    private String fail_info;
    /**
     * Stays null when the data carries no product id.
     */
    private String product_id;

    public String getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public List<String> getImages_uri() {
        return images_uri;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getStatus() {
        return status;
    }

    public String getFail_info() {
        return fail_info;
    }

    public String getProduct_id() {
        return product_id;
    }
}
