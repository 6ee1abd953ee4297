/*
 * Reacts to a notification click by reading the int notificationId extra: 203 starts the app's
 * launch activity, and 205 opens an ARouter route for a product. Other ids, and intents without
 * extras, do nothing.
 */
package com.dravovo.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import app.prefs.PreferenceStore;

public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationClickReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("path");
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            // Bundle.getInt returns 0 when the key is missing, so a missing id falls through both
            // checks.
            int notificationId = bundle.getInt("notificationId");
            if (notificationId == 203){

                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                context.startActivity(launchIntent);
            }
            if (notificationId == 205){

                // The product string is used both as a route extra and as the key for looking up
                // the stored device address.
                String product = intent.getStringExtra("product");
                ARouter.getInstance().build("/mass/treatActivity")
                        .withString("productName",product)
                        .withString("deviceAddress", PreferenceStore.getInstance(context).getLastBleAddress(product))
                        .navigation();
            }

        }


    }
}
