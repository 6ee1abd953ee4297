package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Part of the PictureSelector stand-in: how the picker's screens load pictures (the stand-in has
 * no screens of its own, so it calls none of these).
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                   OnImageCompleteCallback callback);

    void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
