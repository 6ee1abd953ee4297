package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Part of the PictureSelector stand-in.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
