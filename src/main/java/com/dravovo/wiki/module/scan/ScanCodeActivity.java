/*
 * Drives a login handshake with another device over the shared WebSocket connection after a QR
 * code scan. When a QR string is present, initView starts a 60-tick countdown and sends event 100
 * to the device named by deviceCode. initData shows one of two layouts depending on whether appId
 * is "400" and opens a loading dialog. Replies arrive as MessageBox events in onMessageEvent,
 * which filters by sender, stops the countdown and loading dialog, and picks an exit, retry or
 * finish outcome by event code. User actions go out through sendEvent, and a countdown that
 * reaches zero shows the retry dialog.
 */
package com.dravovo.wiki.module.scan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.websocket.service.WebSocketService;
import com.dravovo.wiki.R;
import com.dravovo.wiki.R2;
import com.google.zxing.dialog.ExitTipDialog;

import app.net.api.ApiService;
import app.prefs.PreferenceStore;
import app.scan.IdentityCallback;
import app.ui.dialog.StyledDialog;
import app.websocket.model.EmptyHolder;
import app.websocket.model.MessageBox;

import app.common.util.CommonUtils;
import weakhandler.WeakHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
@Route(path = "/wiki/ScanCodeActivity")
public class ScanCodeActivity extends BaseActivity {
    public final String tag = ScanCodeActivity.class.getSimpleName();

    @BindView(R2.id.head_title)
    public TextView mTvTitle;
    @BindView(R2.id.scan_login_layout)
    public RelativeLayout mLoginLayout;
    @BindView(R2.id.scan_login_tv_device)
    public TextView mTvDeviceName;
    @BindView(R2.id.scan_number_tv)
    public TextView mTvCode;

    @BindView(R2.id.scan_login_lepu_layout)
    public RelativeLayout mLoginLepuLayout;
    @BindView(R2.id.scan_login_lepu_deviceName)
    public TextView mTvLepuDeviceName;
    @BindView(R2.id.scan_login_lepu_deviceSubName)
    public TextView mTvLepuDeviceSubName;
    @BindView(R2.id.scan_login_lepu_deviceType)
    public TextView mTvLepuDeviceType;
    @BindView(R2.id.scan_login_lepu_name)
    public EditText mEtLepuName;
    @BindView(R2.id.scan_login_lepu_idCard)
    public EditText mEtLepuCard;

    @Autowired
    public String appId;

    @Autowired
    public String deviceCode;

    public ExitTipDialog retryDialog;
    public ExitTipDialog exitDialog;
    public StyledDialog loadingDialog;
    @Autowired
    public int channel;
    public WebSocketService webSocketService;
    public PreferenceStore userCache;

