/*
 * Foreground service that keeps a WebSocket client open for the device token passed in the start
 * intent. onStartCommand builds the client and schedules reconnectRunnable on the main-thread
 * Handler. Every ten seconds that check connects when no client exists, or starts a
 * HeartbeatThread once the client is closed; a client error brings the check forward to 100 ms.
 * Bound callers reach the service through WebSocketBinder to call send, and onDestroy stops the
 * checks and closes the client.
 */
package com.dravovo.websocket.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import app.websocket.client.WebSocketClient;
import app.websocket.thread.HeartbeatThread;
import app.websocket.thread.ReceiveThread;

import java.net.URI;

import org.java_websocket.enums.ReadyState;

public class WebSocketService extends Service {
    public static final String TAG = WebSocketService.class.getSimpleName();

    /** System property that points the socket at another server (e.g. one on this machine). */
    public static final String SOCKET_URL_SETTING = "taibang.ws.url";

    public final WebSocketBinder binder = new WebSocketBinder();
    public final Handler handler = new Handler();

    public String deviceToken;
    public WebSocketClient webSocketClient;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        // Below Android O it starts GaryInnerService, which takes and releases the same
        // notification id 1001, and posts an empty notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, GaryInnerService.class));
            startForeground(1001, new Notification());
        } else {
            String CHANNEL_ONE_ID = "channel_id_tai_bang_socket";
            String CHANNEL_ONE_NAME = "Socket服务";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // With no NotificationManager, startForeground is not called on O and above.
            if (null != manager) {
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                        .build();
                startForeground(1001, notification);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            deviceToken = intent.getStringExtra("device_token");
            connect();
            // The first check runs ten seconds after connecting.
            handler.postDelayed(reconnectRunnable, 10000);
        }
        // START_STICKY lets the system restart the service with a null intent, and then nothing
        // connects until a new start command arrives.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(reconnectRunnable);

        try {
            if (webSocketClient != null)
                webSocketClient.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Cleared even when close throws, so later checks build a new client.
            webSocketClient = null;
        }
        super.onDestroy();
    }

    public final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (webSocketClient != null) {
                if (webSocketClient.getReadyState() == ReadyState.CLOSED) {
                    // Pending copies are removed before the re-post at the end of run, so only one
                    // check stays queued.
                    handler.removeCallbacks(reconnectRunnable);
                    new HeartbeatThread(WebSocketService.this).start();
                } else if (webSocketClient.isOpen()) {
                    // 已连接，无需处理
                } else {
                    // 其他状态，不做处理
                }
            } else {
                // With no client yet it connects, and checking goes on as normal.
                connect();
            }
            handler.postDelayed(this, 10000);
        }
    };

    public void connect() {
        // The previous client is closed before it is replaced, and a failed close does not stop
        // the replacement.
        if (webSocketClient != null) {
            try {
                webSocketClient.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The server comes from the system property when set, and the token is appended as a
        // query; a token "abc" gives ...?_token=abc, and a null token gives "_token=null".
        URI url = URI.create(System.getProperty(SOCKET_URL_SETTING, "wss://socket.example/wsv1/phone") + "?" +
                "_token=" + deviceToken);
        webSocketClient = new WebSocketClient(url) {
            @Override
            public void onError(Exception ex) {
                ex.getMessage();
                handler.removeCallbacks(reconnectRunnable);
                // An error moves the next check to 100 ms from now instead of waiting out the ten
                // seconds.
                handler.postDelayed(reconnectRunnable, 100);
            }
        };
        // This method does not call connect on the client; ReceiveThread is handed the service
        // itself.
        new ReceiveThread(this).start();
    }

    public void send(String message) {
        // A null client drops the message silently, and send failures are only printed.
        if (webSocketClient != null) {
            try {
                webSocketClient.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class WebSocketBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    /**
     * 内部Service
     */
    public static class GaryInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // It takes foreground with id 1001, drops it and removes the notification, then stops
            // itself.
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
