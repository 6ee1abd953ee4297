/*
 * Keeps one BluetoothGatt per device address in gatts and one shared queue of BleCommands;
 * addCommand appends or prepends, and runNext starts the head only when no command is current. A
 * started command stays current until its GATT callback, posted to the main thread, reaches
 * complete, which clears it, broadcasts a failure if needed and starts the next one. A command
 * that cannot be started is broadcast as failed at once and skipped. The static instance and
 * connected fields let other code reach the running service and see whether any link is up.
 */
package com.dravovo.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dravovo.ble.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.ble.command.BleCommand;
import app.device.BluetoothHelper;
import app.device.NotificationHelper;

/**
 * 功能：蓝牙服务。Holds the GATT connection of each device address and runs the BleCommands one
 * after another: the next starts when the GATT callback of the one before has come. Results go
 * out inside the app as com.dravovo.bluetooth.le.ACTION_* broadcasts with the device address in
 * EXTRA_ADDR and a characteristic's value in EXTRA_DATA as space-separated unsigned bytes.
 */
public class BluetoothLeService extends Service {

    /**
     * These actions are sent only to this package; CommonUtils.makeGattUpdateIntentFilter lists
     * the same six strings.
     */
    public static final String ACTION_GATT_CONNECTED = "com.dravovo.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.dravovo.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_WRITE_STATUS = "com.dravovo.bluetooth.le.ACTION_DATA_WRITE_STATUS";
    public static final String ACTION_REQUEST_FAILED = "com.dravovo.bluetooth.le.ACTION_REQUEST_FAILED";
    /**
     * Every broadcast carries the device address under this key, so a receiver can tell links
     * apart.
     */
    public static final String EXTRA_ADDR = "com.dravovo.bluetooth.le.EXTRA_ADDR";
    public static final String EXTRA_DATA = "com.dravovo.bluetooth.le.EXTRA_DATA";
    /**
     * On ACTION_REQUEST_FAILED, this holds the enum name of the failed command, e.g.
     * "READ_CHARACTERISTIC".
     */
    public static final String EXTRA_REQUEST = "com.dravovo.bluetooth.le.REQUEST";
    /**
     * Extra key for the characteristic's UUID string on data and write-status broadcasts.
     */
    public static final String CHARACTERISTIC_UUID = "CHARACTERISTIC_UUID";

    /**
     * The client characteristic configuration descriptor that switches notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The running service, null while it is stopped.
     */
    public static BluetoothLeService instance;

    /**
     * True while a GATT link is up.
     */
    public static boolean connected;

    /**
     * Keyed by device address; an entry exists from a started connect until close, disconnect or
     * destroy, and onConnectionStateChange ignores any gatt that is no longer in this map.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * Commands for all devices share this one queue, so an operation waiting on one device holds
     * back every other device.
     */
    private final LinkedList<BleCommand> commands = new LinkedList<>();
    /**
     * The command that was started and is waiting for its callback; null means the queue may
     * advance.
     */
    private BleCommand current;
    /**
     * Main-thread handler; every GATT callback posts its queue and map changes through it.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Started with startForegroundService from API 26, so it must go to the foreground.
        NotificationHelper.NotificationHelperHolder.instance.createChannel(NotificationManagerCompat.from(this));
        // The channel is created first so this notification can name it; startForeground needs a
        // non-zero id.
        startForeground(1, new NotificationCompat.Builder(this, "channel_id_tai_bang")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods of its own; bound clients reach the service through the static
        // instance.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Closing every gatt releases its Bluetooth resources; queued commands are dropped without
        // failure broadcasts.
        for (BluetoothGatt gatt : gatts.values()) {
            gatt.close();
        }
        gatts.clear();
        commands.clear();
        connected = false;
        instance = null;
        super.onDestroy();
    }

    /**
     * Queues a command behind the ones waiting.
     */
    public void addCommand(BleCommand command) {
        addCommand(command, false);
    }

