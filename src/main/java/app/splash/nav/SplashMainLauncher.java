/*
 * Leaves the splash screen by starting MainActivity, then finishing the splash activity so back
 * does not return to it.
 */
package app.splash.nav;

import android.content.Intent;

import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.taibang.module.splash.SplashActivity;

/**
 * 启动主页
 */
public final class SplashMainLauncher implements Runnable
{
    /**
     * SplashCallback posts this on the splash handler 2000 ms ahead.
     */
    public final SplashActivity splashActivity;

    public SplashMainLauncher(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run()
    {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }
}
