/*
 * Looks up the device's BluetoothAdapter through the system BluetoothManager; one shared instance
 * is reached through the nested holder.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothHelper {
    public static final int DEFAULT_STATE = 0;

    private BluetoothHelper() {
    }

    public static class BluetoothHelperHolder {
        public static BluetoothHelper instance = new BluetoothHelper();
    }

    /**
     * Returns null for a null context or when no BluetoothManager service is returned; otherwise
     * the manager's adapter, which can itself be null.
     */
    public BluetoothAdapter getBluetoothAdapter(Context context) {
        if (context == null) return null;
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            return bluetoothManager.getAdapter();
        }
        return null;
    }
}
