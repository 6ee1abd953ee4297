/*
 * Dialog click listener that, whichever button fires it, first tells the analytics agent the
 * process is ending and then finishes every activity on the ActivityStack.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.dravovo.taibang.module.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import navigation.ActivityStack;

public class KillProcessListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public KillProcessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onKillProcess(activity.getApplicationContext());
        ActivityStack.getInstance().finishAll();
    }
}
