package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

/**
 * Part of the PictureSelector stand-in: the scale, centre and orientation a long image opens with.
 */
public class ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
    }
}
