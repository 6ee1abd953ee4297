package com.dravovo.taibang;

import butterknife.internal.DebouncingOnClickListener;

import com.dravovo.base.TaiBangApplication;

import app.database.DatabaseManager;
import app.prefs.PreferenceStore;
import app.search.history.SearchHistoryDao;
import standin.api.ApiStandIn;

import java.lang.reflect.Field;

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
        DatabaseManager.helper = null;
        DatabaseManager.InstanceHolder.instance = new DatabaseManager();
        SearchHistoryDao.instance = null;
        try {
            // ButterKnife takes one click per main-looper turn; a turn the last test left unrun
            // would swallow this test's clicks.
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.setBoolean(null, true);
            ARouterRoutes.registerAll();
            super.onCreate();
            ARouterRoutes.useContext(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
