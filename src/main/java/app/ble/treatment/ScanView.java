/*
 * Declares what the device-scan screen must offer its presenter: a chosen count, starting the
 * location permission check and the search, and showing connection, binding, scan-progress and
 * device-list states.
 */
package app.ble.treatment;

import com.dravovo.ble.bean.EasyScanResult;

import navigation.mvp.MvpView;

import java.util.List;

/**
 * 设备扫描view
 */

public interface ScanView extends MvpView {
    int getChosenTimes();

    void checkLocationPermission();

    void startSearch();

    void closeScreen();

    void hideLoading();

    void showConnected();

    void showConnectFailed();

    void showDisconnected();

    void showScanStopped();

    void showBluetoothDisabled();

    void showNoDeviceFound();

    void showDeviceAddresses(List<String> deviceAddresses);

    /**
     * code is 501 (scanning), 502 (scan done) or 503 (nothing found / failed).
     */
    void showScanResults(int code, List<EasyScanResult> results, List<EasyScanResult> deviceList);

    void showConnectingCount(int connectingDevices);

    void showBindSuccess();

    void showBindFailed();

    void showEmptyList();

    void clearList();

    /**
     * resId is an Android string resource id that the view shows as a toast.
     */
    void toast(int resId);
}
