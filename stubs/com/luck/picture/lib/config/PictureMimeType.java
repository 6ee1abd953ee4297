package com.luck.picture.lib.config;

/**
 * Part of the PictureSelector stand-in.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
