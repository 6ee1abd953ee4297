/*
 * One countdown tick: lowers the activity's seconds counter and notifies its handler.
 */
package app.phone;

import android.os.Message;

import com.dravovo.mine.module.phone.ModifyPhoneActivity;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

	public final ModifyPhoneActivity activity;

	public CountdownTask(ModifyPhoneActivity modifyPhoneActivity) {

		this.activity = modifyPhoneActivity;
	}

	@Override
	public void run() {

        // This runs on the Timer's background thread, so screen updates go through
        // countdownHandler with what = 1.
        activity.countdownSeconds--;

        Message message = new Message();
        message.what = 1;

        activity.countdownHandler.sendMessage(message);
	}
}
