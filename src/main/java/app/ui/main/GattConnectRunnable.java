/*
 * Runnable that queues a CONNECT_GATT command for its address on the BLE service;
 * BleConnectionManager posts it after the service binds.
 */
package app.ui.main;

import com.dravovo.ble.service.BluetoothLeService;

import app.ble.command.BleCommand;

public final class GattConnectRunnable implements Runnable {
    public final String address;

    public GattConnectRunnable(String address) {
        this.address = address;
    }

    @Override
    public final void run() {
        // The service is looked up when run rather than when constructed, so it picks up an
        // instance created after binding.
        BluetoothLeService instance = BluetoothLeService.instance;
        BleCommand bleCommand = new BleCommand(BleCommand.BleCommandType.CONNECT_GATT, this.address, null);
        instance.addCommand(bleCommand, true);
    }
}
