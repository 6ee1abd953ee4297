/*
 * Screen that sets the session length and starts a device search for one product, with
 * TreatmentPresenter doing the scanning and connecting through the ScanView callbacks. initView
 * builds the presenter and the dialogs from the productName extra. initData restores the stored
 * repeat count and shows any stop reason. The start button runs choosePlan and then the
 * presenter's checks before startSearch. Scan updates arrive in showScanResults, which fills the
 * search dialog's list; a failed connect shows ConnectFailDialog.
 */
package com.dravovo.mass.module.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.mass.R;
import com.dravovo.mass.view.dialog.ConnectFailDialog;
import com.dravovo.mass.view.dialog.SearchDeviceDialog;
import com.dravovo.mass.view.dialog.TreatUnfinishedDialog;

import java.util.Collections;
import java.util.List;

import app.ble.BleServiceController;
import app.ble.timetable.StepTables;
import app.ble.treatment.LocationPermissions;
import app.ble.treatment.ScanView;
import app.ble.treatment.StartTreatCheckListener;
import app.ble.treatment.TreatmentPresenter;
import app.prefs.PreferenceStore;

/**
 * 设备搜索连接页：选择理疗时长，搜索该产品的设备，点选后连接并下发理疗方案。
 */
@Route(path = "/mass/searchConnectActivity")
public class SearchConnectActivity extends BaseMVPActivity<TreatmentPresenter> implements ScanView {

    public static final String TAG = SearchConnectActivity.class.getSimpleName();

    public LinearLayout mLlStartTreat;
    public RelativeLayout mRlTreatTime;
    public CheckBox mCheckBox;
    public TextView mTvQuickExpTime;
    public TextView mTvBtn1;
    public TextView mTvBtn2;

    /**
     * Must be true before the start button goes on; this class never sets it, so it stays false
     * until code outside this class sets it.
     */
    public boolean treatReady;
    public String productName;
    public String deviceAddress;
    public String deviceName;
    public PreferenceStore preferences;
    public SearchDeviceDialog searchDeviceDialog;
    public ConnectFailDialog connectFailDialog;

