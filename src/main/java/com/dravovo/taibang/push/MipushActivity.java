/*
 * Handles a tapped push notification by parsing the "body" extra as JSON and then parsing its
 * "extra" field, itself a JSON string. The "eventCode" in that inner object picks one of two
 * activities in the app package to open. The activity then finishes without waiting on any user
 * action, so its layout is shown at most briefly.
 */
package com.dravovo.taibang.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravovo.taibang.R;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {
    public static final String TAG = MipushActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        TextView mipushTextView = findViewById(R.id.mipushTextView);
    }

    @Override
    public void onMessage(Intent intent) {
        // The base class runs first; this method only reads the already delivered intent.
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        if (body != null && !TextUtils.isEmpty(body)) {
            try {
                JSONObject object = null;
                object = new JSONObject(body);
                // getString throws JSONException when a key is absent, which skips straight to the
                // catch, so nothing is opened.
                String extra = object.getString("extra");
                JSONObject json = new JSONObject(extra);
                String eventCode = json.getString("eventCode");
                // massType is required even for code "100", so a payload without it opens neither
                // screen.
                String massType = json.getString("massType");
                if (!TextUtils.isEmpty(eventCode)) {
                    // Codes other than "100" and "102" match no case and open nothing.
                    switch (eventCode) {
                        case "100"://检测
                            Intent testIntent = new Intent();
                            testIntent.setComponent(new ComponentName("com.dravovo.taibang", "com.dravovo.mass.module.test.JingTestActivity"));
                            testIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(testIntent);
                            break;
                        case "102"://切换模式
                            Intent modeIntent = new Intent();
                            modeIntent.setComponent(new ComponentName("com.dravovo.taibang", "com.dravovo.mass.module.mode.SelectModeActivity"));
                            modeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The mode screen receives massType as "productName"; e.g.
                            // {"eventCode":"102","massType":"X"} opens it with productName "X".
                            modeIntent.putExtra("productName", massType);
                            startActivity(modeIntent);
                            break;
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on success, on a parse failure and on a missing body alike, so this activity
        // never stays open.
        finish();

    }
}
