package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng push's Meizu channel receiver (not served): a tapped Meizu notification
 * arrives as a broadcast whose "body" holds the push message as JSON (its "extra" an object or a
 * JSON text); it goes to the app's notification-click handler, as a tap on Umeng's own
 * notification does. Other broadcasts are dropped.
 */
public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        if (body == null || handler == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(body);
            JSONObject extra = new JSONObject(message.optString("extra", "{}"));
            UMessage msg = new UMessage();
            msg.after_open = message.optString("after_open");
            msg.custom = message.optString("custom");
            // A tapped notification is dismissed.
            msg.dismiss = true;
            msg.extra = new HashMap<>();
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                msg.extra.put(key, extra.getString(key));
            }
            handler.handleMessage(context, msg);
        } catch (JSONException e) {
            // Not a push message.
        }
    }
}
