/*
 * Implements the picture selector library's image-loading interface with Glide, shared through one
 * lazily created instance. Folder thumbnails are decoded small and given rounded corners, grid
 * cells get a fixed centre-cropped size, and plain loads use no sizing. The two Bitmap loads with
 * a long-image view decide per bitmap whether it goes into the zoomable subsampling view or the
 * ordinary ImageView, showing exactly one of them. One of them also reports loading start and end
 * through a callback.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dravovo.mine.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 功能：PictureSelector 配置 Glide
 */
public class GlideImageEngine implements ImageEngine {

	/**
	 * Static holder for the singleton; getInstance fills it on first use.
	 */
	public static GlideImageEngine instance;

	public static GlideImageEngine getInstance() {

		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (GlideImageEngine.class) {
				if (instance == null) {
					instance = new GlideImageEngine();
				}
			}
		}

		return instance;
	}

	/**
	 * 加载GIF图片
	 */
	@Override
	public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		Glide.with(context)
				.asGif()
				.load(url)
				.into(imageView);
	}

	/**
	 * 加载图片列表图片
	 */
	@Override
	public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		// The 0.5 size multiplier halves the 180 by 180 override, so each folder bitmap is
		// requested at about 90 by 90 pixels before centre crop.
		Glide.with(context)
				.asBitmap()
				.load(url)
				.override(180, 180)
				.centerCrop()
				.sizeMultiplier(0.5f)
				.apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
				.into(new BitmapImageViewTarget(imageView){

					// Overriding setResource replaces Glide's direct bitmap display with a rounded
					// drawable built from the same bitmap.
					@Override
					protected void setResource(Bitmap bitmap) {

						RoundedBitmapDrawable roundedDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);

						// The radius is in pixels, so the rounding looks smaller on denser
						// screens.
						roundedDrawable.setCornerRadius(8);

						imageView.setImageDrawable(roundedDrawable);
					}
				});
	}

	/**
	 * 加载图片九宫格图片
	 */
	@Override
	public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		// Grid cells are fixed at 200 by 200 with centre crop and the placeholder, without the
		// rounding used for folders.
		Glide.with(context)
				.load(url)
				.override(200, 200)
				.centerCrop()
				.apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
				.into(imageView);
	}

	/**
	 * 加载图片
	 */
	@Override
	public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		// No size override, so Glide sizes the request from the ImageView itself.
		Glide.with(context)
				.load(url)
				.into(imageView);
	}

	/**
	 * 加载图片Bitmap
	 */
	@Override
	public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
			SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
		// longImageView is used without a null check whenever a bitmap arrives, so callers must
		// pass a real view.
		Glide.with(context)
				.asBitmap()
				.load(url)
				.into(new ImageViewTarget<Bitmap>(imageView){

			@Override
			protected void setResource(@Nullable Bitmap bitmap) {

				if (callback != null) {
					callback.onHideLoading();
				}

				// A null bitmap only hides loading and leaves both views and their visibility
				// unchanged.
				if (bitmap != null) {
					// 加载长图
					boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
					longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
					imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
					if (isLongImage) {
						longImageView.setQuickScaleEnabled(true);
						longImageView.setZoomEnabled(true);
						longImageView.setDoubleTapZoomDuration(100);
						longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
						longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
						// The state starts at the top-left corner with no rotation; a scale of 0
						// is below any minimum, so the view's minimum scale, centre crop here,
						// applies and the top of the long image shows first.
						longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0)
								, SubsamplingScaleImageView.ORIENTATION_0));
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {

				super.onLoadFailed(errorDrawable);

				if (callback != null) {
					callback.onHideLoading();
				}
			}

			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {

				// super.onLoadStarted runs first; Glide's ImageViewTarget clears the view there
				// through setResource(null), which hides loading, so the show call placed after it
				// leaves loading visible.
				super.onLoadStarted(placeholder);

				if (callback != null) {
					// Pairs with the onHideLoading calls in setResource and onLoadFailed.
					callback.onShowLoading();
				}
			}
		});
	}

	/**
	 * 加载网络长图（需要配合SubsamplingScaleImageView使用）
	 */
	@Override
	public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
			SubsamplingScaleImageView longImageView) {
		// Same long-image choice as the callback variant, without loading callbacks; a null bitmap
		// leaves both views as they were.
		Glide.with(context)
				.asBitmap()
				.load(url)
				.into(new ImageViewTarget<Bitmap>(imageView){

			@Override
			protected void setResource(@Nullable Bitmap bitmap) {

				if (bitmap != null) {
					// 加载长图
					boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
					longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
					imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
					if (isLongImage) {
						longImageView.setQuickScaleEnabled(true);
						longImageView.setZoomEnabled(true);
						longImageView.setDoubleTapZoomDuration(100);
						longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
						longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
						longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0),
								SubsamplingScaleImageView.ORIENTATION_0));
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		});
	}
}