    /**
     * Repeats of the plan: 1 for 15 minutes, 2 for 30.
     */
    public int times;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_connect;
    }

    @Override
    public void initView() {
        // productName must be read before the presenter and the search dialog are built, since
        // both take it; a missing extra gives null to all of them and to the preference lookup.
        productName = getIntent().getStringExtra("productName");
        preferences = PreferenceStore.getInstance(this);
        presenter = new TreatmentPresenter(this, productName);
        setHeadTitle(R.string.search_connect_title);
        searchDeviceDialog = new SearchDeviceDialog(this, productName);
        // Each callback is a static nested class holding the activity in an explicit field.
        searchDeviceDialog.searchCallback = new SearchCallbackImpl(this);
        searchDeviceDialog.deviceCallback = new ConnectCallback(this);
        connectFailDialog = new ConnectFailDialog(this);
        connectFailDialog.reconnectListener = new ReconnectListenerImpl(this);
    }

    @Override
    public void initData() {
        // Reads the repeat count stored for this product; chooseTimes only shows it and never
        // writes it back.
        chooseTimes(preferences.getPlanChooseTimes(productName));
        String reason = getIntent().getStringExtra("massStopReason");
        // reasonText returns 0 when the extra is absent or unknown, so the dialog appears only for
        // the four known stop reasons.
        int reasonText = reasonText(reason);
        if (reasonText != 0) {
            TreatUnfinishedDialog dialog = new TreatUnfinishedDialog(this,
                    Collections.singletonList(getString(reasonText)));
            dialog.listener = new UnfinishedCallback(this);
            dialog.show();
        }
    }

    /**
     * Maps a stop reason to its message resource; calling equals on the literal keeps a null
     * reason from throwing and sends it to 0.
     */
    private static int reasonText(String reason) {
        if ("shut_down".equals(reason)) {
            return R.string.treat_stop_shut_down;
        } else if ("short_circuit".equals(reason)) {
            return R.string.treat_stop_short_circuit;
        } else if ("disconnect".equals(reason)) {
            return R.string.treat_stop_disconnect;
        } else if ("stop".equals(reason)) {
            return R.string.treat_stop_user;
        }
        return 0;
    }

    @Override
    public void initListener() {
        mCheckBox.setOnCheckedChangeListener(new StartTreatCheckListener(this));
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_minute_15) {
            chooseTimes(1);
        } else if (view.getId() == R.id.tv_minute_30) {
            chooseTimes(2);
        } else if (view.getId() == R.id.ll_start_treat) {
            // Without this flag the click stops here with a tip, before a plan is chosen or any
            // check runs.
            if (!treatReady) {
                toast(R.string.search_connect_check_tip);
                return;
            }
            // The plan is chosen before the checks, so it is already set whenever startSearch
            // later runs.
            presenter.choosePlan(times);
            // startSearch runs only when all three checks return false; && stops at the first
            // true, so a true from checkBluetoothEnabled skips the permission and location checks.
            if (!presenter.checkBluetoothEnabled() && !presenter.checkPermissions() && !presenter.checkLocationEnabled()) {
                startSearch();
            }
        }
    }

    public void chooseTimes(int times) {
        this.times = times;
        mTvBtn1.setSelected(times == 1);
        mTvBtn2.setSelected(times == 2);
        // Example: if the step table sums to 15 minutes, times 2 shows 30. A stored value other
        // than 1 or 2 selects neither button but still multiplies the minutes.
        int minutes = StepTables.sumMinutes(BleServiceController.InstanceHolder.INSTANCE.stepTable) * times;
        mTvQuickExpTime.setText(getString(R.string.search_connect_time, minutes));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth switched on after the request from TreatmentPresenter.checkBluetoothEnabled.
        if (requestCode == 521 && resultCode == Activity.RESULT_OK) {
            // Replays the start click, so the treatReady check, choosePlan and all three checks
            // run again; this needs mLlStartTreat to carry the id ll_start_treat.
            onViewClicked(mLlStartTreat);
        }
    }

    @Override
    public int getChosenTimes() {
        // The presenter reads the repeat count through this ScanView method.
        return times;
    }

    @Override
    public void checkLocationPermission() {
        // Uses request code 0, distinct from the 521 handled in onActivityResult.
        ActivityCompat.requestPermissions(this, LocationPermissions.locationPermissions, 0);
    }

    @Override
    public void startSearch() {
        // The treatment screen stops the BLE service when it closes: a new connect needs it again.
        if (BluetoothLeService.instance == null) {
            BleServiceController.InstanceHolder.INSTANCE.startService(this);
        }
        // The dialog is shown and told to search before the scan starts, so the first results land
        // in a visible list.
        searchDeviceDialog.show();
        searchDeviceDialog.startSearch();
        presenter.startScan();
    }

    /**
     * The treatment screen has opened: this screen closes, and its presenter stops listening.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showConnectFailed() {
        connectFailDialog.show();
    }

    /**
     * Tracked (TBJK) devices first, then the others, each by signal.
     */
    @Override
    public void showScanResults(int code, List<EasyScanResult> results, List<EasyScanResult> deviceList) {
        // The list is rebuilt on every call, results first and then deviceList; entries that
        // appear in both are kept twice.
        searchDeviceDialog.scanResults.clear();
        searchDeviceDialog.scanResults.addAll(results);
        searchDeviceDialog.scanResults.addAll(deviceList);
        // If the dialog's adapter is not built yet, the data is still stored but the views below
        // keep their old visibility.
        if (searchDeviceDialog.adapter == null) {
            return;
        }
        searchDeviceDialog.adapter.notifyDataSetChanged();
        // Each view's visibility is set independently from found and code; for example, code 501
        // with three devices shows the list and hides the loading row, while 501 with none shows
        // loading.
        boolean found = !searchDeviceDialog.scanResults.isEmpty();
        searchDeviceDialog.mLlSearchDevice.setVisibility(found ? View.VISIBLE : View.GONE);
        searchDeviceDialog.mLlSearchLoading.setVisibility(code == 501 && !found ? View.VISIBLE : View.GONE);
        searchDeviceDialog.mSlSearchRefresh.setVisibility(code == 502 ? View.VISIBLE : View.GONE);
        searchDeviceDialog.mLlNoDevice.setVisibility(code == 503 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyList() {
        // Only the data and the adapter change; the dialog's visibility rows keep their last
        // state.
        searchDeviceDialog.scanResults.clear();
        if (searchDeviceDialog.adapter != null) {
            searchDeviceDialog.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearList() {
        // Empties the list the same way as showEmptyList, then adds a toast.
        showEmptyList();
        toast(R.string.search_connect_location_off);
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the following ScanView callbacks do nothing on this screen.
     */
    @Override
    public void showConnected() {
    }

    @Override
    public void showDisconnected() {
    }

    @Override
    public void showScanStopped() {
    }

    @Override
    public void showBluetoothDisabled() {
    }

    @Override
    public void showNoDeviceFound() {
    }

    @Override
    public void showDeviceAddresses(List<String> deviceAddresses) {
    }

    @Override
    public void showConnectingCount(int connectingDevices) {
    }

    @Override
    public void showBindSuccess() {
    }

    @Override
    public void showBindFailed() {
    }

    /**
     * Static holders that pass this activity to the dialog callbacks; the field keeps the activity
     * reachable for as long as the dialog holds the callback.
     */
    public static class SearchCallbackImpl implements SearchDeviceDialog.SearchCallback {
        public final SearchConnectActivity activity;

        public SearchCallbackImpl(SearchConnectActivity activity) {
            this.activity = activity;
        }
    }

    public static class ConnectCallback implements SearchDeviceDialog.DeviceCallback {
        public final SearchConnectActivity activity;

        public ConnectCallback(SearchConnectActivity activity) {
            this.activity = activity;
        }
    }

    public static class ReconnectListenerImpl implements ConnectFailDialog.ReconnectListener {
        public final SearchConnectActivity activity;

        public ReconnectListenerImpl(SearchConnectActivity activity) {
            this.activity = activity;
        }
    }

    public static class UnfinishedCallback implements TreatUnfinishedDialog.UnfinishedListener {
        public final SearchConnectActivity activity;

        public UnfinishedCallback(SearchConnectActivity activity) {
            this.activity = activity;
        }
    }
}
