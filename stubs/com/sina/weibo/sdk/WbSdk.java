package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo share SDK's set-up (a sign-in and share service, not rebuilt): keeps the
 * app's AuthInfo and tells whether the Weibo client app is installed.
 */
public final class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isInit;
    public static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
        isInit = true;
    }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private WbSdk() {
    }
}
