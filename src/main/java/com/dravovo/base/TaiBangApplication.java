/*
 * Application that starts routing, analytics, push and crash reporting and manages a WebSocket
 * service with a one-minute heartbeat. onCreate publishes the instance and runs init. Callers
 * later use startWebSocketService to start and bind the service and begin the heartbeat, and
 * stopSocketService to end both. The heartbeat reads the service reference that the
 * ServiceConnection fills in on connect and clears on disconnect.
 */
package com.dravovo.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dravovo.websocket.service.WebSocketService;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import app.prefs.PreferenceStore;
import push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TaiBangApplication extends Application {

    private static final String TAG = TaiBangApplication.class.getSimpleName();
    private HttpProxyCacheServer proxy;
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static TaiBangApplication instance;
    public WebSocketService mWebSocketService;
    private Intent bindIntent;

    private boolean isBind = false;

    private static final String DEVICE_TOKEN = "device_token";

    public static TaiBangApplication getInstance() {
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        TaiBangApplication app = (TaiBangApplication) context.getApplicationContext();
        // Created on first request and reused afterwards; the context is only used to reach the
        // application object.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so secondary dex files are loadable before onCreate and init run.
        MultiDex.install(this);
    }

    private void init() {
        // ARouter初始化
        ARouter.init(this);

        // 进行预初始化
        PushAgent.setup(getApplicationContext(), "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", "Umeng");
        // Crash reporting and push start only when the stored getUminit value is "1"; the push
        // setup and pre-init above always run.
        if (TextUtils.equals(PreferenceStore.getInstance(getApplicationContext()).getUminit(), "1")) {
            // 初始化bugly
            CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            PushManager.init(getApplicationContext());
        }
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    public WebSocketService getWebSocketService() {
        return mWebSocketService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    public void startWebSocketService() {
        bindIntent = new Intent(this, WebSocketService.class);
        // The stored user token goes to the service under the device_token key.
        bindIntent.putExtra(DEVICE_TOKEN, PreferenceStore.getInstance(getApplicationContext()).getUserToken());
        // From Android O the service is started as a foreground service, which the platform
        // requires to call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(bindIntent);
        } else {
            startService(bindIntent);
        }
        //绑定服务
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        isBind = true;
        // handler配置
        mHandler.removeCallbacks(webSocketRunnable);
        mHandler.postDelayed(webSocketRunnable, HEART_BEAT_RATE);
    }

    public void stopSocketService() {
        // The heartbeat stops even when the service was never bound.
        mHandler.removeCallbacks(webSocketRunnable);
        if (isBind) {
            // Unbinds and stops the service even if onServiceConnected has not run yet.
            unbindService(serviceConnection);
            stopService(bindIntent);
            isBind = false;
        }
    }

    // 管理服务
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a WebSocketService.WebSocketBinder or the cast throws.
            mWebSocketService = ((WebSocketService.WebSocketBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mWebSocketService = null;
        }
    };

    // handler配置
    private final Handler mHandler = new Handler();
    /**
     * 1000 * 60 = 60,000 ms, one minute between heartbeat attempts.
     */
    private static final long HEART_BEAT_RATE = 1000 * 60;
    /**
     * 心跳任务，连接打开时每隔HEART_BEAT_RATE发送一次心跳包
     */
    private final Runnable webSocketRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends only while the service and its client exist and the client is open.
            // Otherwise this tick sends nothing.
            if (mWebSocketService != null && mWebSocketService.webSocketClient != null && mWebSocketService.webSocketClient.isOpen()) {
                try {
                    // A JSONException only skips this beat; the repost below still runs.
                    JSONObject object = new JSONObject();
                    object.put("from", PreferenceStore.getInstance(getApplicationContext()).getUserId());
                    object.put("to", "");
                    object.put("eventCode", 0);
                    mWebSocketService.send(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reposts itself whether or not it sent anything, so only the removeCallbacks in
            // stopSocketService or startWebSocketService ends this loop.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
}