    /**
     * 本次传过来的二维码字符串
     */
    @Autowired
    public String resultString;
    /**
     * Last event code accepted by onMessageEvent, 0 until one arrives; when it is 101, leaving
     * through the back key or closeActivity first sends event 107.
     */
    public int eventCode = 0;
    public Timer countdownTimer;
    public TimerTask timerTask;
    /**
     * Ticks left before the retry dialog; it is decremented on the Timer thread and compared with
     * 0 on the main thread through handler.
     */
    public int countdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void initView() {
        webSocketService = TaiBangApplication.getInstance().getWebSocketService();
        userCache = PreferenceStore.getInstance(this);

        // Only a non-empty QR string starts the countdown and the event 100 handshake; without
        // one, neither runs.
        if (!TextUtils.isEmpty(resultString)) {
            // The countdown starts before the connection check, so when showNetworkError finishes
            // the screen, the timers are cancelled again by onDestroy.
            startCountdown();
            // The screen closes through showNetworkError when the service is missing, its client
            // is missing, or the link is not open.
            if (webSocketService == null || webSocketService.webSocketClient == null || !webSocketService.webSocketClient.isOpen()) {
                showNetworkError();
                return;
            }
            JSONObject sendJson = new JSONObject();
            try {
                //发送端标识
                sendJson.put("from", userCache.getUserId());
                //接收端标识
                sendJson.put("to", deviceCode);
                sendJson.put("eventCode", 100);
                JSONObject paramsJson = new JSONObject();
                // For appId "400" the handshake carries no params object at all; for every other
                // appId it carries channel and the user's phone, nickname and avatar from
                // userCache.
                if (!TextUtils.equals(appId, "400")) {
                    paramsJson.put("channel", channel);
                    paramsJson.put("phone", userCache.getUserPhoneNumber());
                    paramsJson.put("nickName", userCache.getUserName());
                    paramsJson.put("avatar", userCache.getUserPicAddress());
                    sendJson.put("params", paramsJson);
                }
                sendJson.put("timestamp", System.currentTimeMillis());

                // A JSONException skips the send but leaves the countdown running, so the retry
                // dialog appears once it reaches zero.
                webSocketService.send(sendJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        if (mTvTitle != null) {
            mTvTitle.setText(getString(R.string.go_to_login));
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        // appId "400" shows the identity-form layout; any other appId shows the device name and
        // code. Each branch then opens the loading dialog, the second only when mTvDeviceName is
        // bound.
        if (TextUtils.equals(appId, "400")) {
            if (mLoginLepuLayout != null) {
                mLoginLepuLayout.setVisibility(View.VISIBLE);
                mLoginLayout.setVisibility(View.GONE);
            }
            if (mTvLepuDeviceName != null) {
                if (TextUtils.equals(appId, "400")) {
                    mTvLepuDeviceName.setText(CommonUtils.getDeviceName(appId));
                    mTvLepuDeviceSubName.setText(getString(R.string.scan_sub_device_name));
                    mTvLepuDeviceType.setText(getString(R.string.scan_device_type));
                    // A stored ID card number locks both fields to the cached real name and
                    // number; without one, the user types them and they are checked on submit.
                    if (!TextUtils.isEmpty(userCache.getUserIdCard())) {
                        mEtLepuName.setText(userCache.getRealName());
                        mEtLepuCard.setText(userCache.getUserIdCard());
                        mEtLepuName.setEnabled(false);
                        mEtLepuCard.setEnabled(false);
                    } else {
                        mEtLepuName.setEnabled(true);
                        mEtLepuCard.setEnabled(true);
                    }
                }
            }
            showLoadingDialog();
        } else {
            if (mTvDeviceName != null) {
                mLoginLayout.setVisibility(View.VISIBLE);
                mLoginLepuLayout.setVisibility(View.GONE);

                // The format strings receive the device name that CommonUtils derives from appId,
                // and the raw deviceCode.
                mTvDeviceName.setText(String.format(getString(R.string.scan_login_device), CommonUtils.getDeviceName(appId)));
                //设备编码
                mTvCode.setText(String.format(getString(R.string.scan_login_code), deviceCode));

                showLoadingDialog();
            }
        }
    }

    @Override
    public void closeActivity() {
        this.finish();
        if (eventCode == 101) {
            sendEvent(107);
        }
        this.finish();
    }

    /**
     * Stops the countdown and removes any queued tick messages, so a tick already posted cannot
     * show the retry dialog after the wait ended. Each reference is nulled, so repeat calls do
     * nothing.
     */
    public final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * When the RECOVERY_SCANNER_NET_ERROR flag is true, NetworkErrorActivity is not opened; either
     * way the flag is reset to false and this screen finishes.
     */
    public final void showNetworkError() {
        boolean suppressErrorScreen = PreferenceStore.getInstance(ScanCodeActivity.this).mPreferences.getBoolean("RECOVERY_SCANNER_NET_ERROR", false);
        if (!suppressErrorScreen) {
            startActivity(new Intent(ScanCodeActivity.this, NetworkErrorActivity.class));
        }
        PreferenceStore.getInstance(ScanCodeActivity.this).putBooleanSetting("RECOVERY_SCANNER_NET_ERROR", false);
        ScanCodeActivity.this.finish();
    }

    /**
     * The field is cleared only when the dialog was showing; a created but hidden dialog stays
     * referenced.
     */
    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimers();
        dismissLoading();
        // The flag is true while the socket service stops, so any showNetworkError that runs in
        // that window finishes without opening NetworkErrorActivity. The flag is then cleared.
        userCache.putBooleanSetting("RECOVERY_SCANNER_NET_ERROR", true);
        TaiBangApplication.getInstance().stopSocketService();
        userCache.putBooleanSetting("RECOVERY_SCANNER_NET_ERROR", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends event 107 when the last accepted event was 101, then finishes; returning
            // true stops the default back handling.
            if (eventCode == 101) {
                sendEvent(107);
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only event 110 is accepted from any sender; every other code must come from deviceCode or
     * the message is ignored. For example, {"eventCode":102,"from":D} with deviceCode D stops the
     * countdown and shows the scan_exit_employ dialog. The same message from another sender
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBox event) {
        if (null == event.text) {
            return;
        }
        //参数校验是否匹配
        try {
            JSONObject resultJSON = new JSONObject(event.text);
            // optInt returns 0 when eventCode is missing, so such a message from deviceCode still
            // ends the wait but falls to the default branch.
            int code = resultJSON.optInt("eventCode");
            String senderCode = resultJSON.optString("from");
            if (code != 110 && !TextUtils.equals(senderCode, deviceCode)) {
                return;
            }
            // The code is stored before the switch so that a later back press or closeActivity can
            // react to 101.
            eventCode = code;
            cancelTimers();
            dismissLoading();
            switch (eventCode) {
                case 101:
                    // 101 only ends the wait and records the code; the screen stays open for the
                    // user's next tap.
                    break;
                case 102:
                    showExitDialog(getString(R.string.scan_exit_employ));
                    break;
                case 110:
                    showExitDialog(String.format(getString(R.string.scan_exit_dialog_tip), CommonUtils.getDeviceName(appId)));
                    break;
                case 105:
                    this.finish();
                    break;
                // 9000 and 113 share the retry dialog, the same outcome as the countdown reaching
                // zero.
                case 9000:
                case 113:
                    showRetryDialog();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // Dialogs are closed on pause, so an exit or retry prompt shown before pausing is gone on
        // return.
        super.onPause();
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
            retryDialog = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        userCache = PreferenceStore.getInstance(this);
    }

    /**
     * scan_login_tv restarts the countdown and sends event 103; scan_login_lepu_tv validates the
     * form and submits it to the server; ll_back goes through closeActivity.
     */
    @OnClick({R2.id.scan_login_tv, R2.id.scan_login_lepu_tv, R2.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.scan_login_tv) {
            startCountdown();
            showLoadingDialog();
            sendEvent(103);

        } else if (view.getId() == R.id.scan_login_lepu_tv) {
            String name = mEtLepuName.getText().toString().trim();
            String idCard = mEtLepuCard.getText().toString().trim();
            if (TextUtils.isEmpty(name) || name.length() < 2) {
                showToast(getString(R.string.scan_name_tip));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showToast(getString(R.string.scan_id_card_tip));
                return;
            }
            // Accepts 15 digits, or 17 digits followed by a digit, X or x. An 18-character value
            // ending in x passes, and a 16-digit one fails.
            String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
            boolean isMatch = idCard.matches(regex);
            if (!isMatch) {
                System.out.println("Format Error!");
            }
            if (!isMatch) {
                showToast(getString(R.string.scan_id_card_tip));
                return;
            }
            // _sign is computed from the map while it holds the other four entries, then added to
            // it; IdentityCallback is given the trimmed name and ID number.
            HashMap mapRequest = new HashMap();
            mapRequest.put("realName", name);
            mapRequest.put("idCard", idCard);
            mapRequest.put("_token", userCache.getUserToken());
            mapRequest.put("_appid", String.valueOf(106));
            mapRequest.put("_sign", CommonUtils.getSign(mapRequest));
            CommonUtils.createService(ApiService.class)
                    .updateRealName(mapRequest)
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new IdentityCallback(this, name, idCard));

        } else if (view.getId() == R.id.ll_back) {
            closeActivity();

        }
    }

    /**
     * 向服务端发送数据
     *
     * @param eventCode 当前事件编码
     */
    public final void sendEvent(int eventCode) {
        // Without a deviceCode nothing is sent, since the message would have no "to" value.
        if (TextUtils.isEmpty(deviceCode)) {
            return;
        }

        JSONObject sendJson = new JSONObject();
        try {
            //发送端标识
            sendJson.put("from", userCache.getUserId());
            //接收端标识
            sendJson.put("to", deviceCode);
            sendJson.put("eventCode", eventCode);
            JSONObject paramsJson = new JSONObject();
            // A channel of -1 leaves params empty except for event 103 with appId "400", which
            // adds the form's name and ID number. params is included even when it is {}.
            if (channel != -1) {
                paramsJson.put("channel", channel);
            }
            if (eventCode == 103 && TextUtils.equals(appId, "400")) {
                String name = mEtLepuName.getText().toString().trim();
                String idCard = mEtLepuCard.getText().toString().trim();
                paramsJson.put("name", name);
                paramsJson.put("idcardNo", idCard);
            }
            sendJson.put("params", paramsJson);

            sendJson.put("timestamp", System.currentTimeMillis());

            // webSocketService must already have been set by initView.
            webSocketService.send(sendJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming the dialog finishes the activity through exitTipListener; the title is applied
     * only when the dialog exposes its title view after show.
     */
    public final void showExitDialog(String msg) {
        exitDialog = new ExitTipDialog(this, msg, getString(R.string.scan_exit_dialog_ensure));
        exitDialog.show();
        String title = getString(R.string.scan_exit_dialog_title);
        if (exitDialog.mTvTipTitle != null) {
            exitDialog.mTvTipTitle.setVisibility(View.VISIBLE);
            exitDialog.mTvTipTitle.setText(title);
        }
        exitDialog.exitTipListener = this::finish;
    }

    /**
     * 显示加载对话框
     */
    public final void showLoadingDialog() {
        // A fresh non-cancelable dialog is created on each call and stored in the field before
        // showing, so dismissLoading targets the latest one.
        View contentLayout = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        StyledDialog loadingDialog = new StyledDialog(this, R.style.MyDialogStyle);
        loadingDialog.setContentView(contentLayout);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog = loadingDialog;
        loadingDialog.show();
    }

    public final void showRetryDialog() {
        retryDialog = new ExitTipDialog(this, getString(R.string.scan_retry_dialog_tip), getString(R.string.scan_exit_dialog_ensure));
        retryDialog.show();
        String title = getString(R.string.scan_exit_dialog_title);
        if (retryDialog.mTvTipTitle != null) {
            retryDialog.mTvTipTitle.setVisibility(View.VISIBLE);
            retryDialog.mTvTipTitle.setText(title);
        }
        retryDialog.exitTipListener = this::finish;
    }

    /**
     * Ticks once per second after a 1 second delay. countdown is reset to 60 on each start.
     */
    public final void startCountdown() {
        // Cancelling first keeps a single Timer alive, so a restart from a tap replaces the wait
        // instead of running two countdowns.
        cancelTimers();
        countdown = 60;

        countdownTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //发送Handler
                countdown--;
                // The decrement happens on the Timer thread; the comparison with 0 happens later
                // on the main thread when this message is handled.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        countdownTimer.schedule(timerTask, 1_000, 1_000);
    }

    /**
     * When countdown reaches 0 (60 ticks after a start), the wait stops and the
     * retry dialog is shown.
     */
    public final Handler handler = new WeakHandler(this, message -> {
        switch (message.what) {
            case 1:
                // The check uses <= rather than ==, so a tick seen late, with countdown already
                // below 0, still ends the wait.
                if (countdown <= 0) {
                    cancelTimers();
                    dismissLoading();
                    showRetryDialog();
                }
                break;
        }
    });

    /**
     * Any EmptyHolder event closes the screen through showNetworkError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyHolder event) {
        showNetworkError();
    }
}
