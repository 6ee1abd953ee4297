package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (a service, not served): nothing is recorded or sent.
 */
public final class MobclickAgent {
    public static void onKillProcess(Context context) {
    }

    private MobclickAgent() {
    }
}
