package app.phone;

import android.graphics.Bitmap;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import app.net.subscriber.BitmapSubscriber;

/**
 * Shows the image fetched for this phone and remembers which phone it belongs to.
 */
public class PhotoCallback extends BitmapSubscriber {

	public final ModifyPhoneActivity activity;

	public final String phone;

	public PhotoCallback(ModifyPhoneActivity activity, String phone) {

		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onError(String message) {

		String tag = BaseActivity.TAG;

		activity.showToast(message);
	}

	@Override
	public void onSuccess(Bitmap data) {
		// A null bitmap is ignored entirely. activity.phone is then left unchanged.
		if (data != null) {

			ModifyPhoneActivity activity = this.activity;

			String phone = this.phone;

			if (activity.mIvNumPic != null) {

				activity.mIvNumPic.setImageBitmap(data);
			}

			// VerifyCodeCallback later sends this value as "numberId", so it must match the image
			// now displayed.
			activity.phone = phone;

			String tag = BaseActivity.TAG;

			data.getWidth();
		}
	}
}
