/*
 * Scans for nearby Bluetooth LE devices, connects to one through the shared BluetoothLeService
 * command queue, writes a step plan to it one row per acknowledged write, and then hands off to
 * the treat screen. startScan keeps single scan results whose address is in a stored list, sorted
 * by signal strength, while classifyScanResults splits batch results by the TBJK name prefix.
 * connect registers gattReceiver and then queues CONNECT_GATT, and the receiver moves the session
 * on through the service's broadcasts: connected, services discovered, values read or notified,
 * write acknowledgements, failed requests and disconnects. The characteristics picked at
 * discovery, plus plan, writeCount, status and busy, are shared between the receiver and
 * startTreatment. Once every plan row is acknowledged, the device and plan are saved to the
 * lastDevice table with one row per user id.
 */
package app.ble.treatment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.data.bean.LastDevice;
import com.dravovo.mass.R;

import app.api.RequestSigner;
import app.course.dao.BaseDao;
import app.course.dao.LastDeviceDao;
import app.database.DatabaseHelper;
import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import app.device.BluetoothHelper;
import app.ble.scan.BleScanner;
import app.ble.scan.ScanListener;
import app.ble.scan.ScanTask;
import app.ble.timetable.StepTables;
import app.prefs.PreferenceStore;
import app.common.util.CommonUtils;

import navigation.mvp.MvpPresenter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Presenter for the scan and connect screen. The view supplies loading, list, toast and closing
 * actions plus getChosenTimes, and this class holds all Bluetooth and session state, so detachView
 * is what stops its broadcasts and pending delayed work.
 */
public class TreatmentPresenter extends MvpPresenter<ScanModel, ScanView> {

    public final Activity activity;
    public final String productName;
    public final PreferenceStore preferences;
    /**
     * Shared singleton. Its characteristicMap is filled at service discovery with every
     * characteristic keyed by UUID string, and its stepTable is the source table for choosePlan.
     */
    public final BleServiceController gattCache;
    /**
     * Runs the delayed CONNECT_GATT request. detachView and scan error code 3 clear it, which also
     * cancels a connect that is still pending.
     */
    public final Handler handler;
    /**
     * Devices from single scan callbacks whose address is in the stored specific list, kept
     * strongest signal first. onDeviceFound synchronizes on this list while changing it.
     */
    public final List<EasyScanResult> scanResults = new ArrayList();
    /**
     * Batch results whose device name starts with TBJK, rebuilt from scratch for every batch.
     */
    public final List<EasyScanResult> trackedDevices = new ArrayList();
    /**
     * Batch results with any other non-null name, rebuilt the same way for every batch.
     */
    public final List<EasyScanResult> otherDevices = new ArrayList();
    /**
     * Set when the user ends the scan (a device picked, the dialog closed): later results are
     * dropped.
     */
    public boolean scanStopped = false;
    /**
     * Refreshed from BluetoothLeService.instance on every broadcast and in connect. Every queue
     * call checks it for null, since there may be no service instance yet.
     */
    public BluetoothLeService bleService;
    /**
     * Device being connected, set in connect. Every queued command uses it, and disconnect
     * broadcasts are matched against it.
     */
    public String address;
    public final RequestSigner requestSigner;
    public static final String TAG = "f";
    public BleScanner scanner;

    /**
     * Count of acknowledged writes on the plan characteristic, which is also the index of the next
     * plan row to send. startTreatment resets it to 0.
     */
    public int writeCount = 0;
    /**
     * Chosen at discovery along with the session, plan and user id characteristics below. Each
     * stays null when the service lacks that UUID, and every use checks for null first.
     */
    public BluetoothGattCharacteristic stateCharacteristic = null;
    public BluetoothGattCharacteristic sessionCharacteristic;
    public BluetoothGattCharacteristic planCharacteristic = null;
    public BluetoothGattCharacteristic userIdCharacteristic = null;
    /**
     * Last value read or notified from the state characteristic. It stays -1 until the first such
     * value arrives, which keeps the status check in the receiver idle.
     */
    public int status = -1;
    /**
     * Decoded from the user id characteristic, which is only read when the stored device name
     * starts with TBJK.
     */
    public String deviceUserId;
    /**
     * Set once a plan write starts, or once the treat screen is opened for a different user, so
     * repeated state messages do not start the plan again. It is cleared on detach, on a failed
     * request and on disconnect.
     */
    public boolean busy = false;
    /**
     * Rows of values sent as one write per row. Column 4 of row 0 picks the step table in
     * startTreatment and is stored as the plan index.
     */
    public int[][] plan;
    /**
     * Fourth space-separated number of the latest session characteristic value.
     */
    public int progress;

