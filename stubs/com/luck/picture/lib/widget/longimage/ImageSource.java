package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

/**
 * Part of the PictureSelector stand-in.
 */
public final class ImageSource {

    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Accepts null here; the library's factory throws on a null bitmap.
     */
    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }
}
