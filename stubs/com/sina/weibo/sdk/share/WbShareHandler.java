package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler: hands a share to the installed Weibo client as a
 * plain send; without the client the share is not done.
 */
public class WbShareHandler {
    public final Activity activity;
    /** Time of the last share attempt, for the caller's throttle. */
    public long lastShareTime;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public static boolean shareToClient(Activity activity, WeiboMultiMessage message) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WbSdk.WEIBO_PACKAGE).setType("text/plain");
        intent.putExtras(message.toBundle(new Bundle()));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
