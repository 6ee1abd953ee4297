package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.dravovo.mass.module.treat.TreatActivity;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.TestUser;
import com.dravovo.taibang.module.main.MainActivity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ble.timetable.StepTables;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;
import recovery.dialog.RecoveryFailedDialog;
import standin.api.ApiStandIn;
import standin.ble.MassageDevice;

/**
 * S16: Home's start recovers a treatment that the lastDevice row says is still running: it
 * reconnects to the device, reads its user and status and reopens the treatment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRecoveryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MassageDevice jing;
    private String userId;

    /** The user is logged in; a jing treatment (table6Far twice: 30 minutes) started a minute ago. */
    @Before
    public void setUp() {
        userId = TestUser.login("13800000001");
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putBooleanSetting("SHOW_PP_DIALOG27", false);
        prefs.putStringSetting("LAST_BLE_NAME" + "jing", "TBJKV1AB01XY");
        jing = new MassageDevice("TBJKV1AB01XY", "00:11:22:33:44:01", -60).advertise();
        JSONArray plan = new JSONArray();
        for (int[] row : StepTables.table6Far) {
            plan.put(Arrays.toString(row));
        }
        ContentValues row = new ContentValues();
        row.put("userID", userId);
        row.put("deviceName", jing.name);
        row.put("bleAddress", jing.address);
        row.put("productName", "jing");
        row.put("startMassTime", System.currentTimeMillis() - 60_000);
        row.put("treatmentTime", 30);
        row.put("planIdx", 6);
        row.put("massPlan", plan.toString());
        new DatabaseHelper(app).getWritableDatabase().insert("lastDevice", null, row);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Home starts; its device list (and the other start requests) come back from the server. */
    private void home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> home.deviceList.size() == 5);
        idle(3);
    }

    /** Home starts with the user's treatment running on the device: the treatment screen reopens. */
    private TreatActivity reopen() {
        jing.runFor(userId, StepTables.table6Far);
        home();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TreatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("statusControl", 0));
        assertEquals(userId, next.getStringExtra("deviceUserId"));
        assertTrue(PreferenceStore.getInstance(app).isProductMassDoing("jing"));
        TreatActivity treat = Robolectric.buildActivity(TreatActivity.class, next).setup().get();
        idle(2);
        return treat;
    }

    @Test
    public void runningTreatmentIsReopenedAndRunsToItsEnd() {
        TreatActivity treat = reopen();
        assertEquals("30分钟", treat.mTvRemainTime.getText().toString());
        idle(60);
        assertEquals("29分钟", treat.mTvRemainTime.getText().toString());
        idle(30 * 60);
        // The session's record upload has its reply: nothing of this test reaches the next.
        Idle.until(() -> treat.presenter.courseRecord.getStatus() == 2);
        assertEquals("complete", shadowOf(app).getNextStartedActivity().getStringExtra("massStopReason"));
    }

    @Test
    public void reopenedTreatmentHearsTheDeviceStopAndHomeNoLongerDoes() {
        TreatActivity treat = reopen();
        jing.fault(5);
        idle(1);
        Idle.until(() -> treat.presenter.courseRecord.getStatus() == 2);
        assertEquals("short_circuit", shadowOf(app).getNextStartedActivity().getStringExtra("massStopReason"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RecoveryFailedDialog);
    }

    /** A device without a TBJK name goes on with the user's latest record while its plan lasts. */
    @Test
    public void deviceWithoutATbjkNameGoesOnWithTheLatestRecord() {
        PreferenceStore.getInstance(app).putStringSetting("LAST_BLE_NAME" + "jing", "JJQ01");
        ContentValues record = new ContentValues();
        record.put("ID", "r1");
        record.put("userID", userId);
        record.put("createTime", System.currentTimeMillis() - 60_000);
        record.put("planTime", 30);
        new DatabaseHelper(app).getWritableDatabase().insert("jingCourseRecord", null, record);
        jing.runFor(userId, StepTables.table6Far);
        home();
        TreatActivity treat = Robolectric.buildActivity(TreatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle(60);
        jing.fault(5);
        idle(1);
        List<JsonObject> server = ApiStandIn.start().data.courseRecords;
        Idle.until(() -> server.size() == 1);
        assertEquals("r1", server.get(0).get("id").getAsString());
        assertEquals("r1", treat.presenter.courseRecord.getID());
    }

    @Test
    public void stoppedDeviceShowsTheFailureDialog() {
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecoveryFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
