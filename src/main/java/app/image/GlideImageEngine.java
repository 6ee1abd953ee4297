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

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravovo.mine.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import g.c.a.b;
import g.c.a.g_2;
import g.c.a.h_2;
import g.c.a.p.f_2;
import g.c.a.p.i.e_2;

/**
 * 功能：PictureSelector 配置 Glide
 */
public class GlideImageEngine implements ImageEngine {

	/**
	 * Created on the first call. Later calls return the same object unless this field is
	 * reassigned.
	 */
	public static GlideImageEngine instance;

	public static GlideImageEngine getInstance() {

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
		g_2 builder = b.f(context)
				.d(GifDrawable.class)
				.a(h_2.m);

		builder.F = url;

		builder.I = true;

		builder.A(imageView);
	}

	/**
	 * 加载图片列表图片
	 */
	@Override
	public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		// Loads at a fixed 180 by 180 size and rounds the corners.
		g_2 builder = b.f(context)
				.f();

		builder.F = url;

		builder.I = true;

		((g_2) builder.i(180, 180)
				.b()
				.o(0.5f))
				.a(new f_2().j(R.drawable.picture_image_placeholder))
				.y(new g.c.a.p.i.b(imageView){

					@Override
					public void d(Bitmap drawable) {

						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), drawable);

						// The corner radius is 8 pixels, applied to the loaded bitmap.
						circularBitmapDrawable.setCornerRadius(8);

						imageView.setImageDrawable(circularBitmapDrawable);
					}

					// This overload casts to Bitmap, so any other resource type throws
					// ClassCastException.
					@Override
					public void d(Object drawable) {

						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), (Bitmap) drawable);

						circularBitmapDrawable.setCornerRadius(8);

						imageView.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	/**
	 * 加载图片九宫格图片
	 */
	@Override
	public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		// Loads at a fixed 200 by 200 size with the placeholder drawable.
		g_2 builder = b.f(context)
				.k();

		builder.F = url;

		builder.I = true;

		((g_2) builder.i(200, 200)
				.b())
				.a(new f_2().j(R.drawable.picture_image_placeholder))
				.A(imageView);
	}

	/**
	 * 加载图片
	 */
	@Override
	public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
		g_2 builder = b.f(context)
				.k();

		builder.F = url;

		builder.I = true;

		builder.A(imageView);
	}

	/**
	 * 加载图片Bitmap
	 */
	@Override
	public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
			SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
		g_2 builder = b.f(context)
				.f();

		builder.F = url;

		builder.I = true;

		// Chooses between the plain view and the long-image view once the bitmap arrives.
		builder.y(new e_2(imageView){

			@Override
			public void d(@Nullable Object resource) {

				Bitmap bitmap = (Bitmap) resource;

				// Loading is hidden before the bitmap check, so a null result still clears the
				// indicator.
				if (callback != null) {
					callback.onHideLoading();
				}

				if (bitmap != null) {
					// 加载长图
					boolean eqLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
					// Exactly one of the two views ends up visible. isLongImg decides which one,
					// based on width and height.
					longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
					imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
					if (eqLongImg) {
						longImageView.setQuickScaleEnabled(true);
						longImageView.setZoomEnabled(true);
						// The double-tap zoom animation lasts 100 ms.
						longImageView.setDoubleTapZoomDuration(100);
						longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
						longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
						// The long image starts from state 0 with its point at 0,0 and
						// ORIENTATION_0.
						longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0)
								, SubsamplingScaleImageView.ORIENTATION_0));
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			}

			@Override
			public void e(@Nullable Drawable errorDrawable) {

				f(null);

				((ImageView) a_4).setImageDrawable(errorDrawable);

				// The failure path also hides loading, so the indicator does not stay on.
				if (callback != null) {
					callback.onHideLoading();
				}
			}

			@Override
			public void g(@Nullable Drawable placeholder) {

				f(null);

				((ImageView) a_4).setImageDrawable(placeholder);

				if (callback != null) {
					// Pairs with the onHideLoading calls in d and e.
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
		g_2 builder = b.f(context)
				.f();

		builder.F = url;

		builder.I = true;

		// Same display rules as the callback version, without the loading notifications.
		builder.y(new e_2(imageView){

			@Override
			public void d(@Nullable Object resource) {

				Bitmap bitmap = (Bitmap) resource;

				// A null bitmap leaves both views' visibility unchanged.
				if (bitmap != null) {
					// 加载长图
					boolean eqLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
					longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
					imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
					if (eqLongImg) {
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
