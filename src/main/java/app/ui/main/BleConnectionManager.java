/*
 * Recovers a BLE treatment session. bindBleService binds the service, registers gattStatusReceiver
 * and, 800 ms later, queues a GATT connect to deviceAddress. In the receiver, a connect queues
 * discovery; discovery fills BleServiceController's characteristic map, queues reads of fff5 (and
 * of fff9 for TBJK devices) and turns on fff5 notifications. fff9 data sets deviceUserId, and fff5
 * status 1 hands the link to the treatment screen. Statuses 0, 2 and 3, a failed request or a
 * disconnect of deviceAddress end in abortRecovery. deviceAddress and lastDevice must be set
 * before binding, because the receiver dereferences both.
 */
package app.ui.main;

import app.common.util.CommonUtils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.data.bean.LastDevice;

import java.util.List;

import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import app.api.RequestSigner;
import app.prefs.PreferenceStore;
import recovery.dialog.RecoveryFailedDialog;
import recovery.dialog.RecoveryTreatDialog;

public class BleConnectionManager {
    public static final String TAG = "h";
    public final Context context;
    /**
     * Built on the main looper so the delayed connect in bindBleService runs on the main thread,
     * whichever thread binds.
     */
    public final Handler mainHandler;
    public PreferenceStore appPrefs;
    public LastDevice lastDevice;
    public String deviceAddress;
    public String deviceUserId;
    public final RecoveryTreatDialog loadingDialog;
    public BluetoothLeService bleService;
    public RequestSigner requestSigner;
    /**
     * Registered and unregistered on the same context, as Android requires. It stays registered
     * until abortRecovery or the status-1 hand-over.
     */
    public final BroadcastReceiver gattStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR") != null) {
                intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR");
            }

            // Refreshed from the service's static instance on every broadcast, so
            // readCharacteristics and the commands below use the live service.
            bleService = BluetoothLeService.instance;
            if ("com.dravovo.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                if (bleService != null) {
                    // Discovery is queued for deviceAddress, not for the broadcast's address; its
                    // completion comes back as ACTION_GATT_SERVICES_DISCOVERED.
                    bleService.addCommand(new BleCommand(BleCommand.BleCommandType.DISCOVER_SERVICE, deviceAddress));
                }
            } else if ("com.dravovo.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                if (bleService != null) {
                    List<BluetoothGattService> services = bleService.getGattServices(deviceAddress);
                    if (services != null) {
                        for (BluetoothGattService bluetoothGattService : services) {
                            for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                                BleServiceController instance = BleServiceController.InstanceHolder.INSTANCE;

                                // UUID.toString yields lowercase hex, which matches the lowercase
                                // keys looked up below. A UUID found in two services keeps the
                                // characteristic seen last.
                                String uuid = bluetoothGattCharacteristic.getUuid().toString();
                                instance.characteristicMap.put(uuid, bluetoothGattCharacteristic);

                            }
                        }
                    }
                    // Only devices whose stored BLE name starts with TBJK get the fff9 read that
                    // fills deviceUserId; others reach the hand-over without a value from fff9.
                    if (appPrefs.getLastBleName(lastDevice.getProductName()).startsWith("TBJK")) {
                        // A characteristic missing from the map leaves null in the array, which
                        // readCharacteristics skips.
                        BluetoothGattCharacteristic[] userIdCharacteristics = new BluetoothGattCharacteristic[]{BleServiceController.InstanceHolder.INSTANCE.characteristicMap.get("0000fff9-0000-1000-8000-00805f9b34fb")};
                        readCharacteristics(BleConnectionManager.this, userIdCharacteristics);
                    }
                    BluetoothGattCharacteristic[] statusCharacteristics =
                            new BluetoothGattCharacteristic[]{BleServiceController.InstanceHolder.INSTANCE.characteristicMap.get("0000fff5-0000-1000-8000-00805f9b34fb")};
                    // This read is queued after the fff9 one, and the notification below is queued
                    // after both.
                    readCharacteristics(BleConnectionManager.this, statusCharacteristics);
                    // The recovered treatment hears the device stop (shut down, short circuit)
                    // through this, as a new session hears it through the search screen's.
                    if (statusCharacteristics[0] != null) {
                        bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CHARACTERISTIC_NOTIFICATION, deviceAddress, statusCharacteristics[0]));
                    }
                }
            } else if ("com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                String data = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_DATA");
                String characteristicUuid = intent.getStringExtra("CHARACTERISTIC_UUID");
                // A broadcast that lacks either extra, or has an empty one, is ignored.
                if (!TextUtils.isEmpty(characteristicUuid) && !TextUtils.isEmpty(data)) {
                    // Trimmed so a reply of " 1 " still matches "1".
                    String value = data.trim();
                    if (!characteristicUuid.equals("0000fff9-0000-1000-8000-00805f9b34fb")) {
                        if (characteristicUuid.equals("0000fff5-0000-1000-8000-00805f9b34fb")) {
                            int status;
                            // Only the exact strings 0 to 3 map to a status. Anything else, for
                            // example "4" or "01", becomes -1, and the default branch below
                            // returns without acting.
                            switch (value) {
                                case "0":
                                    status = 0;
                                    break;
                                case "1":
                                    status = 1;
                                    break;
                                case "2":
                                    status = 2;
                                    break;
                                case "3":
                                    status = 3;
                                    break;
                                default:
                                    status = -1;
                                    break;
                            }
                            switch (status) {
                                case 0:
                                case 2:
                                case 3:
                                    abortRecovery();
                                    break;
                                case 1:
                                    // value is "1" in this branch, so statusControl is always 1.
                                    int statusControl = Integer.parseInt(value);
                                    loadingDialog.dismiss();
                                    // The treatment screen takes the link over: its status reports
                                    // are no longer a recovery's.
                                    context.unregisterReceiver(gattStatusReceiver);
                                    String productName = lastDevice.getProductName();
                                    // Keys carry the product name as a suffix: product P writes
                                    // PRODUCT_MASS_DOINGP and LAST_BLE_ADDRESSP.
                                    appPrefs.putBooleanSetting("PRODUCT_MASS_DOING" + productName, true);
                                    appPrefs.putStringSetting("LAST_BLE_ADDRESS" + productName, deviceAddress);
                                    appPrefs.putStringSetting("LAST_TREATED_NAME", CommonUtils.getProductName(productName));
                                    appPrefs.putStringSetting("LAST_PRODUCT", productName);
                                    // The product's currently selected mode is stored as its last
                                    // used mode.
                                    appPrefs.setLastUsedMode(productName, appPrefs.getSelectMode(productName));
                                    // deviceUserId holds whatever the fff9 reply set. It has no
                                    // such value if that reply had not arrived or was never
                                    // requested.
                                    ARouter.getInstance().build("/mass/treatActivity").withString("productName", productName)
                                            .withString("deviceAddress", deviceAddress).withInt("statusControl", statusControl)
                                            .withString("deviceUserId", deviceUserId).navigation();
                                    break;
                                default:
                                    return;
                            }
                        }
                    } else {
                        // fff9 carries the device user id as space-separated character codes
                        String[] parts = value.split(" ");
                        StringBuilder builder = new StringBuilder();
                        for (String part : parts) {
                            builder.append((char) Integer.parseInt(part));
                        }
                        deviceUserId = builder.toString();
                    }
                }
            } else if ("com.dravovo.bluetooth.le.ACTION_REQUEST_FAILED".equals(action)) {
                abortRecovery();
            } else if ("com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)
                    && intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR") != null) {
                String address = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_ADDR");
                // Disconnects of other devices are ignored; deviceAddress must be non-null here.
                if (deviceAddress.equals(address)) {
                    abortRecovery();
                }
            }
        }
    };

    /**
     * Does not register gattStatusReceiver. abortRecovery, or the hand-over to the treatment
     * screen, is what unregisters it.
     */
    public BleConnectionManager(Context context, PreferenceStore appPrefs, RequestSigner requestSigner) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.appPrefs = appPrefs;
        this.requestSigner = requestSigner;
        this.loadingDialog = new RecoveryTreatDialog(this.context);
    }

    /**
     * Used when the BLE service is not running: binding creates it, then the receiver is
     * registered and the connect to deviceAddress is posted, as when the service already runs.
     */
    public void bindBleService() {
        Intent intent = new Intent(context, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binding is made through
        // the application context, while the receiver is registered on context itself.
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.registerReceiver(gattStatusReceiver, CommonUtils.makeGattUpdateIntentFilter());
                // deviceAddress is read when the service connects, not when bindBleService is
                // called.
                mainHandler.postDelayed(new GattConnectRunnable(deviceAddress), 800L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Queues one READ_CHARACTERISTIC for each non-null entry, and queues nothing when the manager
     * has no service.
     */
    public static void readCharacteristics(BleConnectionManager manager, BluetoothGattCharacteristic[] bluetoothGattCharacteristics) {
        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics) {
            if (bluetoothGattCharacteristic != null) {
                if (manager.bleService != null) {
                    manager.bleService.addCommand(new BleCommand(BleCommand.BleCommandType.READ_CHARACTERISTIC, manager.deviceAddress, bluetoothGattCharacteristic));
                }
            }
        }
    }

    public final void abortRecovery() {
        // Wrapped because unregistering a receiver that is not registered throws
        // IllegalArgumentException, for example when abortRecovery runs after the status-1
        // hand-over or runs twice.
        try {

            context.unregisterReceiver(this.gattStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // CLOSE_GATT is only queued when there is both a service and an address to close.
            if (bleService != null && !TextUtils.isEmpty(deviceAddress)) {
                bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CLOSE_GATT, deviceAddress, null));
            }
        } catch (Exception e) {
        }

        loadingDialog.dismiss();
        // A stored true suppresses the failure dialog once. It is reset to false below, so the
        // next abort shows the dialog.
        Boolean recoveryDialog = appPrefs.mPreferences.getBoolean("RECOVERY_FAILED_DIALOG", false);
        if (!recoveryDialog)
            new RecoveryFailedDialog(this.context).show();
        appPrefs.putBooleanSetting("RECOVERY_FAILED_DIALOG",false);
    }
}
