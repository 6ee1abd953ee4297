package com.dravovo.taibang;

import com.dravovo.base.TaiBangApplication;

import app.prefs.PreferenceStore;

import standin.api.ApiStandIn;

/**
 * Robolectric uses this instead of TaiBangApplication (robolectric.properties: application=...).
 * It does the host's part before the app starts: registers ARouter's generated route tables
 * (ARouter.init looks up its InterceptorService at once and keeps null if none is known), and
 * afterwards points ARouter at this test's Application. It also starts the stand-in API server
 * (stubs/standin/api) with its seed data, so each test and the launcher begin from the same state.
 */
public class TestTaiBangApplication extends TaiBangApplication {
    @Override
    public void onCreate() {
        ApiStandIn.start().reset();
        // PreferenceStore keeps the first Application's preferences in a static; Robolectric makes
        // a new Application (and new preferences) for every test.
        PreferenceStore.sInstance = null;
        try {
            ARouterRoutes.registerAll();
            super.onCreate();
            ARouterRoutes.useContext(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
