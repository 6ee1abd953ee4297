/*
 * Moves the splash screen on whether the list request succeeds or fails: SplashMainLauncher is
 * posted to run 2 * 1000 = 2000 ms later.
 */
package app.splash.nav;

import com.dravovo.taibang.module.splash.SplashActivity;

import app.net.subscriber.ListResultSubscriber;

import java.util.List;

public class SplashCallback extends ListResultSubscriber
{
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data)
    {
        // data must be a List, or this cast throws ClassCastException.
        List<?> items = (List<?>) data;

        // Clearing every queued message and callback first leaves this launcher as the only one
        // pending on the handler.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new SplashMainLauncher(activity), 2 * 1000);
    }

    @Override
    public void onError(String message)
    {
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new SplashMainLauncher(activity), 2 * 1000);
    }
}
