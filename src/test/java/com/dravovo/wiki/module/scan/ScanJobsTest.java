/*
 * Tests the device QR login flow. A user is logged in, and Home's scan button opens the WebSocket
 * link and the scanner; ScanCodeActivity then exchanges event codes with SocketStandIn. scan feeds
 * the camera a frame drawn from a real QR code, so CaptureActivity decodes image data. loginScreen
 * skips the camera and builds ScanCodeActivity directly for device P1. Replies are posted as
 * MessageBox events on EventBus, and the frames the app sends are read in order from
 * socket.received.
 */
package com.dravovo.wiki.module.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravovo.base.TaiBangApplication;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.wiki.R;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.PreferenceStore;
import app.websocket.model.MessageBox;
import org.greenrobot.eventbus.EventBus;
import standin.api.ApiStandIn;
import standin.socket.SocketStandIn;

/**
 * W8: scan a device's QR code to log in on it, over the WebSocket link to the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private final TaiBangApplication app = (TaiBangApplication) RuntimeEnvironment.getApplication();
    private final SocketStandIn socket = SocketStandIn.serve();

    /** Logs a user in and taps Home's scan button: it opens the link and the scanner. */
    private JsonObject openScanner() {
        JsonObject user = ApiStandIn.start().login("13800000005");
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putBooleanSetting("USER_LOGIN", true);
        store.putStringSetting("USER_ID", user.get("id").getAsString());
        store.putStringSetting("USER_TOKEN", user.get("token").getAsString());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activities recorded during Home's setup, so the next recorded one is the
        // scanner.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.main_iv_scan).performClick();
        // The scan tap also starts the WebSocket service; the wait lasts until its client is open.
        Idle.until(() -> app.getWebSocketService() != null && app.getWebSocketService().webSocketClient.isOpen());
        return user;
    }

    /** The camera shows a QR code of the given text: returns the screen the scanner opens. */
    private static Intent scan(Intent scanner, String text) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Calling surfaceCreated on each registered callback lets the capture code open the camera
        // on the fake surface.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = capture.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the preview size, so each matrix cell maps to one pixel of the
        // frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width × height luminance bytes and then half as many chroma
        // bytes, hence × 3 / 2; at 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark cells become 0 and light cells 255 in the luminance plane; the chroma bytes
                // stay 0.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the scanner's preview callback, which decodes it and starts the next
        // screen.
        shadowOf(camera).invokePreviewCallback(frame);
        return shadowOf(capture).getNextStartedActivity();
    }

    /** The login screen for device P1's code, once P1 has answered 101. */
    private ActivityController<ScanCodeActivity> loginScreen() {
        openScanner();
        // Gives the extras for device P1 on channel 2; resultString is an empty JSON object.
        Intent login = new Intent(app, ScanCodeActivity.class).putExtra("appId", "106")
                .putExtra("deviceCode", "P1").putExtra("channel", 2).putExtra("resultString", "{}");
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class, login).setup();
        // Every test built on this screen starts only after P1's 101 reply has been handled.
        Idle.until(() -> controller.get().eventCode == 101);
        return controller;
    }

    @Test
    public void scannedKioskLogsInWithRealName() throws Exception {
        JsonObject user = openScanner();
        // The QR text carries appId and deviceCode, and the started intent keeps the deviceCode.
        Intent login = scan(shadowOf(app).getNextStartedActivity(), "{\"appId\":\"400\",\"deviceCode\":\"K7\"}");
        assertEquals("K7", login.getStringExtra("deviceCode"));
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class, login).setup();
        ScanCodeActivity screen = controller.get();
        Idle.until(() -> screen.eventCode == 101);
        assertEquals("健康检测一体机", screen.mTvLepuDeviceName.getText().toString());
        // The first frame sent to the device has no params.
        assertFalse(socket.received.get(0).has("params"));

        screen.mEtLepuName.setText("张三");
        screen.mEtLepuCard.setText("11010119900307123X");
        screen.findViewById(R.id.scan_login_lepu_tv).performClick();
        // The JsonObject that login returned now holds the entered id card, so the server updated
        // that same object.
        Idle.until(screen::isFinishing);
        assertEquals("11010119900307123X", user.get("idCard").getAsString());
        // The last frame sent is the confirmation: code 103 with the entered name in params.
        JSONObject confirm = socket.received.get(socket.received.size() - 1);
        assertEquals(103, confirm.getInt("eventCode"));
        assertEquals("张三", confirm.getJSONObject("params").getString("name"));
        controller.destroy();
    }

    /** Replies count only from the scanned device (110 from any); 102 and 110 offer to leave, 113 to retry. */
    @Test
    public void repliesFromTheDeviceDecide() {
        ActivityController<ScanCodeActivity> controller = loginScreen();
        ScanCodeActivity screen = controller.get();

        // Posted on the main thread, as the client's frames arrive there: handled at once.
        EventBus.getDefault().post(new MessageBox("{\"from\":\"P2\",\"eventCode\":102}"));
        // A 102 from P2, which is not the scanned device, is ignored, so no exit dialog exists
        // yet.
        assertTrue(screen.exitDialog == null);
        EventBus.getDefault().post(new MessageBox("{\"from\":\"P1\",\"eventCode\":102}"));
        assertEquals(app.getString(R.string.scan_exit_employ), screen.exitDialog.mTvTipContent.getText().toString());
        // 110 counts whatever its sender, and it replaces the dialog text with the appId followed
        // by the logged-out message.
        EventBus.getDefault().post(new MessageBox("{\"from\":\"server\",\"eventCode\":110}"));
        assertEquals("106已退出登录", screen.exitDialog.mTvTipContent.getText().toString());
        EventBus.getDefault().post(new MessageBox("{\"from\":\"P1\",\"eventCode\":113}"));
        assertTrue(screen.retryDialog.isShowing());
        // The retry dialog's button finishes the screen.
        screen.retryDialog.mBtn.performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    /** Leaving once the device has answered 101 tells it so (107, with the channel). */
    @Test
    public void leavingTellsTheDevice() throws Exception {
        ActivityController<ScanCodeActivity> controller = loginScreen();
        controller.get().findViewById(R.id.ll_back).performClick();
        // Two frames are expected: the one sent when the screen opened, then the 107 leave notice
        // carrying channel 2 from the intent.
        Idle.until(() -> socket.received.size() == 2);
        assertEquals(107, socket.received.get(1).getInt("eventCode"));
        assertEquals(2, socket.received.get(1).getJSONObject("params").getInt("channel"));
        controller.destroy();
    }

    /** A lost link opens the error screen; its retry reconnects and scans again. */
    @Test
    public void droppedLinkRetries() {
        ActivityController<ScanCodeActivity> controller = loginScreen();
        ScanCodeActivity screen = controller.get();
        shadowOf(app).clearNextStartedActivities();

        // Dropping every link closes the client; the screen finishes and starts
        // NetworkErrorActivity from the application context.
        socket.dropAll();
        Idle.until(screen::isFinishing);
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkErrorActivity.class.getName(), error.getComponent().getClassName());
        controller.destroy();

        NetworkErrorActivity retry = Robolectric.buildActivity(NetworkErrorActivity.class, error).setup().get();
        retry.findViewById(R.id.net_error_tv).performClick();
        // A second token means the retry reconnected, after which the scanner is started again.
        Idle.until(() -> socket.tokens.size() == 2);
        assertEquals(CaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Stops the service that openScanner started.
        app.stopSocketService();
    }
}
