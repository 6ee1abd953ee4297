package com.dravovo.mass.module.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.mass.module.treat.TreatActivity;
import com.dravovo.mass.view.dialog.SearchDeviceDialog;
import com.dravovo.mass.view.dialog.TipNoBtnDialog;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.TestUser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ble.BleServiceController;
import app.ble.timetable.StepTables;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;
import standin.ble.MassageDevice;

/**
 * T1-T3: search for a product's devices, connect, hand the plan to the device and start it; a
 * device in use by another user. The devices are MassageDevice stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MassageDevice jing;
    private String userId;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        userId = TestUser.login("13900000002");
        BleServiceController.InstanceHolder.INSTANCE.stepTable = StepTables.table6Far;
        jing = new MassageDevice("TBJKV1AB01XY", "00:11:22:33:44:01", -60).advertise();
        new MassageDevice("TBJKV1AB01ZZ", "00:11:22:33:44:02", -50).advertise();
        new MassageDevice("TBJKV1AB02QQ", "00:11:22:33:44:03", -40).advertise();
        new MassageDevice("Headset", "00:11:22:33:44:04", -30).advertise();
    }

    /**
     * Opens the search screen for jing, picks 15 minutes and searches; the scan runs its 5 s.
     */
    private SearchDeviceDialog search(SearchConnectActivity activity) {
        activity.mCheckBox.setChecked(true);
        click(activity.mTvBtn1);
        click(activity.mLlStartTreat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity.searchDeviceDialog;
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchConnectActivity open() {
        Intent intent = new Intent(app, SearchConnectActivity.class).putExtra("productName", "jing");
        return Robolectric.buildActivity(SearchConnectActivity.class, intent).setup().get();
    }

    private void pick(SearchDeviceDialog dialog, int position) {
        RecyclerView list = dialog.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void searchListsTheProductsDevicesBySignal() {
        SearchDeviceDialog dialog = search(open());
        List<String> names = new ArrayList<>();
        for (EasyScanResult result : dialog.scanResults) {
            names.add(result.getBluetoothDevice().getName());
        }
        assertEquals(List.of("TBJKV1AB01ZZ", "TBJKV1AB01XY"), names);
        assertTrue(dialog.mLlSearchDevice.isShown());
    }

    @Test
    public void connectWritesThePlanStartsTheDeviceAndSavesTheLastDevice() {
        SearchConnectActivity activity = open();
        pick(search(activity), 1);
        assertEquals(1, jing.status);
        assertEquals(StepTables.table6Far.length - 1, jing.plan.size());
        assertArrayEquals(new int[]{0, 15, 0, 1, 6}, jing.plan.get(0));
        assertTrue(activity.isFinishing());
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        assertTrue(preferences.isProductMassDoing("jing"));
        assertEquals(jing.address, preferences.getLastBleAddress("jing"));
        assertEquals("TBJKV1AB01XY", preferences.getLastBleName("jing"));
        android.database.Cursor row = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select bleAddress, treatmentTime, planIdx from lastDevice where userID = ?", new String[]{userId});
        assertTrue(row.moveToFirst());
        assertEquals(jing.address, row.getString(0));
        assertEquals(15, row.getInt(1));
        assertEquals(6, row.getInt(2));
    }

    /**
     * The device runs the plan of another user (the seed user, id 1): it is left as it is and the
     * treatment screen opens read-only (statusControl 1) with the owner's phone from the server.
     */
    @Test
    public void deviceInUseByAnotherUserOpensTheTreatmentReadOnly() {
        jing.runFor("1", StepTables.table8Far);
        SearchConnectActivity activity = open();
        pick(search(activity), 1);
        assertTrue(activity.isFinishing());
        assertEquals(8, jing.plan.get(0)[4]);
        assertEquals("1", jing.userId);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("statusControl", 0));
        assertEquals("1", next.getStringExtra("deviceUserId"));
        TreatActivity treat = Robolectric.buildActivity(TreatActivity.class, next).setup().get();
        // The owner's phone, and the reply to the owner's course record that the session keeps.
        Idle.until(() -> "13800000001".equals(treat.mTvSimplePhone.getText().toString())
                && treat.presenter.courseRecord != null && treat.presenter.courseRecord.getStatus() == 2);
        click(treat.mBtnAddStrength);
        assertEquals(20, jing.strength);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipNoBtnDialog);
        // Leaving the screen leaves the owner's treatment running.
        treat.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(treat.isFinishing());
        assertEquals(1, jing.status);
    }

    /** The other user's record that this phone keeps is the one the session goes on updating. */
    @Test
    public void deviceInUseByAnotherUserUpdatesTheRecordKeptHere() {
        String id = "0123456789abcdef0123456789abcdef";
        jing.recordId = (id + "----").getBytes(StandardCharsets.US_ASCII);
        ContentValues record = new ContentValues();
        record.put("ID", id);
        record.put("userID", "1");
        new DatabaseHelper(app).getWritableDatabase().insert("jingCourseRecord", null, record);
        jing.runFor("1", StepTables.table8Far);
        pick(search(open()), 1);
        TreatActivity treat = Robolectric.buildActivity(TreatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(id, treat.presenter.courseRecord.getID());
        android.database.Cursor row = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select status from jingCourseRecord where ID = ?", new String[]{id});
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getInt(0));
    }
}