    /**
     * Takes an Activity rather than a plain Context because it registers receivers and starts
     * activities for a result through it.
     */
    public TreatmentPresenter(Activity activity, String productName) {
        this.activity = activity;
        this.productName = productName;
        preferences = PreferenceStore.getInstance(activity);
        gattCache = BleServiceController.InstanceHolder.INSTANCE;
        handler = new Handler();
        requestSigner = new RequestSigner(activity);
    }

    @Override
    public ScanModel createModel() {
        return new ScanModel();
    }

    /**
     * Clears busy, unregisters the receiver and drops all pending handler work, so a connect
     * scheduled by connect cannot run after the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        busy = false;
        unregisterReceiver();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Queues CLOSE_GATT for the current address. Nothing is queued when there is no service or no
     * address.
     */
    public final void closeGatt() {
        try {
            if (bleService != null && !TextUtils.isEmpty(address)) {
                bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CLOSE_GATT, address, null));
            }
        } catch (Exception e) {
            // closing is best effort
        }
    }

    /**
     * Android throws when the receiver is not registered. That happens when a failure branch has
     * already unregistered it and detachView runs later, so the exception is only printed.
     */
    public void unregisterReceiver() {
        try {
            activity.unregisterReceiver(gattReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One receiver handles all of the service's broadcasts. GATT steps arrive as separate intents,
     * so each branch carries on from whatever state the earlier branches left in the fields.
     */
    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Used both to queue discovery and to compare against the name of a failed request, so
            // a failed discovery is reported the same way as a failed connect.
            BleCommand.BleCommandType commandType = BleCommand.BleCommandType.DISCOVER_SERVICE;
            String action = intent.getAction();
            // A missing address extra becomes an empty string.
            String eventAddress = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR") != null ? intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR") : "";
            bleService = BluetoothLeService.instance;
            if ("com.dravovo.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)){
                // Once connected, services are discovered next, and characteristics can only be
                // looked up after that.
                getView().hideLoading();
                if (bleService != null) {
                    bleService.addCommand(new BleCommand(commandType, address));
                }
            }else {
                if ("com.dravovo.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)){
                    if (bleService != null) {
                        List<BluetoothGattService> services = bleService.getGattServices(address);
                        if (services != null) {
                            for (BluetoothGattService service : services){
                                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()){
                                    // Every characteristic of every service goes into the shared
                                    // map. A UUID that appears in more than one service keeps the
                                    // last one seen.
                                    gattCache.characteristicMap.put(characteristic.getUuid().toString(), characteristic);
                                }
                                // The fields are only reassigned when a service with this UUID is
                                // present; otherwise they keep their earlier values.
                                if (service.getUuid().toString().equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                                    stateCharacteristic = gattCache.characteristicMap.get("0000fff5-0000-1000-8000-00805f9b34fb");
                                            BluetoothGattCharacteristic powerCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff1-0000-1000-8000-00805f9b34fb");
                                            sessionCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff3-0000-1000-8000-00805f9b34fb");
                                            BluetoothGattCharacteristic strengthCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff2-0000-1000-8000-00805f9b34fb");
                                            BluetoothGattCharacteristic outputCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff4-0000-1000-8000-00805f9b34fb");
                                            planCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff6-0000-1000-8000-00805f9b34fb");
                                            BluetoothGattCharacteristic deviceCodeCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff7-0000-1000-8000-00805f9b34fb");
                                            userIdCharacteristic = gattCache.characteristicMap
                                                    .get("0000fff9-0000-1000-8000-00805f9b34fb");
                                            BluetoothGattCharacteristic recordIdCharacteristic = gattCache.characteristicMap
                                                    .get("0000fffa-0000-1000-8000-00805f9b34fb");
                                }
                            }

                        }
                        // Only devices whose stored name starts with TBJK have their user id read.
                        // For any other device deviceUserId is not filled here, and the status 1
                        // check below does nothing.
                        if (preferences.getLastBleName(productName).startsWith("TBJK")) {
                            readCharacteristics(TreatmentPresenter.this, userIdCharacteristic);
                        }
                        // These reads return the current values once. The notifications queued
                        // next report later changes through the same DATA_AVAILABLE branch.
                        readCharacteristics(TreatmentPresenter.this, stateCharacteristic, sessionCharacteristic);
                        BluetoothGattCharacteristic[] characteristics = {stateCharacteristic, sessionCharacteristic};

                        for(BluetoothGattCharacteristic chara : characteristics) {
                            if (chara != null && bleService != null) {
                                bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CHARACTERISTIC_NOTIFICATION, address, chara));
                            }
                        }
                    }
                }else {
                    if ("com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)){
                        String value = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_DATA");
                        String chr = intent.getStringExtra("CHARACTERISTIC_UUID");
                        if (!TextUtils.isEmpty(chr) && !TextUtils.isEmpty(value)) {
                            String data = value.trim();
                            // Stays -1 for any characteristic other than the three below.
                            byte uuidIndex = -1;
                            // The hash picks a candidate and equals confirms it. This maps the
                            // user id, session and state UUIDs to 0, 1 and 2, and any other UUID
                            // leaves -1, so only the status check below runs.
                            switch(chr.hashCode()) {
                                case 14909033:
                                    if (chr.equals("0000fff9-0000-1000-8000-00805f9b34fb")) {
                                        uuidIndex = 0;
                                    }
                                    break;
                                case 151266147:
                                    if (chr.equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
                                        uuidIndex = 1;
                                    }
                                    break;
                                case 1537469541:
                                    if (chr.equals("0000fff5-0000-1000-8000-00805f9b34fb")) {
                                        uuidIndex = 2;
                                    }
                            }
                            switch(uuidIndex) {
                                case 0:
                                    // the user id arrives as space separated character codes
                                    StringBuilder sb = new StringBuilder();
                                    // Each token is parsed as a decimal code, so "65 66 67"
                                    // becomes "ABC".
                                    String[] stringArray = data.split(" ");
                                    int count = stringArray.length;

                                    for(int index = 0; index < count; ++index) {
                                        String code = stringArray[index];
                                        sb.append((char)Integer.parseInt(code));
                                    }
                                    deviceUserId = sb.toString();
                                    break;
                                case 1:
                                    // "1 2 3 25" sets progress to 25. Fewer than four tokens leave
                                    // progress unchanged.
                                    String[] dataArray = data.split(" ");
                                    if (dataArray.length >= 4) {
                                        progress = Integer.parseInt(dataArray[3]);
                                    }
                                    break;
                                case 2:
                                    byte valideStatus = -1;
                                    // Only "0" to "3" map to 0 to 3; the equals calls guard
                                    // against other strings that share a hash.
                                    switch(data.hashCode()) {
                                        case 48:
                                            if (data.equals("0")) {
                                                valideStatus = 0;
                                            }
                                            break;
                                        case 49:
                                            if (data.equals("1")) {
                                                valideStatus = 1;
                                            }
                                            break;
                                        case 50:
                                            if (data.equals("2")) {
                                                valideStatus = 2;
                                            }
                                            break;
                                        case 51:
                                            if (data.equals("3")) {
                                                valideStatus = 3;
                                            }
                                    }
                                    // State 0 while idle starts the plan at once. startTreatment
                                    // sets busy, so the status check below is skipped for this
                                    // same message.
                                    if (valideStatus == 0 && !busy) {
                                        startTreatment(TreatmentPresenter.this);
                                    }

                                    // status keeps the parsed number, so messages from the other
                                    // characteristics later rerun the status check with it.
                                    status = Integer.parseInt(data);
                            }

                            // Runs after every characteristic message, not only state messages,
                            // and acts only on state 1 with deviceUserId known. With no stored
                            // device name the plan starts. For a TBJK name, a non-blank id that
                            // differs from the logged-in user opens the treat screen with
                            // statusControl 1 instead of writing a plan. Every other case starts
                            // the plan.
                            if (!busy && status != -1) {
                                switch(status) {
                                    case 1:
                                        if (!TextUtils.isEmpty(deviceUserId)) {
                                            if(TextUtils.isEmpty(preferences.getLastBleName(productName))){
                                                startTreatment(TreatmentPresenter.this);
                                            }
                                            else if (preferences.getLastBleName(productName).startsWith("TBJK")) {
                                                if (!(TextUtils.isEmpty(deviceUserId.trim())) && !deviceUserId.equals(preferences.getUserId())){
                                                    busy = true;
                                                    openTreatActivity(1);
                                                }
                                                else{
                                                    startTreatment(TreatmentPresenter.this);
                                                }
                                            }
                                            else
                                                startTreatment(TreatmentPresenter.this);
                                        }
                                        break;
                                }
                            }

                            return;
                        }
                    }else {
                        if ("com.dravovo.bluetooth.le.ACTION_DATA_WRITE_STATUS".equals(action)) {
                            if ("0000fff6-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(intent.getStringExtra("CHARACTERISTIC_UUID"))){
                                writeCount++;
                                // The plan that startTreatment last settled on, which may be a
                                // StepTables array.
                                int[][] step = plan;
                                // Every write acknowledgement on fff6 counts one plan row, because
                                // writePlanRow always writes to planCharacteristic, which is fff6.
                                // With a three-row plan, startTreatment writes row 0, then acks
                                // raise writeCount to 1 and 2 and write rows 1 and 2, and the
                                // third ack reaches 3 == plan.length and finishes the session.
                                if (writeCount == step.length) {
                                    // The last row is acknowledged: the value 1 is queued to the
                                    // state characteristic, the treat screen opens with
                                    // statusControl 0, and the device is recorded.
                                    if (stateCharacteristic != null) {
                                        // uint8 value 1 at offset 0
                                        stateCharacteristic.setValue(1, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                                        BluetoothGattCharacteristic[] characteristics = {stateCharacteristic};
                                        int count = characteristics.length;

                                        for(int index = 0; index < count; ++index) {
                                            BluetoothGattCharacteristic chara = characteristics[index];
                                            if (chara != null && bleService != null) {
                                                bleService.addCommand(new BleCommand(BleCommand.BleCommandType.WRITE_CHARACTERISTIC, address, chara));
                                            }
                                        }
                                    }
                                    // The rest of this branch still runs after the screen change,
                                    // so the database record below is written.
                                    openTreatActivity(0);
                                    //write last device information to local store
                                    LastDevice lastDevice = new LastDevice();
                                    lastDevice.setUserID(preferences.getUserId());
                                    lastDevice.setDeviceName(preferences.getLastBleName(productName));
                                    lastDevice.setBleAddress(address);
                                    lastDevice.setProductName(productName);
                                    lastDevice.setStartMassTime(System.currentTimeMillis());
                                    int sum = StepTables.sumMinutes(plan);
                                    // Summed step minutes times the chosen repeat count
                                    // (getChosenTimes): 15 minutes × 2 stores 30.
                                    lastDevice.setTreatmentTime(sum * getView().getChosenTimes());
                                    // Column 4 of the first row, the same value startTreatment
                                    // switches on.
                                    lastDevice.setPlanIdx(plan[0][4]);
                                    // Each row is stored as a string inside the JSON array, so a
                                    // single row {1, 2, 3} is saved as ["[1, 2, 3]"].
                                    JSONArray massPlan = new JSONArray();
                                    for (int[] row : plan) {
                                        ArrayList<Integer> rowValues = new ArrayList<>(row.length);
                                        for (int rowValue : row) {
                                            rowValues.add(rowValue);
                                        }
                                        massPlan.put(rowValues.toString());
                                    }
                                    lastDevice.setMassPlan(massPlan.toString());
                                    Context applicationContext = activity.getApplicationContext();
                                    new PreferenceStore(activity);
                                    DatabaseHelper dbHelper = new DatabaseHelper(applicationContext);
                                    // The lastDevice table is keyed by userID, so each user keeps
                                    // one entry that is updated with every completed session.
                                    LastDeviceDao dao = new LastDeviceDao(dbHelper, "lastDevice", "userID");
                                    String userId = lastDevice.getUserID();
                                    boolean exists = false;
                                    String tableName = dao.tableName;
                                    // The existence query runs only when the table and key column
                                    // names are set. Otherwise exists stays false and the insert
                                    // path is tried.
                                    if (tableName != null && !TextUtils.isEmpty(tableName)) {
                                        String keyColumn = dao.idColumn;
                                        if (keyColumn != null && !TextUtils.isEmpty(keyColumn)) {
                                            SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                                            Cursor cursor = null;
                                            try {
                                                // The user id is bound as a parameter, and a row
                                                // exists when the cursor has at least one result.
                                                cursor = database.rawQuery("select " + dao.idColumn + " from "
                                                        + dao.tableName + " where " + dao.idColumn + " = ?",
                                                        new String[]{userId});
                                                exists = cursor.moveToNext();
                                            } catch (Exception e) {
                                                Log.e(BaseDao.DEFAULT_TAG, "is exist [" + dao.tableName + "] error." + e.getMessage());
                                            } finally {
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                                dao.dbManager.release();
                                            }
                                        }
                                    }
                                    // An existing row is updated through the dao. A new user gets
                                    // a row built by toContentValues and inserted.
                                    if (exists) {
                                        dao.update(lastDevice);
                                    } else {
                                        String insertTable = dao.tableName;
                                        if (insertTable != null && !TextUtils.isEmpty(insertTable)) {
                                            SQLiteDatabase database = dao.dbManager.openWritableDatabase();
                                            try {
                                                ContentValues values = dao.toContentValues(lastDevice);
                                                database.insert(dao.tableName, null, values);
                                            } catch (Exception e) {
                                                Log.e(BaseDao.DEFAULT_TAG, "insert [" + dao.tableName + "] error." + e.getMessage());
                                            } finally {
                                                dao.dbManager.release();
                                            }
                                        }
                                    }
                                } else if (writeCount < step.length && planCharacteristic != null) {
                                    // Sends the row whose index equals the number of
                                    // acknowledgements so far.
                                    writePlanRow(writeCount, planCharacteristic);
                                }
                            }
                        }else {
                            if ("com.dravovo.bluetooth.le.ACTION_REQUEST_FAILED".equals(action)) {
                                String err = intent.getStringExtra("com.dravovo.bluetooth.le.REQUEST");
                                // A failed CONNECT_GATT or service discovery shows a connect
                                // failure, and any other failed request returns the view to
                                // searching. Both paths clear busy, stop broadcasts and queue a
                                // GATT close.
                                if (err.equals(BleCommand.BleCommandType.CONNECT_GATT.name()) || err.equals(commandType.name())) {
                                    busy = false;
                                    unregisterReceiver();
                                    closeGatt();
                                    getView().showConnectFailed();
                                }
                                else {
                                    busy = false;
                                    unregisterReceiver();
                                    closeGatt();
                                    getView().startSearch();
                                }
                            }else {
                                if ("com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action) && intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR") != null) {
                                    eventAddress = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR");
                                    // Disconnects for any other address are ignored.
                                    if (address.equals(eventAddress)) {
                                        busy = false;
                                        unregisterReceiver();
                                        closeGatt();
                                        getView().showConnectFailed();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Queues one READ per non-null characteristic, in argument order. Nothing is queued while the
     * service is null; the values come back later as DATA_AVAILABLE broadcasts.
     */
    public static void readCharacteristics(TreatmentPresenter presenter, BluetoothGattCharacteristic... characteristics) {
        for(BluetoothGattCharacteristic chara : characteristics) {
            if (chara != null && presenter.bleService != null) {
                presenter.bleService.addCommand(new BleCommand(BleCommand.BleCommandType.READ_CHARACTERISTIC, presenter.address, chara));
            }
        }
    }

    /**
     * Sets busy first so that state messages arriving in the meantime do not start a second run.
     * Names starting with TBJK keep the plan as given. "custom", and products other than jing and
     * yao, pass it through normalizeMiddleSteps. jing and yao replace it with a step table chosen
     * by column 4 of row 0, filled with the stored repeat count. plan must already be set,
     * normally by choosePlan, because row 0 is read here.
     */
    public static void startTreatment(TreatmentPresenter presenter) {
        presenter.busy = true;
        String name = presenter.preferences.getLastBleName(presenter.productName);
        if ("custom".equals(presenter.productName)) {
            if (!name.startsWith("TBJK")) {
                StepTables.normalizeMiddleSteps(presenter.plan);
            }
        } else if (!name.startsWith("TBJK")) {
            if (!"jing".equals(presenter.productName) && !"yao".equals(presenter.productName)) {
                StepTables.normalizeMiddleSteps(presenter.plan);
            } else {
                int[][] table = null;
                // For example, a value of 16 selects table16, while 7 or any other unlisted value
                // falls to defaultTable.
                switch (presenter.plan[0][4]) {
                    case 6:
                        table = StepTables.table6Near;
                        break;
                    case 8:
                        table = StepTables.table8Near;
                        break;
                    case 9:
                        table = StepTables.table9Near;
                        break;
                    case 10:
                        table = StepTables.table10Near;
                        break;
                    case 13:
                        table = StepTables.table13Near;
                        break;
                    case 14:
                        table = StepTables.table14Near;
                        break;
                    case 16:
                        table = StepTables.table16;
                        break;
                    case 17:
                        table = StepTables.table17;
                        break;
                    case 18:
                        table = StepTables.table18;
                        break;
                    case 19:
                        table = StepTables.table19;
                        break;
                    case 20:
                        table = StepTables.table20;
                        break;
                    case 21:
                        table = StepTables.table21;
                        break;
                    default:
                        table = StepTables.defaultTable;
                        break;
                }
                int times = presenter.preferences.getPlanChooseTimes(presenter.productName);
                StepTables.fillTotals(table, times);
                // plan now refers to the StepTables array itself, not a copy.
                presenter.plan = table;
            }
        }

        // Only row 0 is written here. Each later row waits for the previous row's acknowledgement
        // in gattReceiver.
        presenter.writeCount = 0;
        if (presenter.planCharacteristic != null) {
            presenter.writePlanRow(0, presenter.planCharacteristic);
        }
    }

    /**
     * Narrows each int to its low 8 bits: 5 becomes 0x05, 300 becomes 44, and 200 is held as the
     * signed byte -56 and sent as 0xC8. The write is only queued, and its acknowledgement
     * broadcast is what advances writeCount. index must lie within plan.
     */
    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void writePlanRow(int index, BluetoothGattCharacteristic characteristic) {
        int[] val = plan[index];
        byte[] bytes = new byte[val.length];

        for(int i = 0; i < val.length; ++i) {
            bytes[i] = (byte)val[i];
        }

        characteristic.setValue(bytes);
        if (bleService != null) {
            bleService.addCommand(new BleCommand(BleCommand.BleCommandType.WRITE_CHARACTERISTIC, address, characteristic));
        }
    }

    /**
     * Each check returns true when it has blocked the connect after prompting the user or updating
     * the view. They run in order Bluetooth on, permissions, location services, and the first one
     * that blocks stops the rest. The receiver is registered before CONNECT_GATT is queued 800 ms
     * later. Without a service instance the receiver is still registered, but no connect is
     * queued.
     */
    public void connect(String address) {
        if (checkBluetoothEnabled()){
            return;
        }
        if (checkPermissions()) {
            return;
        }
        if (checkLocationEnabled()) {
            return;
        }
        this.address = address;
        getView().showEmptyList();
        activity.registerReceiver(gattReceiver, CommonUtils.makeGattUpdateIntentFilter());
        if ((bleService = BluetoothLeService.instance) != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads this.address when it runs, so a second connect within 800 ms makes
                    // both requests target the newer address.
                    bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CONNECT_GATT,
                            TreatmentPresenter.this.address, null), true);
                }
            }, 800);
        }
    }

    /**
     * plan is null until this runs or startTreatment replaces it. The repeat count is also stored
     * per product, and startTreatment reads it back for jing and yao.
     */
    public void choosePlan(int times) {
        int[][] table = gattCache.stepTable;
        StepTables.fillTotals(table, times);
        plan = table;
        preferences.putIntSetting("PLAN_CHOOSE_TIMES" + productName, times);
    }

    /**
     * Saves the treat-times text as a message of type 101 for the current user through
     * CommonUtils.saveMessage, passing requestSigner.
     */
    public final void showTreatTimesDialog() {
        CommonUtils.saveMessage(requestSigner, preferences.getUserId(),
                "", "", activity.getString(R.string.jing_treat_times_content), Integer.parseInt("101"));
    }

    /**
     * Returns true when there is no adapter or it is switched off, after launching the system
     * enable request with request code 521.
     */
    public boolean checkBluetoothEnabled() {
        BluetoothHelper helper = BluetoothHelper.BluetoothHelperHolder.instance;
        if (!(helper.getBluetoothAdapter(activity) != null && helper.getBluetoothAdapter(activity).isEnabled())) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            activity.startActivityForResult(intent, 521);
            return true;
        }
        return false;
    } 

    /**
     * Stops at the first permission that is not granted and asks the view to request them. Returns
     * true when any permission is missing.
     */
    public boolean checkPermissions() {
        boolean allPermissionsAccepted = true;
        for (String permission : LocationPermissions.locationPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allPermissionsAccepted = false;
                break;
            }
        }
        if (!allPermissionsAccepted) {
            getView().checkLocationPermission();
        }
        return !allPermissionsAccepted;
    }

    /**
     * Treats location as off when neither the network nor the GPS provider is enabled, which
     * includes the case of no LocationManager. In that case it clears the list and returns true.
     */
    public boolean checkLocationEnabled() {
        LocationManager locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = false;
        boolean gpsProvider = false;
        if (locationManager != null) {
            networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (!networkProvider && !gpsProvider) {
            getView().clearList();
            return true;
        }
        return false;
    }

    /**
     * Stores the in-progress flag, address, product and display name, then routes to the treat
     * screen with the device user id and statusControl, and closes this screen. statusControl is 0
     * after a completed plan write and 1 when the device's user id differs from the logged-in
     * user.
     */
    public final void openTreatActivity(int statusControl) {
        preferences.putBooleanSetting("PRODUCT_MASS_DOING" + productName, true);
        preferences.putStringSetting("LAST_BLE_ADDRESS" + productName, address);
        preferences.putStringSetting("LAST_TREATED_NAME", CommonUtils.getProductName(productName));
        preferences.putStringSetting("LAST_PRODUCT", productName);
        ARouter.getInstance().build("/mass/treatActivity")
                .withString("productName", productName)
                .withString("deviceAddress",address)
                .withInt("statusControl", statusControl)
                .withString("deviceUserId", deviceUserId)
                .navigation();
        getView().closeScreen();
    }

    /**
     * Empties all three lists and shows them with code 501 before the scan starts.
     */
    public void startScan() {
        scanResults.clear();
        trackedDevices.clear();
        otherDevices.clear();
        scanStopped = false;
        getView().showScanResults(501, scanResults, otherDevices);

        BleScanner.Builder scanBuilder = new BleScanner.Builder();
        scanBuilder.listener = new ScanListenerImpl(this) {
            @Override
            protected void onDeviceFound(@NotNull EasyScanResult device) {
                synchronized(scanResults) {
                    if (device != null && device.getBluetoothDevice() != null) {
                        // Only addresses in the stored specific list are kept, and a device
                        // already in the list is not added twice.
                        for (String address : preferences.getSpecificBle()) {
                            if (address.equals(device.getBluetoothDevice().getAddress())) {
                                if (!scanResults.contains(device))
                                    scanResults.add(device);
                                break;
                            }
                        }
                    }
                    // Sorted by RSSI, strongest first, so -40 comes before -70. Equal values keep
                    // their order because Collections.sort is stable.
                    Collections.sort(scanResults, new Comparator<EasyScanResult>(){
                        @Override
                        public int compare(EasyScanResult r1, EasyScanResult r2) {
                            int rssi1 = r1.getRssi();
                            int rssi2 = r2.getRssi();
                            return rssi2 < rssi1 ? -1 : (rssi2 == rssi1 ? 0 : 1);
                        }
                    });
                }
                    getView().startSearch();
                    // Stops the scan once the list holds as many entries as the stored specific
                    // list.
                    if (scanResults.size() == preferences.getSpecificBle().size()) {
                        scanner.stopScan(activity);
                    }

            }

            public void onBatchScanResults(@NotNull List results) {
                super.onBatchScanResults(results);
                // Batch results skip the address filter and go straight to classifyScanResults.
                classifyScanResults(TreatmentPresenter.this, results);
            }

            public void onError(int errorCode, @NotNull String errorMessage) {
                Log.e("ble_scan_result", "errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                // Error code 3 cancels the presenter's pending handler work, including a delayed
                // connect, and shows a toast. Any other code is only logged.
                if (errorCode == 3) {
                    handler.removeCallbacksAndMessages(null);
                    getView().toast(R.string.scan_error_tip);
                }

            }
        };
        BleScanner bleScanner = new BleScanner(scanBuilder);
        scanner = bleScanner;
        // Clears scanner state left over from an earlier run before starting again.
        bleScanner.handler.removeCallbacksAndMessages(null);
        bleScanner.seenAddresses.clear();
        bleScanner.deviceFilter = productName;
        BluetoothAdapter adapter = BluetoothHelper.BluetoothHelperHolder.instance.getBluetoothAdapter(activity);
        if (adapter != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
                if (leScanner != null) {
                    // With serviceUuid null the filter list stays empty, so the platform reports
                    // every advertising device to the callbacks.
                    ArrayList<ScanFilter> filters = new ArrayList<>();
                    // no service uuid filter is configured
                    String serviceUuid = null;
                    if (!TextUtils.isEmpty(serviceUuid)) {
                        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build());
                    }
                    ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
                    // setCallbackType exists only from API 23, so older versions keep the default
                    // callback type.
                    settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                    }
                    leScanner.startScan(filters, settingsBuilder.build(), bleScanner.scanCallback);
                }
            } else {
                // Before API 21 the legacy startLeScan callback is used.
                adapter.startLeScan(bleScanner.leScanCallback);
            }
            // ScanTask is posted once per start, after scanPeriodMillis. With no adapter, neither
            // the scan nor the task is started.
            bleScanner.handler.postDelayed(new ScanTask(bleScanner, activity), bleScanner.scanPeriodMillis);
        }
    }

    /**
     * The listener BleScanner reports through: it hands results to this presenter.
     */
    public static class ScanListenerImpl extends ScanListener {
        /**
         * Kept so the anonymous listener in startScan is built around this presenter.
         */
        public final TreatmentPresenter presenter;

        public ScanListenerImpl(TreatmentPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Each batch replaces both lists, and results with no device or no name are dropped. Names
     * starting with TBJK go to trackedDevices and all other named results to otherDevices,
     * skipping any already in either list. Both lists are re-sorted with RssiComparator after
     * every result.
     */
    public static void classifyScanResults(TreatmentPresenter presenter, List results) {
        presenter.trackedDevices.clear();
        presenter.otherDevices.clear();

        for (EasyScanResult result : (List<EasyScanResult>) results) {
            if (result != null && result.getBluetoothDevice() != null
                    && result.getBluetoothDevice().getName() != null) {
                if (!presenter.trackedDevices.contains(result) && !presenter.otherDevices.contains(result)) {
                    if (result.getBluetoothDevice().getName().startsWith("TBJK")) {
                        presenter.trackedDevices.add(result);
                    } else {
                        presenter.otherDevices.add(result);
                    }
                }

                Collections.sort(presenter.trackedDevices, new RssiComparator(presenter));
                Collections.sort(presenter.otherDevices, new RssiComparator(presenter));
            }
        }
    }
}