    /**
     * Queues a command; first puts it ahead of the ones waiting (not ahead of the one running).
     */
    public void addCommand(BleCommand command, boolean first) {
        if (first) {
            // With first set, the command runs as soon as the current one completes, or
            // immediately if none is running.
            commands.addFirst(command);
        } else {
            commands.addLast(command);
        }
        // Starts the command at once when nothing is current; otherwise it waits for complete.
        runNext();
    }

    /**
     * The services discovered on the link to that address, null without a link.
     */
    public List<BluetoothGattService> getGattServices(String address) {
        BluetoothGatt gatt = gatts.get(address);
        // Services are filled in only after a successful DISCOVER_SERVICE; before that the list is
        // empty.
        return gatt == null ? null : gatt.getServices();
    }

    private void runNext() {
        // Loops so that commands that fail to start, or that finish without a callback, do not
        // stall the queue: each failure is broadcast and the next command is tried at once.
        while (current == null && !commands.isEmpty()) {
            current = commands.removeFirst();
            if (!execute(current)) {
                BleCommand failed = current;
                current = null;
                broadcastFailure(failed);
            }
        }
    }

    /**
     * Starts one GATT operation; false when it could not be started. An operation that has no
     * callback completes here.
     */
    private boolean execute(BleCommand command) {
        // null when the address has no link; connect uses it only to replace an old link.
        BluetoothGatt gatt = gatts.get(command.address);
        switch (command.type) {
            case CONNECT_GATT:
                BluetoothAdapter adapter = BluetoothHelper.BluetoothHelperHolder.instance.getBluetoothAdapter(this);
                if (adapter == null || command.address == null) {
                    return false;
                }
                // The old link is removed from gatts before it is closed, so its late callbacks
                // fail the gatts check and the reconnect starts on a new GATT object.
                if (gatt != null) {
                    gatts.remove(command.address);
                    gatt.close();
                }
                // autoConnect false asks for a direct connection attempt; the command stays
                // current until onConnectionStateChange.
                gatt = adapter.getRemoteDevice(command.address).connectGatt(this, false, gattCallback);
                if (gatt == null) {
                    return false;
                }
                gatts.put(command.address, gatt);
                return true;
            // Close has no callback to wait for, so the command ends here: current is cleared and
            // true is returned so runNext goes on. Closing an address with no link still succeeds.
            case CLOSE_GATT:
                if (gatt != null) {
                    gatts.remove(command.address);
                    gatt.disconnect();
                    gatt.close();
                    // connected stays true while any other address still has a link.
                    connected = !gatts.isEmpty();
                }
                current = null;
                return true;
            default:
                break;
        }
        // Only discovery, read, write and notification reach this point, and all of them need a
        // link; every one except discovery also needs a characteristic.
        if (gatt == null || (command.type != BleCommand.BleCommandType.DISCOVER_SERVICE && command.characteristic == null)) {
            return false;
        }
        switch (command.type) {
            case DISCOVER_SERVICE:
                // These calls return false when the stack refuses to start the operation, and
                // runNext then broadcasts the failure.
                return gatt.discoverServices();
            case READ_CHARACTERISTIC:
                return gatt.readCharacteristic(command.characteristic);
            case WRITE_CHARACTERISTIC:
                return gatt.writeCharacteristic(command.characteristic);
            default:
                // Only the notification type reaches this branch. Enabling it locally routes
                // changes to onCharacteristicChanged; the device starts sending them once the
                // descriptor is written.
                if (!gatt.setCharacteristicNotification(command.characteristic, true)) {
                    return false;
                }
                BluetoothGattDescriptor descriptor = command.characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor == null) {
                    // Without the configuration descriptor there is nothing to write, so the
                    // command ends here, like close.
                    current = null;
                    return true;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Its onDescriptorWrite callback completes the command.
                return gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Ends the running command on that link: a failure is broadcast, then the next one starts.
     */
    private void complete(String address, boolean success) {
        // A callback for another address, or one arriving when nothing is running, does not end
        // the current command; e.g. a late disconnect of another device leaves a pending read
        // untouched.
        if (current == null || !current.address.equals(address)) {
            return;
        }
        BleCommand done = current;
        // Cleared before runNext, which starts a command only when current is null.
        current = null;
        if (!success) {
            broadcastFailure(done);
        }
        runNext();
    }

    private void broadcastFailure(BleCommand command) {
        broadcast(new Intent(ACTION_REQUEST_FAILED).putExtra(EXTRA_ADDR, command.address)
                .putExtra(EXTRA_REQUEST, command.type.name()));
    }

    private void broadcast(Intent intent) {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    /**
     * A characteristic's value as unsigned decimal bytes separated by spaces, e.g. "12 45".
     */
    private static String toText(byte[] value) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; value != null && i < value.length; i++) {
            // & 0xFF maps signed bytes to 0..255: bytes 0x0C and 0xFF give "12 255", and a null
            // value gives "".
            text.append(i > 0 ? " " : "").append(value[i] & 0xFF);
        }
        return text.toString();
    }

    private Intent dataIntent(String action, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        return new Intent(action).putExtra(EXTRA_ADDR, gatt.getDevice().getAddress())
                .putExtra(CHARACTERISTIC_UUID, characteristic.getUuid().toString())
                .putExtra(EXTRA_DATA, toText(value));
    }

    /**
     * GATT calls come on a binder thread: each is handed to the main thread with the value it
     * carried at that moment.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String address = gatt.getDevice().getAddress();
                    // A link this service closed itself reports nothing more.
                    if (gatts.get(address) != gatt) {
                        return;
                    }
                    // A connect counts as done once the link is up; services are available only
                    // after a separate DISCOVER_SERVICE.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                        broadcast(new Intent(ACTION_GATT_CONNECTED).putExtra(EXTRA_ADDR, address));
                        complete(address, true);
                        return;
                    }
                    // Any other state is a lost link: the gatt is closed and the commands still
                    // queued for this address are dropped without failure broadcasts.
                    gatts.remove(address);
                    gatt.close();
                    connected = !gatts.isEmpty();
                    for (Iterator<BleCommand> it = commands.iterator(); it.hasNext(); ) {
                        if (address.equals(it.next().address)) {
                            it.remove();
                        }
                    }
                    broadcast(new Intent(ACTION_GATT_DISCONNECTED).putExtra(EXTRA_ADDR, address));
                    // Ends a connect that was waiting on this address without a failure broadcast;
                    // receivers learn of the outcome from ACTION_GATT_DISCONNECTED.
                    complete(address, true);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String address = gatt.getDevice().getAddress();
                    // The discovered broadcast goes out only on success; a failed discovery ends
                    // as ACTION_REQUEST_FAILED.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED).putExtra(EXTRA_ADDR, address));
                    }
                    complete(address, status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // This overload gets the value as an argument; the older overload below reads it from
            // the characteristic and forwards it here.
            finish(gatt, status, dataIntent(ACTION_DATA_AVAILABLE, gatt, characteristic, value));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The broadcast echoes the value that was written, read back from the characteristic.
            finish(gatt, status, dataIntent(ACTION_DATA_WRITE_STATUS, gatt, characteristic, characteristic.getValue()));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A descriptor write (the notification set-up) has no data to report, only whether the
            // command succeeded.
            finish(gatt, status, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Notifications are not commands, so they are broadcast without touching current or
            // the queue.
            final Intent intent = dataIntent(ACTION_DATA_AVAILABLE, gatt, characteristic, value);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    broadcast(intent);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        /**
         * Broadcasts the result of a read or write (if any and successful) and ends its command.
         */
        private void finish(final BluetoothGatt gatt, final int status, final Intent result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Data is broadcast only on success; a failure instead ends the command
                    // through complete, which sends ACTION_REQUEST_FAILED.
                    if (status == BluetoothGatt.GATT_SUCCESS && result != null) {
                        broadcast(result);
                    }
                    complete(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }
    };
}
