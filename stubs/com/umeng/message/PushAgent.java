package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Umeng push (a push service, not served). register hands back a new device token
 * the way the SDK does, on the main thread; the handlers the app sets are kept, so a test delivers
 * a message or a notification click through them as the SDK would.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private String registrationId;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        String token = registrationId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
