/*
 * Holds a fixed photo path and a selection flag. The flag starts false, and only setSelect changes
 * it.
 */
package com.lorbetro.ai.model.beans;

/**
 * One photo of the commit screens: its local file path, and whether the gallery shows it as the
 * current one. Passed between the screens as Gson JSON.
 */
public class GalleryItem {

    private String path;
    private boolean select;

    public GalleryItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
