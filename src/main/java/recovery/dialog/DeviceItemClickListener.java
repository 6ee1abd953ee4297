/*
 * Handles a tap on a scanned device in the search dialog. The dialog closes, scanning stops, the
 * device's address and name are saved on the SearchConnectActivity and under a per-product
 * preference, and the presenter connects to that address.
 */
package recovery.dialog;

import android.view.View;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.mass.module.search.SearchConnectActivity;
import com.dravovo.mass.module.search.SearchConnectActivity.ConnectCallback;
import com.dravovo.mass.view.dialog.SearchDeviceDialog;

import app.ble.treatment.TreatmentPresenter;

@lombok.RequiredArgsConstructor
public class DeviceItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

    public final SearchDeviceDialog dialog;

    @Override
    public void onItemClick(final View v, final int position) {
        dialog.dismiss();
        final SearchDeviceDialog.DeviceCallback callback = dialog.deviceCallback;
        // Without a deviceCallback the dialog just closes and no connection is made.
        if (callback != null) {
            // position indexes scanResults directly, so it must be within the list's bounds.
            final EasyScanResult scanResult = dialog.scanResults.get(position);
            // The callback must be a ConnectCallback; any other DeviceCallback throws
            // ClassCastException here.
            final SearchConnectActivity activity = ((ConnectCallback) callback).activity;
            // 停止扫描后再连接选中的设备
            final TreatmentPresenter presenter = activity.presenter;
            // When no scanner exists the stop step is skipped.
            if (presenter.scanner != null) {
                presenter.scanStopped = true;
                presenter.scanner.stopScan(activity);
            }
            activity.deviceAddress = scanResult.getBluetoothDevice().getAddress();
            activity.deviceName = scanResult.getBluetoothDevice().getName();
            // Keyed by product, where getLastBleName(productName) reads it; getName() can
            // return null.
            activity.preferences.putStringSetting("LAST_BLE_NAME" + activity.productName, activity.deviceName);
            activity.presenter.connect(activity.deviceAddress);
        }
    }
}
