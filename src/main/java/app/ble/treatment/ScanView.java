package app.ble.treatment;

import com.dravovo.ble.bean.EasyScanResult;

import navigation.mvp.MvpView;

import java.util.List;

/**
 * 设备扫描view
 */

public interface ScanView extends MvpView {
    int getSelectedIndex();

    void checkLocationPermission();

    void showScanStarted();

    void showLoading();

    void hideLoading();

    void showConnected();

    void showConnectFailed();

    void showDisconnected();

    void showScanStopped();

    void showBluetoothDisabled();

    void showNoDeviceFound();

    void showDeviceAddresses(List<String> deviceAddresses);

    /**
     * Receives an RSSI value together with the scan results and a separate device list.
     */
    void showScanResults(int rssi, List<EasyScanResult> results, List<EasyScanResult> deviceList);

    void showConnectingCount(int connectingDevices);

    void showBindSuccess();

    void showBindFailed();

    void showEmptyList();

    void clearList();

    void toast(int resId);
}
