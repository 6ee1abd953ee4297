/*
 * Receives BLE advertisements from either the newer ScanCallback or the older LeScanCallback. It
 * drops devices with no name or address, filters names by the deviceFilter keyword and keeps only
 * the first sighting of each address. Accepted results go into the TreatmentPresenter reached by
 * casting the listener to TreatmentPresenter.ScanListenerImpl, are classified there and are shown
 * with code 501. stopScan stops whichever API is in use, clears pending handler work, classifies
 * again and reports 502 when results exist or 503 when there are none; a failed scan start also
 * reports 503.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.device.BluetoothHelper;
import app.ble.treatment.TreatmentPresenter;

import com.dravovo.ble.bean.EasyScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：蓝牙扫描.
 */
public class BleScanner {

    public static final String TAG = "b";

    /**
     * 扫描监听.
     */
    public final ScanListener listener;

    /**
     * 扫描时间.
     */
    public final int scanPeriodMillis = 5000;

    /**
     * 控制触发扫描停止时而调用.
     */
    public final Handler handler;

    public BleScanner(Builder builder) {
        this.listener = builder.listener;
        // The no-argument Handler binds to the Looper of the constructing thread, so the scanner
        // must be built on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    public static final class Builder {

        public ScanListener listener;
    }

    /**
     * 关键词.
     */
    public String deviceFilter;

    /**
     * Addresses already reported; a later advertisement from an address in this list is dropped,
     * so updated RSSI values for that device are not passed on.
     */
    public final ArrayList<String> seenAddresses = new ArrayList<>();


