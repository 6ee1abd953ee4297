package com.dravovo.mass.module.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.mass.view.dialog.SearchDeviceDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import app.ble.BleServiceController;
import app.ble.timetable.StepTables;
import app.ble.treatment.TreatmentPresenter;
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

    @Before
    public void setUp() {
        // ButterKnife's click debounce is re-armed by a post that an earlier test may have left.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(BluetoothLeService.class).create();
        PreferenceStore.getInstance(app).putStringSetting("USER_ID", "u1");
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
                .rawQuery("select bleAddress, treatmentTime, planIdx from lastDevice where userID = 'u1'", null);
        assertTrue(row.moveToFirst());
        assertEquals(jing.address, row.getString(0));
        assertEquals(15, row.getInt(1));
        assertEquals(6, row.getInt(2));
    }

    /**
     * The device runs another user's plan: it is left as it is and the treatment screen opens
     * read-only for that user (statusControl 1).
     */
    @Test
    public void deviceInUseByAnotherUserOpensTheTreatmentReadOnly() {
        jing.runFor("u2", StepTables.table8Far);
        SearchConnectActivity activity = open();
        TreatmentPresenter presenter = activity.presenter;
        pick(search(activity), 1);
        assertEquals("u2", presenter.deviceUserId);
        assertTrue(presenter.busy);
        assertTrue(activity.isFinishing());
        assertEquals(8, jing.plan.get(0)[4]);
        assertEquals("u2", jing.userId);
        assertEquals(1, jing.status);
    }
}
