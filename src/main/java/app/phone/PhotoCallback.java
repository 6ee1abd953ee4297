package app.phone;

import android.graphics.Bitmap;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import app.net.subscriber.BitmapSubscriber;

/**
 * Shows the picture code fetched for numPicId and remembers that key on the activity.
 */
public class PhotoCallback extends BitmapSubscriber {

	public final ModifyPhoneActivity activity;

	public final String numPicId;

	public PhotoCallback(ModifyPhoneActivity activity, String numPicId) {

		this.activity = activity;
		this.numPicId = numPicId;
	}

	@Override
	public void onError(String message) {

		String tag = BaseActivity.TAG;

		activity.showToast(message);
	}

	@Override
	public void onSuccess(Bitmap data) {
		// A null bitmap is ignored entirely. activity.numPicId is then left unchanged.
		if (data != null) {

			if (activity.mIvNumPic != null) {

				activity.mIvNumPic.setImageBitmap(data);
			}

			// VerifyCodeCallback later sends this value as "numberId", so it must match the image
			// now displayed.
			activity.numPicId = numPicId;

			String tag = BaseActivity.TAG;

			data.getWidth();
		}
	}
}
