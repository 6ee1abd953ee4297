/*
 * Base class for scan listeners whose three callbacks do nothing by default, so subclasses
 * override only the events they handle.
 */
package app.ble.scan;

import com.dravovo.ble.bean.EasyScanResult;

import java.util.List;

/**
 * 功能：扫描结果监听.
 */
public abstract class ScanListener {

    protected void onDeviceFound(EasyScanResult device) {
    }

    public void onBatchScanResults(List results) {
    }

    public void onError(int errorCode, String errorMessage) {
    }
}
