package com.luck.picture.lib.entity;

/**
 * Part of the PictureSelector stand-in: one picked file; the stand-in neither crops nor compresses.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }
}
