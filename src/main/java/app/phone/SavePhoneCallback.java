/*
 * Handles the reply to saving a new phone number: on success shows a message, stores the number
 * locally and closes the screen; on failure shows the error.
 */
package app.phone;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import app.net.subscriber.DataResultSubscriber;
import app.prefs.PreferenceStore;

public class SavePhoneCallback extends DataResultSubscriber<String> {

	public final ModifyPhoneActivity activity;

	public final String phone;

	public SavePhoneCallback(ModifyPhoneActivity activity, String phone) {

		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onError(String message) {

		String tag = BaseActivity.TAG;

		activity.showToast(message);
	}

	@Override
	public void onSuccess(String data) {

		String tag = BaseActivity.TAG;

		activity.showToast(activity.getString(R.string.mine_modify_success));

		// The number is saved before finish so the next screen to read "USER_PHONE_NUMBER" sees
		// the new value.
		PreferenceStore.getInstance(activity).putStringSetting("USER_PHONE_NUMBER", phone);

		activity.finish();
	}
}
