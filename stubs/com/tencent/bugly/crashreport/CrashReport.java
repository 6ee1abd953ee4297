package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly crash reporting, a service that reports to its maker's servers: runs stay
 * offline, so nothing is collected or sent.
 */
public final class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    private CrashReport() {
    }
}
