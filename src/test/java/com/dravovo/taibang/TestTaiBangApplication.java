package com.dravovo.taibang;

import com.dravovo.base.TaiBangApplication;

import app.common.util.CommonUtils;
import app.database.DatabaseManager;
import app.prefs.PreferenceStore;
import app.search.history.SearchHistoryDao;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import navigation.ActivityStack;

import standin.api.ApiStandIn;

/**
 * Robolectric uses this instead of TaiBangApplication (robolectric.properties: application=...).
 * It does the host's part before the app starts: registers ARouter's generated route tables
 * (ARouter.init looks up its InterceptorService at once and keeps null if none is known), and
 * afterwards points ARouter at this test's Application. It also starts the stand-in API server
 * (stubs/standin/api) with its seed data, and drops the app's singletons kept in static fields (they
 * would outlive a test and hold the last test's files), so each test begins from the same state.
 */
public class TestTaiBangApplication extends TaiBangApplication {
    @Override
    public void onCreate() {
        ApiStandIn.start().reset();
        PreferenceStore.sInstance = null;
        // The activity stack and its tab-bar listener (with its last click times) too.
        ActivityStack.instance = null;
        ActivityStack.navListener = null;
        DatabaseManager.helper = null;
        DatabaseManager.InstanceHolder.instance = new DatabaseManager();
        SearchHistoryDao.instance = null;
        try {
            // The double-tap guards keep statics too: the app's last click time (the clock starts
            // anew each test) and ButterKnife's "enabled", which a click switches off until the
            // main looper runs again (a test may end before it does).
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            ARouterRoutes.registerAll();
            super.onCreate();
            ARouterRoutes.useContext(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
