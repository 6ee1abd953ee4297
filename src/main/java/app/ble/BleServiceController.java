/*
 * Starts and stops BluetoothLeService through the application context, stopping a running,
 * connected service before starting it again. On API 26 and above the service is started as a
 * foreground service. The controller also holds a map of GATT characteristics and a step table.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.ble.timetable.StepTables;

import com.dravovo.ble.service.BluetoothLeService;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：蓝牙服务控制。
 */
public class BleServiceController {

    public final Map<String, BluetoothGattCharacteristic> characteristicMap = new HashMap<>();

    public BleServiceController(BleServiceBuilder builder) {
    }

    public static class InstanceHolder {

        /**
         * The constructor never reads its builder, so passing null gives the shared instance the
         * same state as any other instance.
         */
        public static BleServiceController INSTANCE = new BleServiceController(null);
    }

    public void startService(final Context context) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent(appContext, BluetoothLeService.class);

        // 服务已在运行时先停止
        if (BluetoothLeService.instance != null && BluetoothLeService.connected) {

            this.stopService(appContext);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    public void stopService(final Context context) {

        boolean isConnected = BluetoothLeService.connected;

        Intent intent = new Intent(context.getApplicationContext(), BluetoothLeService.class);
        context.stopService(intent);
    }

    public static final int IDLE = 0;

    /**
     * Refers to the StepTables.defaultTable array itself, so a write through this field changes
     * that table for every reader.
     */
    public int[][] stepTable = StepTables.defaultTable;
}
