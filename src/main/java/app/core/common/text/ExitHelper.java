package app.core.common.text;

import com.dravovo.taibang.module.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import navigation.ActivityStack;

/**
 * Leaves the app from Home: reports the end to analytics and closes every screen.
 */
public final class ExitHelper {

    public static void exit(MainActivity activity) {
        MobclickAgent.onKillProcess(activity.getApplicationContext());
        ActivityStack.getInstance().finishAll();
    }
}
