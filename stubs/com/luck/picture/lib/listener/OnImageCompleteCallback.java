package com.luck.picture.lib.listener;

/**
 * Part of the PictureSelector stand-in.
 */
public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
