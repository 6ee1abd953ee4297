/*
 * Forwards every broadcast it receives to CommonUtils.onNetworkStateChanged, without reading the
 * intent's action or extras.
 */
package com.dravovo.taibang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.util.CommonUtils;

public class NetStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.onNetworkStateChanged(context);
    }
}
