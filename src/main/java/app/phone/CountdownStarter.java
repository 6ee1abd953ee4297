/*
 * After a verification code is sent successfully, shows a confirmation toast and starts a 60
 * second countdown on the phone screen; on failure it shows the error message.
 */
package app.phone;

import java.util.Timer;

import android.content.res.Resources;

import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import app.net.subscriber.DataResultSubscriber;

public class CountdownStarter extends DataResultSubscriber<String> {

	public final ModifyPhoneActivity activity;

	public CountdownStarter(ModifyPhoneActivity modifyPhoneActivity) {

		this.activity = modifyPhoneActivity;
	}

	@Override
	public void onError(String message) {

		activity.showToast(message);

		String tag = BaseActivity.TAG;
	}

	@Override
	public void onSuccess(String data) {

		Resources resources = activity.getResources();

		activity.showToast(resources.getString(R.string.login_send_code));

		String tag = BaseActivity.TAG;

        // The timer's first tick comes after 1000 ms and then every 1000 ms, each lowering
        // countdownSeconds by one, so it reaches 0 after 60 seconds; nothing here cancels the
        // timer.
        activity.countdownSeconds  = 60;
        activity.countdownTimer = new Timer();
        activity.countdownTask = new CountdownTask(activity);
        activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
	}
}
