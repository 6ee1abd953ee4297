package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Part of the PictureSelector stand-in: shows a long image as a plain ImageView does, without
 * tiling or zoom gestures, so the zoom settings are accepted and unused.
 */
public class SubsamplingScaleImageView extends ImageView {

    public static final int ORIENTATION_0 = 0;
    public static final int ZOOM_FOCUS_CENTER = 2;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        setImageBitmap(source.bitmap);
    }

    public void setQuickScaleEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setDoubleTapZoomDuration(int millis) {
    }

    public void setMinimumScaleType(int scaleType) {
    }

    public void setDoubleTapZoomDpi(int dpi) {
    }
}
