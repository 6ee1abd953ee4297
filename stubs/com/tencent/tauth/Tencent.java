package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the QQ Open SDK (a sign-in and share service, not rebuilt): a QZone share goes to
 * the installed QQ client as a plain send; without the client it is reported as an error, never
 * thrown.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_NO_CLIENT = -6;

    public final String appId;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                    .putExtra(Intent.EXTRA_TEXT, params.getString("targetUrl"));
            activity.startActivity(intent);
            listener.onComplete(params);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "QQ is not installed", null));
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
