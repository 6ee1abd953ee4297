/*
 * Keeps one scan hit unchanged after construction; the signal strength is in dBm, as Android
 * reports it.
 */
package com.dravovo.ble.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 功能：扫描到的一个设备（设备、信号强度、广播数据）。
 */
public class EasyScanResult {

    private final BluetoothDevice bluetoothDevice;
    private final int rssi;
    /**
     * The raw advertisement record as received; the array itself is kept, not a copy.
     */
    private final byte[] scanRecord;

    public EasyScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }
}
