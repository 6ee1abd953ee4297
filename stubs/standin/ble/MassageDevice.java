package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for one massage device (the real one is hardware), played over Robolectric's Bluetooth
 * shadows: it advertises its name to BLE scans, offers GATT service fff0 with characteristics
 * fff1-fffa, answers reads, acknowledges writes and notifies what it reports. It keeps its own
 * state from what the app writes (plan rows on fff6, start and stop on fff5, strength on fff2,
 * user id on fff9, record id on fffa) and derives every value from it on its own clock (the main
 * looper's): the remaining time of the current pass and the passes left (fff3), the technique of
 * the current plan row (fff4), the status (fff5: 0 idle, 1 running, 4 finished for TBJK names),
 * the strength (fff2) and the battery reading (fff1, two bytes: reading / 100, reading % 100).
 * These are kept apart from the characteristics in which the app sets what it writes: only a read
 * or a notification puts a value there, as Android's GATT client does.
 */
public class MassageDevice {

    public static final UUID SERVICE = uuid("fff0");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    public final String name;
    public final String address;
    public final int rssi;
    /** Battery reading, e.g. 3050. */
    public int battery = 3050;
    public int strength = 20;
    public int status;
    public String userId = "";
    public byte[] recordId = new byte[36];
    public final byte[] deviceCode = {20, 24, 6, 18};
    /** The plan rows last written, header first, without the 0xFF terminator. */
    public final List<int[]> plan = new ArrayList<>();
    /** Seconds run since start. */
    public int elapsed;

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Set<UUID> notifying = new HashSet<>();
    /** What the device shows on reads and notifications, apart from the values the app sets to write. */
    private final Map<String, byte[]> shown = new HashMap<>();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;
    private final Handler advertiser = new Handler(Looper.getMainLooper());
    private boolean planComplete;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public MassageDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        for (String id : new String[]{"fff1", "fff2", "fff3", "fff4", "fff5", "fff6", "fff7", "fff8", "fff9", "fffa"}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id), READ | WRITE | NOTIFY, 0);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        refresh();
        // Robolectric reads only a characteristic that holds a value.
        for (String id : shown.keySet()) {
            characteristic(id).setValue(shown.get(id).clone());
        }
    }

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Switches Bluetooth on and puts this device in range: it advertises its name once a second to
     * every running scan whose filters let it through, and a GATT connect reaches it.
     */
    public MassageDevice advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] local = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06, (byte) (local.length + 1), 0x09}, 0, 5);
        record.write(local, 0, local.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
        Runnable advert = new Runnable() {
            @Override
            public void run() {
                for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
                    List<ScanFilter> filters = scan.scanFilters();
                    boolean passes = filters == null || filters.isEmpty();
                    for (int i = 0; !passes && i < filters.size(); i++) {
                        passes = filters.get(i).matches(result);
                    }
                    if (passes && scan.scanCallback() != null) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                advertiser.postDelayed(this, 1000);
            }
        };
        advertiser.post(advert);
        return this;
    }

    /**
     * Runs the plan as if the phone of that user had written it and started the device.
     */
    public MassageDevice runFor(String userId, int[][] rows) {
        this.userId = userId;
        for (int[] row : rows) {
            receive("fff6", toBytes(row));
        }
        receive("fff5", new byte[]{1});
        return this;
    }

    /**
     * The app's link: the device answers through the app's callback, seeing every write first.
     */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        notifying.clear();
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                byte[] own = shown.get(c.getUuid().toString().substring(4, 8));
                if (own != null) {
                    // As Android's GATT client does, what is read lands in the characteristic.
                    c.setValue(own.clone());
                }
                app.onCharacteristicRead(g, c, c.getValue().clone(), status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                receive(c.getUuid().toString().substring(4, 8), c.getValue());
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    notifying.add(d.getCharacteristic().getUuid());
                }
                app.onDescriptorWrite(g, d, status);
            }
        });
        advertiser.post(() -> shadow.notifyConnection(address));
    }

    /**
     * What the app wrote to one characteristic changes the device's state.
     */
    private void receive(String id, byte[] value) {
        switch (id) {
            case "fff2":
                strength = value[0] & 0xFF;
                break;
            case "fff5":
                if (value[0] == 1 && planComplete) {
                    start();
                } else if (value[0] == 0) {
                    stop(0);
                }
                break;
            case "fff6":
                int[] row = new int[value.length];
                for (int i = 0; i < value.length; i++) {
                    row[i] = value[i] & 0xFF;
                }
                if (planComplete || plan.isEmpty()) {
                    plan.clear();
                    planComplete = false;
                }
                if (row[0] == 0xFF) {
                    planComplete = true;
                } else {
                    plan.add(row);
                }
                break;
            case "fff9":
                userId = new String(value, StandardCharsets.ISO_8859_1);
                break;
            case "fffa":
                recordId = value.clone();
                break;
            default:
                break;
        }
        refresh();
        if (id.equals("fff2")) {
            notifyChanged("fff2");
        }
    }

    /**
     * The device stops by itself: switched off (2), out of power (3) or a short circuit (5).
     */
    public void fault(int code) {
        stop(code);
    }

    /**
     * The device goes out of range: the link drops.
     */
    public void outOfRange() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    private void start() {
        clock.removeCallbacks(ticker);
        elapsed = 0;
        status = 1;
        refresh();
        notifyChanged("fff5");
        clock.postDelayed(ticker, 1000);
    }

    private void stop(int newStatus) {
        clock.removeCallbacks(ticker);
        if (status != newStatus) {
            status = newStatus;
            refresh();
            notifyChanged("fff5");
        }
    }

    private void tick() {
        int step = currentStep();
        elapsed++;
        refresh();
        notifyChanged("fff3");
        if (currentStep() != step) {
            notifyChanged("fff4");
        }
        if (elapsed % 60 == 0) {
            notifyChanged("fff1");
        }
        if (elapsed >= passSeconds() * repeats()) {
            stop(name.startsWith("TBJK") ? 4 : 0);
        } else {
            clock.postDelayed(ticker, 1000);
        }
    }

    /** Seconds of one pass through the plan rows: minutes, seconds and the pause column. */
    private int passSeconds() {
        int seconds = 0;
        for (int i = 1; i < plan.size(); i++) {
            seconds += plan.get(i)[1] * 60 + plan.get(i)[2] + plan.get(i)[4];
        }
        return Math.max(seconds, 1);
    }

    private int repeats() {
        return plan.isEmpty() ? 0 : Math.max(plan.get(0)[3], 1);
    }

    /** Index of the plan row running now. */
    private int currentStep() {
        int offset = elapsed % passSeconds();
        for (int i = 1; i < plan.size(); i++) {
            offset -= plan.get(i)[1] * 60 + plan.get(i)[2] + plan.get(i)[4];
            if (offset < 0) {
                return i;
            }
        }
        return plan.size() - 1;
    }

    /**
     * Sets each characteristic's shown value from the device's state.
     */
    private void refresh() {
        int planIdx = plan.isEmpty() ? 0 : plan.get(0)[4];
        boolean running = status == 1;
        // Time left: in the current pass, and whole passes after it.
        int remaining = running ? passSeconds() * repeats() - elapsed : 0;
        int left = remaining > 0 ? (remaining - 1) % passSeconds() + 1 : 0;
        int passesLeft = remaining > 0 ? (remaining - 1) / passSeconds() : 0;
        set("fff1", battery / 100, battery % 100);
        set("fff2", strength);
        set("fff3", left / 60, left % 60, passesLeft, planIdx);
        set("fff4", running ? plan.get(currentStep())[0] : 0, planIdx, repeats());
        set("fff5", status);
        shown.put("fff7", deviceCode);
        shown.put("fff9", userId.getBytes(StandardCharsets.ISO_8859_1));
        shown.put("fffa", recordId);
    }

    private void set(String id, int... values) {
        shown.put(id, toBytes(values));
    }

    private static byte[] toBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    public BluetoothGattCharacteristic characteristic(String id) {
        return service.getCharacteristic(uuid(id));
    }

    /**
     * Notifies the app of a characteristic's value, if the app switched its notifications on.
     */
    private void notifyChanged(String id) {
        BluetoothGattCharacteristic characteristic = characteristic(id);
        if (app != null && shadowOf(gatt).isConnected() && notifying.contains(characteristic.getUuid())) {
            characteristic.setValue(shown.get(id).clone());
            app.onCharacteristicChanged(gatt, characteristic, characteristic.getValue().clone());
        }
    }
}