    /**
     * 扫描结果回调（API 21及以上）.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final ScanCallback scanCallback = new ScanCallback() {

        // Callback that indicates that the delivery of the scanned devices that were observed
        // until
        // now
        // has succeeded. Do note that the callback would be triggered only if the scan report
        // delay
        // on the ScanSettings was set to a value greater than 0.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            results.size();
        }

        // Callback when scans could not be initiated.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            if (listener != null) {
                // The listener must be a TreatmentPresenter.ScanListenerImpl; any other
                // ScanListener subclass makes this cast throw ClassCastException.
                TreatmentPresenter presenter = ((TreatmentPresenter.ScanListenerImpl) listener).presenter;
                // A failure is reported with the same 503 code as a scan that ended with no
                // results, and only while the presenter is still scanning and has a view.
                if (!presenter.scanStopped && presenter.getView() != null) {
                    presenter.getView().showScanResults(503,
                            presenter.trackedDevices, presenter.otherDevices);
                }
            }
        }

        // Callback when a BLE advertisement has been found.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // The scan record can be absent, and then null is passed on to EasyScanResult.
            handleScanResult(BleScanner.this, result.getDevice(), result.getRssi(),
                    (result.getScanRecord() != null ? result.getScanRecord().getBytes() : null));
        }
    };

    /**
     * 旧版API的扫描回调
     */
    public final BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    handleScanResult(BleScanner.this, device, rssi, scanRecord);
                }
            };

    /**
     * Static so that both callback styles share one path; the instance parameter supplies the
     * filter, the seen-address list and the listener.
     */
    public static void handleScanResult(final BleScanner instance,
                                        final BluetoothDevice device,
                                        final int rssi,
                                        final byte[] scanRecord) {
        if (device == null) {
            return;
        }

        // Checked before the filter, so every name compared below is non-empty.
        if (TextUtils.isEmpty(device.getName()) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        String btName = device.getName();

        // A switch on a String throws NullPointerException when deviceFilter is null, so it has to
        // be set before any result arrives. An empty string matches no case and falls to default.
        switch (instance.deviceFilter) {
            // Accepts names that start with TBJK, are longer than 11 characters and have 05 at
            // indexes 8 and 9, for example TBJK123405AB. It also accepts any name starting with TB
            // FZTNY or JJQ.
            case "guan":
                if (!(!TextUtils.isEmpty(instance.deviceFilter) && btName.startsWith("TBJK")
                        && btName.length() > 11
                        && TextUtils.equals(btName.substring(8, 10), "05"))
                        && !device.getName().startsWith("TB FZTNY")
                        && !device.getName().startsWith("JJQ")) {
                    return;
                }
                break;
            // Same rule as guan, with 01 at indexes 8 and 9.
            case "jing":
                if (!(!TextUtils.isEmpty(instance.deviceFilter) && btName.startsWith("TBJK")
                        && btName.length() > 11
                        && TextUtils.equals(btName.substring(8, 10), "01"))
                        && !device.getName().startsWith("TB FZTNY")
                        && !device.getName().startsWith("JJQ")) {
                    return;
                }
                break;
            // Unlike guan and jing, this case and the next two accept only TBJK names: 02 here, 04
            // for ru and 03 for jian.
            case "yao":
                if (!(!TextUtils.isEmpty(instance.deviceFilter) && btName.startsWith("TBJK")
                        && btName.length() > 11
                        && TextUtils.equals(btName.substring(8, 10), "02"))) {
                    return;
                }
                break;
            case "ru":
                if (!(!TextUtils.isEmpty(instance.deviceFilter) && btName.startsWith("TBJK")
                        && btName.length() > 11
                        && TextUtils.equals(btName.substring(8, 10), "04"))) {
                    return;
                }
                break;
            case "jian":
                if (!(!TextUtils.isEmpty(instance.deviceFilter) && btName.startsWith("TBJK")
                        && btName.length() > 11
                        && TextUtils.equals(btName.substring(8, 10), "03"))) {
                    return;
                }
                break;
            // Accepts any of the three prefixes with no length or index check.
            case "custom":
                if (!(device.getName().startsWith("TBJK") || device.getName()
                        .startsWith("TB FZTNY") || device.getName().startsWith("JJQ"))) {
                    return;
                }
                break;
            default:
                // 其他关键词不过滤
                break;
        }

        String btAddress = device.getAddress();

        // The address is recorded before the presenter's scanStopped check, so a device seen after
        // stopping is still marked and stays skipped while this list holds it.
        if (!instance.seenAddresses.contains(btAddress)) {
            instance.seenAddresses.add(btAddress);

            device.getName();
            device.getAddress();

            EasyScanResult easyScanResult = new EasyScanResult(device, rssi, scanRecord);

            if (instance.listener != null) {
                TreatmentPresenter presenter =
                        ((TreatmentPresenter.ScanListenerImpl) instance.listener).presenter;
                if (!presenter.scanStopped) {
                    presenter.scanResults.add(easyScanResult);
                    // classifyScanResults receives the whole list each time, so the 501 update
                    // carries every result so far.
                    TreatmentPresenter.classifyScanResults(presenter, presenter.scanResults);
                    if (presenter.getView() != null) {
                        presenter.getView().showScanResults(501,
                                presenter.trackedDevices, presenter.otherDevices);
                    }
                }
            }
        }
    }

    public void stopScan(@NonNull Context context) {
        // Clears every pending callback and message on this handler, so a delayed stop posted to
        // it does not run after this one.
        handler.removeCallbacksAndMessages(null);

        // 获取BluetoothAdapter
        BluetoothAdapter bluetoothAdapter =
                BluetoothHelper.BluetoothHelperHolder.instance.getBluetoothAdapter(context);

        // Without an adapter nothing else runs, and the view gets neither 502 nor 503.
        if (bluetoothAdapter != null) {
            // 停止扫描
            // 采用新的api
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

                if (bluetoothLeScanner != null) {
                    // Android stops a scan only for the callback object that started it, so
                    // scanCallback and leScanCallback are the objects a scan must be started with.
                    bluetoothLeScanner.stopScan(scanCallback);
                }
            } else {
                // 老版本的api
                bluetoothAdapter.stopLeScan(leScanCallback);
            }

            if (listener != null) {
                TreatmentPresenter presenter = ((TreatmentPresenter.ScanListenerImpl) listener).presenter;
                if (!presenter.scanStopped) {
                    // Classified once more so that the final report reflects every stored result.
                    TreatmentPresenter.classifyScanResults(presenter, presenter.scanResults);
                    presenter.scanResults.size();
                    presenter.trackedDevices.size();
                    presenter.otherDevices.size();
                    if (presenter.getView() != null) {
                        // 没有扫描结果时为503，否则为502
                        if (presenter.scanResults.size() == 0) {
                            presenter.getView().showScanResults(503,
                                    presenter.trackedDevices, presenter.otherDevices);
                        } else {
                            presenter.getView().showScanResults(502,
                                    presenter.trackedDevices, presenter.otherDevices);
                        }
                    }
                }
            }
        }
    }
}
