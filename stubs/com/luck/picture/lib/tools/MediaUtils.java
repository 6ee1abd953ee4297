package com.luck.picture.lib.tools;

/**
 * Part of the PictureSelector stand-in.
 */
public final class MediaUtils {

    /**
     * A long image is more than three times as high as it is wide.
     */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
