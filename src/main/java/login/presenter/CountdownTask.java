/*
 * Timer task that decrements the login activity's countdownSeconds on each run and posts a message
 * with what set to 1 to its countdownHandler, which refreshes the display.
 */
package login.presenter;

import android.os.Message;

import com.dravovo.mine.module.login.LoginActivity;

import java.util.TimerTask;

@lombok.RequiredArgsConstructor
public class CountdownTask extends TimerTask {

    public final LoginActivity activity;

    @Override
    public void run() {
        // 倒计时减一
        activity.countdownSeconds--;
        // 通知主线程刷新
        Message message = new Message();
        message.what = 1;
        activity.countdownHandler.sendMessage(message);
    }

}
