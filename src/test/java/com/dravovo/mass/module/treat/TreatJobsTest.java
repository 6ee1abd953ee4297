/*
 * Robolectric tests exercise TreatActivity the way the app reaches it. Each session goes through
 * the search screen, connects one MassageDevice, lets it start the plan and builds the treatment
 * screen from the Intent the search screen started. The treat helper holds the shared state: the
 * current device, the live treatment controller and, once a session has ended, the search Intent
 * it went back to, which the next call reuses so one test can run several sessions. Tests then
 * advance the main looper's clock and read the device, the screen, the database, notifications and
 * ApiStandIn.
 */
package com.dravovo.mass.module.treat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.mass.R;
import com.dravovo.mass.module.search.SearchConnectActivity;
import com.dravovo.mass.view.dialog.SearchDeviceDialog;
import com.dravovo.mass.view.dialog.TipOnlyBtnDialog;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.TestUser;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ble.BleServiceController;
import app.ble.timetable.StepTables;
import app.common.util.CommonUtils;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;
import standin.ble.MassageDevice;

/**
 * T4-T7: the treatment screen on a running stand-in device, reached as the app reaches it: the
 * search screen connects the device, starts the plan and opens TreatActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TreatJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MassageDevice device;
    private String userId;
    /** Runs once the device has the first plan row. */
    private Runnable whilePlanIsWritten;
    /**
     * The treatment screen from the last treat call; the next call destroys it once the new search
     * screen is up.
     */
    private ActivityController<TreatActivity> treatScreen;
    /** The search screen that the last session's end opened. */
    private Intent searchAgain;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The returned id is compared with the userID column of the course record.
        userId = TestUser.login("13800000001");
    }

    private TreatActivity treat(String product, String name, int[][] table) {
        // Defaults to device strength 20 and the 15-minute choice.
        return treat(product, name, table, 20, false);
    }

    /** Picks 15 (or 30) minutes on the search screen, connects the device, opens the treatment screen. */
    private TreatActivity treat(String product, String name, int[][] table, int strength, boolean thirty) {
        // Puts the table into the controller before the search, since the plan written on connect
        // comes from it (see BleJobsTest).
        BleServiceController.InstanceHolder.INSTANCE.stepTable = table;
        // A new device is made on each call at the same address, with the given name and strength.
        device = new MassageDevice(name, "00:11:22:33:44:01", -50).advertise();
        device.strength = strength;
        // After an ended session, the search Intent that session started is reused, massStopReason
        // extra included; otherwise a fresh Intent for the product is used.
        Intent intent = searchAgain != null ? searchAgain : new Intent(app, SearchConnectActivity.class).putExtra("productName", product);
        ActivityController<SearchConnectActivity> controller = Robolectric.buildActivity(SearchConnectActivity.class, intent).setup();
        if (treatScreen != null) {
            // As on Android, the finished treatment screen goes once the screen it opened is up;
            // it stops the BLE service.
            treatScreen.pause().stop().destroy();
        }
        SearchConnectActivity search = controller.get();
        search.mCheckBox.setChecked(true);
        // mTvBtn2 picks 30 minutes and mTvBtn1 picks 15.
        click(thirty ? search.mTvBtn2 : search.mTvBtn1);
        click(search.mLlStartTreat);
        // Six seconds cover the 5-second scan.
        idle(6);
        SearchDeviceDialog dialog = search.searchDeviceDialog;
        RecyclerView list = dialog.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Only one device advertises here, so it is list position 0.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        if (whilePlanIsWritten != null) {
            // Runs single main-looper tasks until the device holds its first plan row, at most
            // 10,000 tasks, and then runs the hook partway through the upload; if no row arrives
            // within that limit, the hook still runs.
            for (int task = 0; device.plan.isEmpty() && task < 10_000; task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            whilePlanIsWritten.run();
        }
        idle(2);
        // The search screen must have finished by now; it is then destroyed, as Android would do
        // once it is gone.
        assertTrue(search.isFinishing());
        controller.pause().stop().destroy();
        // The search screen must have started TreatActivity; building it from that Intent passes
        // on the session's extras.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TreatActivity.class.getName(), next.getComponent().getClassName());
        treatScreen = Robolectric.buildActivity(TreatActivity.class, next).setup();
        idle(2);
        return treatScreen.get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Opens a new helper on every call and runs the raw query without arguments.
     */
    private Cursor rows(String sql) {
        return new DatabaseHelper(app).getReadableDatabase().rawQuery(sql, null);
    }

    /** The search screen the session went back to, with its reason. */
    private String stopReason() {
        // getNextStartedActivity removes the Intent from the queue, so this is called once per
        // ended session; the Intent is kept so the next treat call reopens the same search.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchConnectActivity.class.getName(), next.getComponent().getClassName());
        searchAgain = next;
        return next.getStringExtra("massStopReason");
    }

    @Test
    public void screenShowsTimeBatteryTechniqueAndPlusMinusSetTheDevicesStrength() {
        TreatActivity treat = treat("jing", "TBJKV1AB01XY", StepTables.table6Far);
        // At the start, total and remaining time both show 15 minutes, and the battery reads 73%.
        assertEquals("15分钟", text(treat.mTvTotalTime));
        assertEquals("15分钟", text(treat.mTvRemainTime));
        assertEquals("73%", text(treat.mTvDeviceBattery));
        // A new raw battery value is set on the device; one minute later the screen shows 82%, so
        // the reading is refreshed within 60 seconds.
        device.battery = 3105;
        assertEquals("当前手法：整理", text(treat.mTvTechnique));
        assertEquals("颈舒--2024618", text(treat.mTvDeviceCode));
        // After 60 seconds the remaining time is one minute lower, and notification 205 is posted
        // while the session runs.
        idle(60);
        assertEquals("14分钟", text(treat.mTvRemainTime));
        assertEquals("82%", text(treat.mTvDeviceBattery));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(205));

        // Each tap moves the device's strength by one: 20 to 21, then two taps down to 19. A
        // second of idling lets each write reach the device.
        click(treat.mBtnAddStrength);
        idle(1);
        assertEquals(21, device.strength);
        click(treat.mBtnReduceStrength);
        click(treat.mBtnReduceStrength);
        idle(1);
        assertEquals(19, device.strength);
        // held down: one step every 200 ms
        treat.mBtnAddStrength.setPressed(true);
        // Held for 1.1 seconds, strength goes from 19 to 25, six steps, and the presenter's
        // strength agrees with the device.
        treat.mBtnAddStrength.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Releasing the pressed state ends the repeat before the final check.
        treat.mBtnAddStrength.setPressed(false);
        idle(1);
        assertEquals(25, device.strength);
        assertEquals(25, treat.presenter.strength);
    }

    /**
     * Remaining time counts the passes still to come; strength stays within 0..100 on the device.
     */
    @Test
    public void remainingTimeCountsLaterPassesAndStrengthStaysWithinItsLimits() {
        // Starts the device at strength 100 and picks 30 minutes.
        TreatActivity treat = treat("jing", "TBJKV1AB01XY", StepTables.table6Far, 100, true);
        assertEquals("30分钟", text(treat.mTvTotalTime));
        idle(60);
        assertEquals("29分钟", text(treat.mTvRemainTime));
        // Plus at 100 leaves the device at 100.
        click(treat.mBtnAddStrength);
        idle(1);
        assertEquals(100, device.strength);
        // Holding minus for 25 seconds would give 125 steps at 200 ms, more than the 100 needed to
        // reach 0, yet the device and presenter.intensity both stop at 0.
        treat.mBtnReduceStrength.setPressed(true);
        treat.mBtnReduceStrength.performLongClick();
        idle(25);
        treat.mBtnReduceStrength.setPressed(false);
        idle(1);
        assertEquals(0, device.strength);
        assertEquals(0, treat.presenter.intensity);
    }

    /** A status "0" the device reports again while the plan is being written does not restart it. */
    @Test
    public void idleStatusDuringThePlanUploadDoesNotStartItAgain() {
        // Broadcasts ACTION_DATA_AVAILABLE, limited to the app's package, for this device's fff5
        // characteristic with data "0". It arrives after the first plan row and before the rest of
        // the upload.
        whilePlanIsWritten = () -> app.sendBroadcast(new Intent(BluetoothLeService.ACTION_DATA_AVAILABLE)
                .setPackage(app.getPackageName()).putExtra(BluetoothLeService.EXTRA_ADDR, device.address)
                .putExtra(BluetoothLeService.CHARACTERISTIC_UUID, device.characteristic("fff5").getUuid().toString())
                .putExtra(BluetoothLeService.EXTRA_DATA, "0"));
        treat("jing", "TBJKV1AB01XY", StepTables.table6Far);
        // The device still ends in status 1 and holds exactly table6Far.length - 1 rows, as after
        // a single upload.
        assertEquals(1, device.status);
        assertEquals(StepTables.table6Far.length - 1, device.plan.size());
    }

    /** Confirms the stop dialog: the device stops and the screen goes back to the search screen. */
    private void stop(TreatActivity treat) {
        // Stop opens a confirm dialog; confirming it and idling a second lets the device stop and
        // the next screen start.
        click(treat.findViewById(R.id.btn_stop_treat));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_confirm));
        idle(1);
    }

    @Test
    public void courseRecordIsKeptInTheProductTableUpdatedEachFrameAndUploaded() {
        TreatActivity treat = treat("jing", "TBJKV1AB01XY", StepTables.table6Far);
        String id = treat.presenter.recordId;
        // The presenter's record id is also written to the device, followed by "----", as ASCII
        // bytes.
        assertEquals(id + "----", new String(device.recordId, java.nio.charset.StandardCharsets.US_ASCII));
        List<JsonObject> server = ApiStandIn.start().data.courseRecords;
        // The course record reaches ApiStandIn asynchronously with the same id.
        Idle.until(() -> server.size() == 1);
        assertEquals(id, server.get(0).get("id").getAsString());
        // After 120 seconds the local jingCourseRecord row shows massTime 2, one per minute, and
        // belongs to the logged-in user.
        idle(120);
        Cursor row = rows("select massTime, userID from jingCourseRecord where ID = '" + id + "'");
        assertTrue(row.moveToFirst());
        assertEquals(2, row.getInt(0));
        assertEquals(userId, row.getString(1));

        // After stop, the server copy reaches massTime 2 and the local row reaches status 2, both
        // asynchronously.
        stop(treat);
        Idle.until(() -> server.get(0).get("massTime").getAsInt() == 2);
        Idle.until(() -> {
            Cursor status = rows("select status from jingCourseRecord where ID = '" + id + "'");
            return status.moveToFirst() && status.getInt(0) == 2;
        });
    }

    @Test
    public void stopAsksThenStopsTheDeviceAndGoesBackToSearch() {
        TreatActivity treat = treat("jing", "TBJKV1AB01XY", StepTables.table6Far);
        click(treat.findViewById(R.id.btn_stop_treat));
        // Cancel leaves the device at status 1 and starts no screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_cancel));
        idle(1);
        assertEquals(1, device.status);
        assertNull(shadowOf(app).getNextStartedActivity());

        stop(treat);
        // Confirming stops the device (status 0) and goes back to search with the reason "stop";
        // notification 205 is removed.
        assertEquals(0, device.status);
        assertEquals("stop", stopReason());
        assertTrue(treat.isFinishing());
        assertNull(shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE)).getNotification(205));
    }

    /**
     * Each way a session ends saves its notices as messages, shows them as notifications while the
     * app is in the background and goes back to the search screen with its reason; the next
     * treatment in the same run connects and starts again.
     */
    @Test
    public void eachEndSavesItsMessagesNotifiesAndReturnsWithItsReason() {
        // Reports the app's process at background importance, the condition under which the doc
        // comment says the end notices become notifications.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(app.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        NotificationManager notifications = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // Each row gives the reason expected in massStopReason, the notification ids that must be
        // posted, and the names of string resources whose texts must appear among the saved
        // message bodies.
        String[][] ends = {
                {"complete", "203 204", "treat_time_content treat_intensity_content jing_treat_end_content"},
                {"shut_down", "200 201", "ble_disconnect_content device_no_power_content"},
                {"short_circuit", "200 201", "ble_disconnect_content device_no_power_content"},
                {"disconnect", "200", "ble_disconnect_content"}};
        for (String[] end : ends) {
            // Notifications and messageRecord are cleared before each session, so each row checks
            // only that session's output.
            notifications.cancelAll();
            new DatabaseHelper(app).getWritableDatabase().delete("messageRecord", null, null);
            // From the second row on, treat reuses the search Intent kept by stopReason, so
            // sessions follow each other in one run.
            TreatActivity treat = treat("jing", "TBJKV1AB01XY", StepTables.table6Far);
            switch (end[0]) {
                case "complete":
                    // Idling all 15 minutes lets the plan run to its end.
                    idle(15 * 60);
                    break;
                case "shut_down":
                    // The table expects fault 2 to end as shut_down and fault 5 as short_circuit,
                    // both with notifications 200 and 201.
                    device.fault(2);
                    break;
                case "short_circuit":
                    device.fault(5);
                    break;
                default:
                    // Taking the device out of range ends the session as disconnect, with only
                    // notification 200.
                    device.outOfRange();
                    break;
            }
            idle(1);
            assertEquals(end[0], stopReason());
            assertTrue(treat.isFinishing());
            for (String id : end[1].split(" ")) {
                assertNotNull(end[0] + " " + id, shadowOf(notifications).getNotification(Integer.parseInt(id)));
            }
            // Notification 205, which is posted while a session runs, must be gone at every end.
            assertNull(shadowOf(notifications).getNotification(205));
            Cursor messages = rows("select body from messageRecord");
            // Bodies are joined with '|' and each expected text is searched for among them; a
            // resource name that does not exist gives id 0, and getString then throws.
            StringBuilder bodies = new StringBuilder();
            while (messages.moveToNext()) {
                bodies.append(messages.getString(0)).append('|');
            }
            for (String name : end[2].split(" ")) {
                String body = app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
                assertTrue(end[0] + " " + name, bodies.toString().contains(body));
            }
        }
    }

    @Test
    public void shoulderVideoFollowsTheRemainingTimeAndLowBatteryWarnsOncePerTenMinutes() {
        // Three video entries for mass/jian, each a full URL under the base URL, are put into
        // ApiStandIn before the screen opens.
        List<JsonObject> videos = new java.util.ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("video", CommonUtils.getBaseUrl() + "files/jian" + i + ".mp4");
            videos.add(video);
        }
        ApiStandIn.start().data.videos.put("mass/jian", videos);
        // The jian device runs table18, and the video player is shown for this product.
        TreatActivity treat = treat("jian", "TBJKV1AB03XY", StepTables.table18);
        assertEquals(View.VISIBLE, treat.mJzTreatVideo.getVisibility());
        Idle.until(() -> treat.mJzTreatVideo.jzDataSource != null);
        // URLs are compared after passing through the application's proxy, which is the form the
        // player receives.
        assertEquals(proxied(CommonUtils.getBaseUrl() + "files/jian1.mp4"), treat.mJzTreatVideo.jzDataSource.getCurrentUrl());
        // After ten minutes the remaining time reads 20 minutes and the player has moved on to the
        // second video.
        idle(10 * 60);
        assertEquals("20分钟", text(treat.mTvRemainTime));
        assertEquals(proxied(CommonUtils.getBaseUrl() + "files/jian2.mp4"), treat.mJzTreatVideo.jzDataSource.getCurrentUrl());

        // A lower battery value brings up the low-power TipOnlyBtnDialog within a minute.
        device.battery = 2650;
        idle(60);
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(low instanceof TipOnlyBtnDialog);
        assertEquals(app.getString(R.string.low_power_tip), text(((TipOnlyBtnDialog) low).mTvTipContent));
        // After the dialog is dismissed, another minute brings no new one: the latest dialog is
        // still the dismissed, hidden one.
        low.dismiss();
        idle(60);
        assertTrue(ShadowDialog.getLatestDialog() == low && !low.isShowing());
        // Moving jian's LAST_LOW_POWER_TIME back 600,000 ms, ten minutes, makes the warning due
        // again, and the next minute shows a new dialog.
        PreferenceStore.getInstance(app).putLongSetting("LAST_LOW_POWER_TIME" + "jian", System.currentTimeMillis() - 600_000);
        idle(60);
        assertTrue(ShadowDialog.getLatestDialog() != low);
    }

    private String proxied(String url) {
        // Returns the URL that the application's proxy serves for the given file URL.
        return com.dravovo.base.TaiBangApplication.getProxy(app).getProxyUrl(url);
    }
}
