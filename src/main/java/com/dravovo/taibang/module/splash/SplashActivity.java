/*
 * Launch screen that starts the BLE service, stores a version setting, then either asks the server
 * for the user's devices or moves to the main screen after a delay. When a network with internet
 * is found, a course-record sync starts and a signed getUserDevices request goes out, with
 * SplashCallback handling the reply; otherwise SplashMainLauncher runs after two seconds. initData
 * uses the userConfig assigned in initView, so initView must run first. onCreate closes a
 * duplicate launch when the app's task already exists.
 */
package com.dravovo.taibang.module.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.dravovo.base.BaseActivity;
import com.dravovo.taibang.R;

import app.ble.BleServiceController;
import app.api.RequestSigner;
import app.prefs.PreferenceStore;
import courserecord.CourseRecordSync;
import app.net.api.ApiService;
import app.splash.nav.SplashCallback;
import app.splash.nav.SplashMainLauncher;
import app.common.util.CommonUtils;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    public final Handler handler = new Handler();

    public PreferenceStore userConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        BleServiceController.InstanceHolder.INSTANCE.startService(SplashActivity.this);
        userConfig = PreferenceStore.getInstance(getApplicationContext());
        userConfig.putIntSetting("VERSION_CODE", 27);
        // The quick availability check alone is not enough; the block below must also find a
        // network that actually reports connectivity before any request is sent.
        if (CommonUtils.isNetworkAvailable(this)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Any network that reports the internet capability counts
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    for (Network network : allNetworks) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities != null
                                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            connected = true;
                            break;
                        }
                    }
                } else {
                    // Before API 23 the older per-network info is scanned instead, and any network
                    // in the CONNECTED state counts.
                    NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                    if (allNetworkInfo != null) {
                        for (NetworkInfo networkInfo : allNetworkInfo) {
                            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                                connected = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (connected) {
                new CourseRecordSync(new RequestSigner(this.getApplicationContext())).start();
                //获取设备配置
                HashMap<String, Object> queryParams = new HashMap<>();
                // The sign covers only _token and _appid, so _sign must be added after CommonUtils.getSign
                // runs.
                queryParams.put("_token", userConfig.getUserToken());
                queryParams.put("_appid", String.valueOf(106));
                String sign = CommonUtils.getSign(queryParams);
                queryParams.put("_sign", sign);
                CommonUtils.createService(ApiService.class)
                        .getUserDevices(queryParams)
                        .compose(CommonUtils.applySchedulers())
                        .subscribe(new SplashCallback(this));
                // Returning here skips the delayed launcher, so navigation on this path is left to
                // the callback.
                return;
            }
        }
        // Clearing pending callbacks first keeps at most one launcher queued if initView runs
        // again.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SplashMainLauncher(this), 2000);
    }

    @Override
    public void initData() {
        userConfig.putBooleanSetting("IS_OTHER_DEVICE", false);
        userConfig.resetProductModes();
        userConfig.putBooleanSetting("GOTO_MINE", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the task root and was started from the launcher icon, the app
        // already has a running task, so this copy finishes and the user returns to it; queued
        // callbacks are dropped so no launcher fires from it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
