/*
 * Drives the WebSocket service end to end against SocketStandIn. It logs a user in on ApiStandIn
 * and stores the id and token where the app reads them, then starts the service. It checks the
 * token the server saw, the heartbeat frame sent after a minute of main-looper time, and the
 * reconnect after the server drops every link. It stops the service at the end.
 */
package com.dravovo.websocket.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravovo.base.TaiBangApplication;
import com.dravovo.taibang.Idle;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.java_websocket.enums.ReadyState;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;
import standin.socket.SocketStandIn;

/**
 * S13: the WebSocket link with the user's token, its heartbeat and its reconnect check.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {

    @Test
    public void linkCarriesTokenBeatsEachMinuteAndComesBack() throws Exception {
        TaiBangApplication app = (TaiBangApplication) RuntimeEnvironment.getApplication();
        SocketStandIn socket = SocketStandIn.serve();
        // Only USER_ID and USER_TOKEN are stored here; the USER_LOGIN flag that TestUser.login
        // also sets is left out.
        JsonObject user = ApiStandIn.start().login("13800000006");
        PreferenceStore.getInstance(app).putStringSetting("USER_ID", user.get("id").getAsString());
        PreferenceStore.getInstance(app).putStringSetting("USER_TOKEN", user.get("token").getAsString());
        app.startWebSocketService();
        Idle.until(() -> app.getWebSocketService() != null && app.getWebSocketService().webSocketClient.isOpen());
        assertEquals(user.get("token").getAsString(), socket.tokens.get(0));

        // Sixty seconds of fake main-looper time fire the heartbeat once, so exactly one frame is
        // expected below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Idle.until(() -> !socket.received.isEmpty());
        JSONObject beat = socket.received.get(0);
        assertEquals(0, beat.getInt("eventCode"));
        assertEquals(user.get("id").getAsString(), beat.getString("from"));
        assertEquals(1, socket.received.size());

        // A lost link is rebuilt by the next 10 s check.
        socket.dropAll();
        // Waits for the client to report the close before the clock moves, so the 10 s check runs
        // against a closed client.
        Idle.until(() -> app.getWebSocketService().webSocketClient.getReadyState() == ReadyState.CLOSED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A second entry in tokens means the server accepted a new connection carrying the token
        // again.
        Idle.until(() -> socket.tokens.size() == 2 && app.getWebSocketService().webSocketClient.isOpen());
        app.stopSocketService();
    }
}
