/*
 * A full-width, non-cancellable dialog that lists scan results and drives the search UI. onCreate
 * fills a RecyclerView through SearchDeviceAdapter over the scanResults list, picking the item
 * layout from the larger-size preference, and each onStart resets the view to its loading state.
 * Close dismisses and stops the presenter's scan, cancel only dismisses, and refresh and retry
 * restart the loading state and a new scan. All scan control goes through searchCallback, which
 * must be a SearchConnectActivity.SearchCallbackImpl whose activity presenter is a
 * TreatmentPresenter.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.ble.bean.EasyScanResult;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.adapter.SearchDeviceAdapter;
import com.dravovo.mass.module.search.SearchConnectActivity;
import com.lihang.ShadowLayout;

import navigation.BaseDialog;
import app.ble.scan.BleScanner;
import app.prefs.PreferenceStore;
import app.ble.treatment.TreatmentPresenter;
import recovery.dialog.DeviceItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceDialog extends BaseDialog {
    @BindView(R2.id.rv_search_device)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.ll_no_device)
    public LinearLayout mLlNoDevice;
    @BindView(R2.id.img_search_loading)
    public ImageView mImgSearchLoading;
    @BindView(R2.id.ll_search_loading)
    public LinearLayout mLlSearchLoading;
    @BindView(R2.id.ll_search_device)
    public LinearLayout mLlSearchDevice;
    @BindView(R2.id.sl_search_refresh)
    public ShadowLayout mSlSearchRefresh;
    @BindView(R2.id.ll_search_close)
    public LinearLayout mLlSearchClose;

    public SearchDeviceAdapter adapter;
    /**
     * This same list instance is handed to the adapter in onCreate.
     */
    public List<EasyScanResult> scanResults = new ArrayList<>();

    public String productName;

    public SearchDeviceDialog(Context context, String productName) {
        super(context);
        this.productName = productName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_search_device;
    }

    @Override
    public int getLargerLayoutId() {
        return R.layout.dialog_search_device_larger;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With this and the key listener below, only the dialog's own buttons can close it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null){
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // Consume every key so the dialog cannot be dismissed with the back key
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // itemLayoutId must be set before the adapter is built, since the adapter takes it in its
        // constructor.
        if (PreferenceStore.getInstance(context).isLargerSize()) {
            itemLayoutId = R.layout.item_select_device_larger;
        } else {
            itemLayoutId = R.layout.item_select_device;
        }

        adapter = new SearchDeviceAdapter(context, productName, itemLayoutId, scanResults);
        mRecyclerView.setAdapter(adapter);

        // Item clicks go to DeviceItemClickListener, which receives this dialog.
        adapter.onItemClickListener = new DeviceItemClickListener(this);
    }

    /**
     * Shows the loading state: spinner and close button visible, empty message, list and refresh
     * hidden. new Handler() binds to the calling thread's Looper, so this must run on a thread
     * that has one, and the change happens 50 ms later. The loading image's background must be an
     * AnimationDrawable or the cast throws.
     */
    public void startSearch() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLlSearchLoading.setVisibility(View.VISIBLE);
                mLlNoDevice.setVisibility(View.GONE);
                mLlSearchDevice.setVisibility(View.GONE);
                mSlSearchRefresh.setVisibility(View.GONE);
                mLlSearchClose.setVisibility(View.VISIBLE);
                AnimationDrawable progressAnima = (AnimationDrawable) mImgSearchLoading.getBackground();
                progressAnima.start();
            }
        }, 50);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog is shown, so every show starts in the loading state.
        startSearch();
    }

    @OnClick({R2.id.ll_search_close,R2.id.btn_dialog_search_device_cancel, R2.id.btn_dialog_search_device_retry, R2.id.btn_search_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_search_close) {
            // Dismisses first; the scan is stopped afterwards only when a callback is set.
            dismiss();
            if (searchCallback != null){
                // Stop the running scan
                BaseMVPActivity activity = ((SearchConnectActivity.SearchCallbackImpl) searchCallback).activity;
                TreatmentPresenter presenter = (TreatmentPresenter) activity.presenter;
                BleScanner bleScanner = presenter.scanner;
                // With no scanner, neither scanStopped nor stopScan is touched.
                if (bleScanner != null) {
                    presenter.scanStopped = true;
                    bleScanner.stopScan(activity);
                }
            }
        }else if (view.getId() == R.id.btn_search_refresh){
            if (searchCallback != null) {
                SearchConnectActivity.SearchCallbackImpl callback = (SearchConnectActivity.SearchCallbackImpl) searchCallback;
                // Refresh and retry do the same thing: reset the UI on the activity's
                // searchDeviceDialog, then start a new scan; without a callback nothing happens.
                callback.activity.searchDeviceDialog.startSearch();
                ((TreatmentPresenter) callback.activity.presenter).startScan();
            }
        }else if (view.getId() == R.id.btn_dialog_search_device_cancel){
            // Cancel only dismisses; unlike close it does not stop a running scan.
            dismiss();
        }else if (view.getId() == R.id.btn_dialog_search_device_retry){
            if (searchCallback != null) {
                SearchConnectActivity.SearchCallbackImpl callback = (SearchConnectActivity.SearchCallbackImpl) searchCallback;
                callback.activity.searchDeviceDialog.startSearch();
                ((TreatmentPresenter) callback.activity.presenter).startScan();
            }
        }
    }

    /**
     * Set in onCreate from the size preference before the adapter is created.
     */
    public int itemLayoutId;
    public DeviceCallback deviceCallback;

    /**
     * When null, close only dismisses and refresh and retry do nothing.
     */
    public SearchCallback searchCallback;

    public interface DeviceCallback {
    }

    /**
     * Has no methods; onViewClicked casts it to SearchConnectActivity.SearchCallbackImpl to reach
     * the activity.
     */
    public interface SearchCallback {
    }
}
