package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.data.bean.LastDevice;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.RequestSigner;
import app.ble.timetable.StepTables;
import app.common.util.CommonUtils;
import app.prefs.PreferenceStore;
import recovery.dialog.RecoveryFailedDialog;
import standin.ble.MassageDevice;

/**
 * S16: Home's recovery of an unfinished treatment, as MainActivity starts it: the connector
 * reconnects to the last device and reads its user and status.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRecoveryTest {

    private Activity home;
    private PreferenceStore prefs;
    private MassageDevice jing;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildService(BluetoothLeService.class).create();
        prefs = PreferenceStore.getInstance(home);
        prefs.putStringSetting("USER_ID", "u1");
        prefs.putStringSetting("LAST_BLE_NAME" + "jing", "TBJKV1AB01XY");
        jing = new MassageDevice("TBJKV1AB01XY", "00:11:22:33:44:01", -60).advertise();
    }

    private BleConnectionManager recover() {
        BleConnectionManager connector = new BleConnectionManager(home, prefs, new RequestSigner(home));
        LastDevice lastDevice = new LastDevice();
        lastDevice.setProductName("jing");
        connector.lastDevice = lastDevice;
        connector.deviceAddress = jing.address;
        connector.loadingDialog.show();
        home.registerReceiver(connector.gattStatusReceiver, CommonUtils.makeGattUpdateIntentFilter());
        connector.mainHandler.postDelayed(new GattConnectRunnable(jing.address), 800L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return connector;
    }

    @Test
    public void runningTreatmentIsReopened() {
        jing.runFor("u1", StepTables.table6Far);
        BleConnectionManager connector = recover();
        assertEquals("u1", connector.deviceUserId);
        assertTrue(prefs.isProductMassDoing("jing"));
        assertEquals(jing.address, prefs.getLastBleAddress("jing"));
        assertFalse(connector.loadingDialog.isShowing());
    }

    @Test
    public void stoppedDeviceShowsTheFailureDialog() {
        recover();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecoveryFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs.isProductMassDoing("jing"));
    }
}
