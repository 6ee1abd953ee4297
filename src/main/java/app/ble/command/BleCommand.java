/*
 * Names one GATT step for a single device address: the step kind, the address, and, for reads,
 * writes and notification set-up, the characteristic it acts on.
 */
package app.ble.command;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 功能：蓝牙操作命令，由BluetoothLeService依次执行。
 */
public class BleCommand {

    public enum BleCommandType {
        CONNECT_GATT, DISCOVER_SERVICE, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC,
        CHARACTERISTIC_NOTIFICATION, CLOSE_GATT
    }

    public final BleCommandType type;
    public final String address;
    /**
     * A write sends the value already set on this characteristic.
     */
    public final BluetoothGattCharacteristic characteristic;

    /**
     * For connect, discovery and close, which carry no characteristic.
     */
    public BleCommand(BleCommandType type, String address) {
        this(type, address, null);
    }

    public BleCommand(BleCommandType type, String address, BluetoothGattCharacteristic characteristic) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
    }
}
