/* Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x), which no registry serves: only the members the app calls. */
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final String compressPath;
    private final FromType fromType;

    private TImage(String originalPath, String compressPath, FromType fromType) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
        this.fromType = fromType;
    }

    /**
     * An image handed on uncompressed: its compressed path is the original file.
     */
    public static TImage of(String path, FromType fromType) {
        return new TImage(path, path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
