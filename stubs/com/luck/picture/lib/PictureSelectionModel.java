package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * Part of the PictureSelector stand-in: the options are accepted and unused (one image, neither
 * compressed nor cropped); forResult opens PickerActivity, which hands the image to the listener.
 */
public final class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean direct) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        return this;
    }

    /**
     * This stub ignores the flag; in the library it adds a camera tile to its album grid, but here
     * openGallery never offers the camera.
     */
    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PickerActivity.listener = listener;
        activity.startActivity(new Intent(activity, PickerActivity.class).putExtra(PickerActivity.CAMERA, camera));
    }
}
