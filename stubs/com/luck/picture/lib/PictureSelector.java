package com.luck.picture.lib;

import android.app.Activity;

/**
 * Stand-in for PictureSelector 2.x (its 2.x API is not served; v3 has another API): picking goes
 * through the system's gallery or camera, see PickerActivity.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }
}
