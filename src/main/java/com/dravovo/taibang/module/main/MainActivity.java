/*
 * Runs the home screen: a device tile list, a rotating notification bar fed from the local
 * messageRecord table, and a bar that shows an ongoing treatment. The presenter must exist before
 * initListener runs, because initListener uses presenter.model. initListener builds the helpers,
 * may reconnect to the last BLE device, and loads the device list from preferences or the bundled
 * device.json. It then asks the server for devices and messages, whose results come back through
 * showDevices, showError and onSuccess. deviceList is shared with whichever adapter was built, and
 * EventBus events and onResume keep the treatment bar in step with the preferences.
 */
package com.dravovo.taibang.module.main;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.common.data.bean.LastDevice;
import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.mass.event.ChangeFontSizeEvent;
import com.dravovo.mass.event.FinishMainEvent;
import com.dravovo.mass.event.FinishTreatEvent;
import com.dravovo.mass.event.TreatingEvent;
import com.dravovo.mass.view.dialog.TipNoBtnDialog;
import com.dravovo.mine.module.h5.H5Activity;
import com.dravovo.taibang.R;
import com.dravovo.taibang.module.evaluate.EffectEvaluateActivity;
import com.dravovo.taibang.module.message.MessageRecordActivity;
import com.dravovo.taibang.module.message.adapter.DeviceInfoAdapter;
import com.dravovo.taibang.module.message.adapter.DeviceInfoLargeAdapter;
import com.dravovo.taibang.view.TextSwitcherView;
import com.dravovo.taibang.wxapi.WXEntryActivity;
import com.dovar.dtoast.DToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import navigation.ActivityStack;
import courserecord.CourseRecordSync;
import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import app.api.RequestSigner;
import app.course.dao.LastDeviceDao;
import app.course.dao.MessageRecordDao;
import app.prefs.PreferenceStore;
import app.custom.plan.CommaValueUtil;
import app.custom.plan.StringListType;
import app.privacy.dialog.PrivacyPolicyDialog;
import app.ui.main.BleConnectionManager;
import app.ui.main.GattConnectRunnable;
import app.ui.main.MainPermissions;
import message.presenter.DeviceListCallback;
import message.presenter.MessageApi;
import message.presenter.MessageListCallback;
import message.presenter.MessagePresenter;
import message.presenter.MessageView;
import message.presenter.RetryDialogListener;
import message.presenter.SessionCheckCallback;
import app.common.util.CommonUtils;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App启动的主界面
 *
 */
@Route(path = "/app/mainActivity")
public class MainActivity extends BaseMVPActivity<MessagePresenter> implements MessageView {

    /**
     * Log tag for this screen; only the activity's own name is used.
     */
    public final String TAG = MainActivity.class.getSimpleName();
    /**
     * Time of the last back press in epoch milliseconds. It starts at 0, so the first press always
     * falls outside the 2000 ms window in onKeyDown.
     */
    public long lastBackPressTime = 0;

    @BindView(R.id.main_rv_device)
    public RecyclerView mRvDevice;
    @BindView(R.id.main_tv_notify)
    public TextSwitcherView textSwitcherView;
    @BindView(R.id.main_notify_layout)
    public LinearLayout mNotifyLayout;
    /**
     * Only one of the two adapters is built, chosen by the larger-size setting in initListener, so
     * callers null-check both before notifying.
     */
    public DeviceInfoAdapter smallDeviceAdapter;
    public DeviceInfoLargeAdapter largeDeviceAdapter;

    @BindView(R.id.main_no_treating_layout)
    public RelativeLayout mNoTreatingLayout;
    @BindView(R.id.main_treating_layout)
    public ConstraintLayout mTreatingLayout;
    @BindView(R.id.main_treat_device)
    public TextView mTreatingDevice;
    @BindView(R.id.main_treat_name)
    public TextView mTreatingName;
    @BindView(R.id.main_remain_treat_time)
    public TextView mTreatingRemainTime;
    @BindView(R.id.main_treat_mode)
    public TextView mTreatingMode;
    @BindView(R.id.main_iv_loading)
    public ImageView mRotateIv;

    /**
     * Created in initListener; its dbHelper backs messageRecordDao and the last-device lookup.
     */
    public RequestSigner dataManager;
    public MessageRecordDao messageRecordDao;
    public PreferenceStore appSettings;
    /**
     * Owns the reconnect state (preferences, handler, GATT receiver, loading dialog) and is torn
     * down in onDestroy.
     */
    public BleConnectionManager deviceConnector;

    /**
     * Holds at most one newest message per event code and is rebuilt from scratch by each
     * refreshNotifyMessages call.
     */
    public final List<MessageBean> messageList = new ArrayList<>();
    /**
     * Event codes queried in this order; each code contributes at most one message to the
     * notification bar.
     */
    public final String[] messageEventCodes = new String[]{"100", "101", "102", "99"};
    /**
     * The same list instance backs both adapters, so code must mutate it in place (clear/add) and
     * then notify; reassigning it would leave the adapters showing stale data.
     */
    public final List<DeviceInfo> deviceList = new ArrayList<>();

    public static final int NONE_FLAG = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Undoes what initListener and the reconnect path set up, and stops the notification bar's
     * timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceConnector != null) {
            // Clears the reconnect flag that initListener may have set, so a later launch does not
            // treat the connection as a pending recovery.
            deviceConnector.appPrefs.putBooleanSetting("RECOVER_CONNECT", false);
            deviceConnector.appPrefs = null;
            deviceConnector.requestSigner = null;
            // Drops any pending GattConnectRunnable posted by the reconnect path, so it cannot run
            // against a destroyed screen.
            deviceConnector.mainHandler.removeCallbacksAndMessages(null);
            // The receiver is registered only on one branch of the reconnect path. When it was
            // never registered, unregisterReceiver throws IllegalArgumentException, which the
            // catch absorbs.
            try {
                deviceConnector.context.unregisterReceiver(deviceConnector.gattStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels the task before the timer and nulls both, so the switcher holds no scheduled
        // work after the screen is gone.
        if (textSwitcherView != null) {
            TimerTask timerTask = textSwitcherView.timerTask;
            if (timerTask != null) {
                timerTask.cancel();
                textSwitcherView.timerTask = null;
            }
            Timer timer = textSwitcherView.timer;
            if (timer != null) {
                timer.cancel();
                textSwitcherView.timer = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main_larger;
    }

    /**
     * Wires adapters, restores an unfinished treatment's BLE connection, loads the device list and
     * requests the server copy. The adapter must be attached before deviceList is filled, because
     * the fill paths only notify the adapter.
     */
    @Override
    public void initListener() {
        dataManager = new RequestSigner(this);
        messageRecordDao = new MessageRecordDao(dataManager.dbHelper);
        appSettings = PreferenceStore.getInstance(this);
        // The connector must exist before the recovery block below, which reads its preferences,
        // signer, handler and dialog.
        deviceConnector = new BleConnectionManager(MainActivity.this, appSettings, dataManager);

        // Large text gets a three-column grid with the large tile layout; otherwise tiles scroll
        // in a single horizontal row.
        if (PreferenceStore.getInstance(this).isLargerSize()) {
            largeDeviceAdapter = new DeviceInfoLargeAdapter(this, R.layout.adapter_item_device_info_large, deviceList);
            GridLayoutManager largeLayoutManager = new GridLayoutManager(this, 3);
            mRvDevice.setLayoutManager(largeLayoutManager);
            mRvDevice.setAdapter(largeDeviceAdapter);
            largeDeviceAdapter.itemClickListener = new DeviceLargeAdapterCallback(this);
        } else {
            smallDeviceAdapter = new DeviceInfoAdapter(this, R.layout.adapter_item_device_info, deviceList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvDevice.setLayoutManager(layoutManager);
            mRvDevice.setAdapter(smallDeviceAdapter);
            smallDeviceAdapter.itemClickListener = new DeviceAdapterCallback(this);
        }
        // 上次理疗未结束时恢复设备连接
        String userId = deviceConnector.appPrefs.getUserId();
        // Recovery needs a user id and a signer; requestSigner is non-null here because it was
        // just passed in, unless the connector clears it.
        if (userId != null && deviceConnector.requestSigner != null) {
            // Looks up the row for this user in the lastDevice table, keyed on the userID column.
            LastDeviceDao lastDeviceDao = new LastDeviceDao(deviceConnector.requestSigner.dbHelper, "lastDevice", "userID");
            LastDevice lastDevice = null;
            // The query is built by concatenating the table and column names, so it runs only when
            // both are non-empty. Otherwise lastDevice stays null and no reconnect happens.
            if (!TextUtils.isEmpty(lastDeviceDao.tableName) && !TextUtils.isEmpty(lastDeviceDao.idColumn)) {
                SQLiteDatabase database = lastDeviceDao.dbManager.openReadableDatabase();
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery("select * from " + lastDeviceDao.tableName + " where "
                            + lastDeviceDao.idColumn + " = ?", new String[]{userId});
                    if (cursor.moveToFirst()) {
                        lastDevice = (LastDevice) lastDeviceDao.fromCursor(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                    // The helper is released whether or not the query threw, pairing with
                    // openReadableDatabase above.
                    lastDeviceDao.dbManager.release();
                }
            }
            // Stored even when null, so the connector never keeps a stale device from an earlier
            // user.
            deviceConnector.lastDevice = lastDevice;
            if (lastDevice != null) {
                long startMassTime = lastDevice.getStartMassTime();
                // Treatment time is in minutes, scaled to milliseconds and added to the start
                // time. For example, 20 minutes from a start at T gives T + 1,200,000 ms, and a
                // reconnect is attempted only if now is before that, no connection is open and the
                // user is logged in.
                if (deviceConnector.lastDevice.getTreatmentTime() * 60L * 1000L + startMassTime > System.currentTimeMillis()
                        && !BluetoothLeService.connected && deviceConnector.appPrefs.isUserLogin()) {
                    // Marks this connection as a recovery; onDestroy resets the flag.
                    deviceConnector.appPrefs.putBooleanSetting("RECOVER_CONNECT", true);
                    BleServiceController controller = BleServiceController.InstanceHolder.INSTANCE;
                    String massPlan = deviceConnector.lastDevice.getMassPlan();
                    // The saved plan is a JSON array of strings, each a bracketed number list such
                    // as "[1, 2, 3]".
                    ArrayList<String> planList = new Gson().fromJson(massPlan, new StringListType().getType());
                    int[][] planSteps = new int[planList.size()][];
                    for (int i = 0; i < planList.size(); i++) {
                        // Strips the brackets and spaces so "[1, 2, 3]" becomes "1,2,3" before
                        // parsing. The result is one int row per plan entry, stored as the
                        // controller's stepTable.
                        planSteps[i] = new CommaValueUtil().parseIntArray(planList.get(i).replaceAll("\\[", "")
                                .replaceAll("\\]", "").replaceAll(" ", ""));
                    }
                    controller.stepTable = planSteps;
                    // Also records the address on the connector, so later callbacks know which
                    // device is being restored.
                    String bleAddress = deviceConnector.deviceAddress = deviceConnector.lastDevice.getBleAddress();
                    // The loading dialog is shown before either connection route starts.
                    deviceConnector.loadingDialog.show();
                    // If the BLE service is already running, the GATT receiver is registered and
                    // the connect is posted 800 ms later. Otherwise bindBleService is called
                    // instead.
                    if (BluetoothLeService.instance != null) {
                        deviceConnector.context.registerReceiver(deviceConnector.gattStatusReceiver,
                                CommonUtils.makeGattUpdateIntentFilter());
                        deviceConnector.mainHandler.postDelayed(new GattConnectRunnable(bleAddress), 800L);
                    } else {
                        deviceConnector.bindBleService();
                    }
                }
            }
        }
        // An empty stored config means first run: device.json is read, filtered to show == "1",
        // persisted under DEVICE_CONFIG_LIST and shown. Otherwise the stored list is shown as is.
        // Either way the server list is requested afterwards, and its reply goes to the presenter
        // callback.
        String deviceConfigList = appSettings.getDeviceConfigList();
        if (TextUtils.isEmpty(deviceConfigList)) {
            String json = CommonUtils.readAssetFile("device.json", this);
            Gson gson = new Gson();
            List<DeviceInfo> deviceInfoList = gson.fromJson(json, new TypeToken<List<DeviceInfo>>() {
            }.getType());
            deviceList.clear();
            for (DeviceInfo deviceInfo : deviceInfoList) {
                // getShow() is called on each entry, so every entry in device.json must carry a
                // show value.
                if (deviceInfo.getShow().equals("1")) {
                    deviceList.add(deviceInfo);
                }
            }
            // Persists the filtered list, so later launches take the else branch and skip the
            // asset read.
            String deviceStr = gson.toJson(deviceList);
            appSettings.putStringSetting("DEVICE_CONFIG_LIST", deviceStr);
            if (smallDeviceAdapter != null) smallDeviceAdapter.notifyDataSetChanged();
            if (largeDeviceAdapter != null) largeDeviceAdapter.notifyDataSetChanged();
        } else {
            deviceList.clear();
            List<DeviceInfo> configDeviceList = new Gson().fromJson(deviceConfigList, new TypeToken<List<DeviceInfo>>() {
            }.getType());
            // A stored value that parses to null or to an empty list leaves deviceList empty and
            // the adapters un-notified.
            if (configDeviceList != null && configDeviceList.size() > 0) {
                deviceList.addAll(configDeviceList);
                if (smallDeviceAdapter != null) smallDeviceAdapter.notifyDataSetChanged();
                if (largeDeviceAdapter != null) largeDeviceAdapter.notifyDataSetChanged();
            }
        }
        ((MessageApi) presenter.model).getDeviceList(appSettings.getUserToken(), new DeviceListCallback(presenter));
        // The idle layout follows login state here; updateTreatingVisibility in onResume can later
        // replace it with the treatment bar.
        if (appSettings.isUserLogin()) {
            mNoTreatingLayout.setVisibility(View.VISIBLE);
        } else {
            mNoTreatingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is created here and later read by initListener, the click handlers and the
     * callbacks.
     */
    @Override
    public void initView() {
        presenter = new MessagePresenter();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // A failure while setting the color is swallowed, so the translucent setup below still
        // runs.
        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), true, false);
        } catch (Exception e) {
            e.toString();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // On Lollipop and above, content is laid out behind a transparent status bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initData() {
        // 显示隐私政策
        if (PreferenceStore.getInstance(this).isShowPpDialog(27)) {
            // The dialog reports back through PrivacyListener, which holds this activity.
            new PrivacyPolicyDialog(this, new PrivacyListener(this)).show();
        }
        //小米渠道隐藏商城入口
        PackageManager packageManager = getPackageManager();
        String channelName = null;
        if (packageManager != null) {
            try {
                // Reads the channel from the application's manifest meta-data. A missing key makes
                // String.valueOf return the text "null", which fails the comparison below and
                // keeps the shop visible.
                Bundle bundle = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (bundle != null) {
                    channelName = String.valueOf(bundle.get("BUGLY_APP_CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Hides the shop entry for one particular channel value.
        if (!TextUtils.isEmpty(channelName) && channelName.equals("xiaomi")) {
            View shopView = findViewById(R.id.main_layout_taiBang_shop);
            shopView.setVisibility(View.GONE);
        }
    }

    /**
     * Entries that open other screens are guarded by CommonUtils.isFastClick, so rapid repeat taps
     * are ignored. The notification bar, the treating bar and scan have no such guard.
     */
    @OnClick({R.id.main_layout_switch_font_size, R.id.main_iv_scan, R.id.main_layout_guide, R.id.main_layout_product_principle,
            R.id.main_layout_treat_effect, R.id.main_layout_treat_record, R.id.main_layout_efficacy_evaluation, R.id.main_tv_experience_treat,
            R.id.main_layout_taiBang_shop, R.id.main_treating_layout, R.id.main_tv_notify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //首页信息通知栏
            case R.id.main_tv_notify:
                // Unlogged users are sent to login instead of the message list.
                if (appSettings.isUserLogin()) {
                    Intent messageIntent = new Intent(MainActivity.this, MessageRecordActivity.class);
                    startActivity(messageIntent);
                } else {
                    ARouter.getInstance().build("/mine/LoginActivity").navigation();
                }
                break;
            //正在理疗界面
            case R.id.main_treating_layout:
                // Reopens the treatment screen for the last product and its saved BLE address.
                ARouter.getInstance().build("/mass/treatActivity")
                        .withString("productName", appSettings.getLastProduct())
                        .withString("deviceAddress", appSettings.getLastBleAddress(appSettings.getLastProduct()))
                        .navigation();
                break;
            //体验理疗
            case R.id.main_tv_experience_treat:
                if (!CommonUtils.isFastClick()) {
                    boolean jumpCustomProgram;
                    // 判断当前产品理疗状态，产品存在理疗中和理疗暂停
                    if (appSettings.hasProductMassDoing()) {
                        // Any ongoing treatment blocks opening the custom planner. Only a
                        // custom-mode treatment reopens its screen; otherwise the user sees a busy
                        // notice or a switch prompt.
                        jumpCustomProgram = false;
                        // 如果当前理疗状态是自定义模式：跳转到相应的理疗页面
                        // 否则：设备被占用时提示，不然提示是否切换产品
                        if (appSettings.isProductMassDoing("custom")) {
                            ARouter.getInstance().build("/mass/treatActivity").withString("productName", "custom")
                                    .withString("deviceAddress", appSettings.getLastBleAddress("custom"))
                                    .navigation();
                        } else {
                            // A device held elsewhere gets a notice without buttons. Otherwise a
                            // warning dialog offers to switch, and its action goes through
                            // RetryDialogListener.
                            if (appSettings.isOtherDevice()) {
                                TipNoBtnDialog tipDialog = new TipNoBtnDialog(MainActivity.this, getString(R.string.device_used));
                                tipDialog.show();
                            } else {
                                TipDialog tipDialog = new TipDialog(MainActivity.this, getString(R.string.switch_product_tip));
                                tipDialog.show();
                                tipDialog.setIconResource(R.drawable.ic_warn);
                                // The listener is set after show(), so it takes effect for the
                                // user's later tap on the dialog.
                                tipDialog.onTipClickListener = new RetryDialogListener(presenter);
                            }
                        }
                    } else {
                        jumpCustomProgram = true;
                    }
                    if (jumpCustomProgram) {
                        ARouter.getInstance().build("/mass/customMassProgramActivity").navigation();
                    }
                }
                break;
            case R.id.main_layout_guide:
                if (!CommonUtils.isFastClick()) {
                    // The channel is written before the page is opened; the same H5 page is reused
                    // for guide, principle, effect and record.
                    appSettings.putStringSetting("LOAD_CHANNEL", "guide");
                    Intent newsIntent = new Intent(MainActivity.this, H5Activity.class);
                    startActivity(newsIntent);
                }
                break;
            case R.id.main_layout_product_principle:
                if (!CommonUtils.isFastClick()) {
                    appSettings.putStringSetting("LOAD_CHANNEL", "principle");
                    ARouter.getInstance().build("/mine/H5Activity").navigation();
                }
                break;
            case R.id.main_layout_treat_effect:
                if (!CommonUtils.isFastClick()) {
                    appSettings.putStringSetting("LOAD_CHANNEL", "effect");
                    ARouter.getInstance().build("/mine/H5Activity").navigation();
                }
                break;
            // The record page requires login; unlogged users go to login without the channel being
            // changed.
            case R.id.main_layout_treat_record: {
                if (!CommonUtils.isFastClick()) {
                    if (appSettings.isUserLogin()) {
                        appSettings.putStringSetting("LOAD_CHANNEL", "record");
                        Intent newsIntent = new Intent(MainActivity.this, H5Activity.class);
                        startActivity(newsIntent);
                    } else {
                        ARouter.getInstance().build("/mine/LoginActivity").navigation();
                    }
                }
            }
            break;
            case R.id.main_layout_efficacy_evaluation:
                if (!CommonUtils.isFastClick()) {
                    if (appSettings.isUserLogin()) {
                        Intent evaluateIntent = new Intent(MainActivity.this, EffectEvaluateActivity.class);
                        startActivity(evaluateIntent);
                    } else {
                        ARouter.getInstance().build("/mine/LoginActivity").navigation();
                    }
                }
                break;
            //商城
            case R.id.main_layout_taiBang_shop:
                if (!CommonUtils.isFastClick()) {
                    Intent shopIntent = new Intent(MainActivity.this, WXEntryActivity.class);
                    // The extra's key and value are identical; the receiving activity is what
                    // decides whether it is used.
                    shopIntent.putExtra("MiniProgram", "MiniProgram");
                    startActivity(shopIntent);
                }
                break;
            //调节字体大小
            case R.id.main_layout_switch_font_size:
                if (!CommonUtils.isFastClick()) {
                    // Flips the stored size and posts ChangeFontSizeEvent, which this activity
                    // also receives and answers by re-running onCreate.
                    boolean largerSize = appSettings.isLargerSize();
                    appSettings.putBooleanSetting("LARGER_SIZE", !largerSize);
                    EventBus.getDefault().post(new ChangeFontSizeEvent());
                }
                break;

            case R.id.main_iv_scan:
                if (appSettings.isUserLogin()) {
                    // Probes camera availability by opening and immediately releasing a camera. An
                    // exception (for example, denied permission or a busy camera) leaves canUse
                    // false and shows a tip instead of the scanner.
                    Camera camera = null;
                    boolean canUse = true;
                    try {
                        camera = Camera.open();
                    } catch (Exception e) {
                        canUse = false;
                    }
                    // Camera.open() may return null when there is no back-facing camera; canUse
                    // then stays true and the scanner still opens.
                    if (canUse && camera != null) camera.release();
                    if (canUse) {
                        // The web socket service is started before the capture screen opens.
                        TaiBangApplication.getInstance().startWebSocketService();
                        ARouter.getInstance().build("/wiki/CaptureActivity").navigation();
                    } else {
                        showMessage(getString(R.string.camera_permission_tip));
                    }
                } else {
                    ARouter.getInstance().build("/mine/LoginActivity").navigation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新通知消息栏
     */
    public final void refreshNotifyMessages() {
        // Rebuilds messageList with the newest record for each event code, then shows or hides the
        // bar and copies the list into the switcher. With four codes, at most four messages
        // appear, in code order.
        messageList.clear();
        for (String eventCode : messageEventCodes) {
            int code = Integer.parseInt(eventCode);
            // A null user id becomes the text "null" through String.valueOf below, which is then
            // matched against the userID column.
            String userId = appSettings.getUserId();
            // 查询该类型下最新的一条消息
            Cursor cursor = null;
            MessageBean messageBean = null;
            try {
                // The event code is an int parsed from the fixed array, so concatenating it into
                // the SQL only ever adds digits.
                cursor = messageRecordDao.dbManager.openReadableDatabase().rawQuery(
                        "select * from messageRecord where userID = ? and eventCode = " + code
                                + " order by createTime desc limit 1", new String[]{String.valueOf(userId)});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    MessageBean latest = messageRecordDao.fromCursor(cursor);
                    // Rows with an empty id are skipped, so they never reach the bar.
                    if (!TextUtils.isEmpty(latest.getId())) {
                        latest.toString();
                        messageBean = latest;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
                // Released on every iteration, pairing with the open at the top of the loop.
                messageRecordDao.dbManager.release();
            }
            if (messageBean != null) messageList.add(messageBean);
        }
        // 控制通知消息栏目的显示
        if (mNotifyLayout != null) {
            // Hidden when no event code produced a message.
            mNotifyLayout.setVisibility(messageList == null || messageList.size() <= 0 ? View.GONE : View.VISIBLE);
        }
        // 设置要显示的消息
        if (textSwitcherView != null) {
            // The switcher's list is cleared and refilled in place rather than replaced.
            textSwitcherView.messages.clear();
            textSwitcherView.messages.addAll(messageList);
        }
    }

    /**
     * 显示和隐藏正在理疗显示条的状态
     */
    public final void showTreatingStatus(int remainTime) {
        // Does nothing when logged out, so callers that hide the bar for logged-out users are not
        // overridden.
        if (appSettings.isUserLogin()) {
            mTreatingLayout.setVisibility(View.VISIBLE);
            mNoTreatingLayout.setVisibility(View.GONE);
            // Product and device names are read straight from raw preference keys, with empty text
            // as the default.
            String productName = this.appSettings.mPreferences.getString("LAST_TREATED_NAME", "");
            String productMode = appSettings.getLastUsedMode(appSettings.getLastProduct());
            String deviceNickName = this.appSettings.mPreferences.getString("LAST_DEVICE_NAME", "");
            mTreatingMode.setText(productMode);
            mTreatingName.setText(String.format(getString(R.string.treating_name), productName));
            mTreatingDevice.setText(String.format(getString(R.string.treating_device), deviceNickName));
            // The remaining time is formatted into the treating_remain_time string resource.
            mTreatingRemainTime.setText(String.format(getString(R.string.treating_remain_time), remainTime));
        }
    }

    /**
     * 刷新理疗状态
     */
    public final void refreshTreatState() {
        // Always refreshes from the local table; the server fetch runs only when logged in, and
        // its result reaches onSuccess through the presenter.
        refreshNotifyMessages();
        if (appSettings.isUserLogin()) {
            ((MessageApi) presenter.model).getMessageList(appSettings.getUserToken(), new MessageListCallback(presenter));
        }
    }

    /**
     * 设置理疗条的显示状态
     */
    public final void updateTreatingVisibility() {
        // Shows the treatment bar only for a logged-in user with an ongoing treatment, using the
        // saved remaining time (0 if none). Every other case stops the loading animation and shows
        // the idle layout.
        boolean masseurDoing = false;
        if (PreferenceStore.getInstance(this).isUserLogin()) {
            // 只有登录了，才能判断是否有产品在理疗
            if (appSettings.hasProductMassDoing()) {
                masseurDoing = true;
                int treatWaitingTime = appSettings.mPreferences.getInt("LAST_REMAIN_TIME", 0);
                showTreatingStatus(treatWaitingTime);
            }
        }
        if (!masseurDoing) {
            if (mRotateIv != null) {
                mRotateIv.clearAnimation();
            }
            mTreatingLayout.setVisibility(View.GONE);
            mNoTreatingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each resume checks the session, refreshes messages, records that the home tab is current,
     * updates the bottom navigation and resets the treatment bar, in that order.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 校验用户登录界别
        ((MessageApi) presenter.model).fetchSettings(appSettings.getUserToken(), new SessionCheckCallback(presenter, this));
        // 刷新首页消息通知
        refreshTreatState();
        // 更新底部跳转类型
        appSettings.putStringSetting("FROM_TAB", "home");
        // Runs after FROM_TAB is set to home, so the navigation update sees the new value.
        updateBottomNavigation();
        // 更新理疗条状态
        updateTreatingVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last one shows a tip and records the time; a
        // second press within 2000 ms exits. For example, presses at 10,000 and 11,500 ms are
        // 1,500 ms apart, so the app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentBackPressTime = System.currentTimeMillis();
            if (currentBackPressTime - lastBackPressTime > 2000L) {
                showMessage(getString(R.string.main_keyBack_tips));
                lastBackPressTime = currentBackPressTime;
            } else {
                // Pending toasts are cancelled and analytics is told the process is ending before
                // every activity on the stack is finished.
                DToast.cancel();
                MobclickAgent.onKillProcess(getApplicationContext());
                ActivityStack.getInstance().finishAll();
            }
            // Back is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the user confirms switching products: ends the current treatment, closes its BLE
     * link, opens the custom planner and starts a course record sync.
     */
    @Override
    public void onRetry() {
        // Posted first, so any open treatment screen learns the treatment ended before the link is
        // closed.
        EventBus.getDefault().post(new FinishTreatEvent());
        // 断开上一次理疗设备的连接
        if (appSettings != null) {
            String bleAddress;
            // The first product found in this order (jing, jian, yao, guan, ru, custom) supplies
            // the address. If none is ongoing, the address is empty and the disconnect and
            // clearing are skipped.
            if (appSettings.isProductMassDoing("jing")) {
                bleAddress = appSettings.getLastBleAddress("jing");
            } else if (appSettings.isProductMassDoing("jian")) {
                bleAddress = appSettings.getLastBleAddress("jian");
            } else if (appSettings.isProductMassDoing("yao")) {
                bleAddress = appSettings.getLastBleAddress("yao");
            } else if (appSettings.isProductMassDoing("guan")) {
                bleAddress = appSettings.getLastBleAddress("guan");
            } else if (appSettings.isProductMassDoing("ru")) {
                bleAddress = appSettings.getLastBleAddress("ru");
            } else if (appSettings.isProductMassDoing("custom")) {
                bleAddress = appSettings.getLastBleAddress("custom");
            } else {
                bleAddress = "";
            }
            if (!TextUtils.isEmpty(bleAddress)) {
                BluetoothLeService service = BluetoothLeService.instance;
                // The characteristic is looked up in the controller's map by its full UUID string.
                BluetoothGattCharacteristic characteristic = BleServiceController.InstanceHolder.INSTANCE.characteristicMap
                        .get("0000fff5-0000-1000-8000-00805f9b34fb");
                if (characteristic != null && service != null) {
                    // This sets a single byte 0
                    // at offset 0 of the fff5 characteristic. The write is queued before
                    // CLOSE_GATT runs, so it is issued ahead of the close.
                    characteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    service.addCommand(new BleCommand(BleCommand.BleCommandType.WRITE_CHARACTERISTIC, bleAddress,
                            characteristic), true);
                }
                if (service != null) {
                    // Close is queued whenever the service exists, even if the characteristic was
                    // missing and no write was queued.
                    service.addCommand(new BleCommand(BleCommand.BleCommandType.CLOSE_GATT, bleAddress, null));
                }
                // Saved treatment info is cleared only when an address was found above.
                appSettings.clearMassInfo();
            }
        }
        //进入自定义规划
        ARouter.getInstance().build("/mass/customMassProgramActivity").navigation();
        // The sync gets its own RequestSigner built on the application context, not on this
        // activity.
        CourseRecordSync recordUploader = new CourseRecordSync(new RequestSigner(getApplicationContext()));
        recordUploader.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishMainEvent event) {
        // Lets other screens close the home screen through EventBus.
        if (event != null) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TreatingEvent event) {
        if (event != null) {
            event.toString();
            // A positive remaining time refreshes the bar text; zero or less stops the animation
            // and shows the idle layout.
            if (event.getRemainTime() > 0) {
                showTreatingStatus(event.getRemainTime());
            } else {
                if (mRotateIv != null) {
                    mRotateIv.clearAnimation();
                }
                mTreatingLayout.setVisibility(View.GONE);
                mNoTreatingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFontSizeEvent event) {
        if (event != null) {
            // Re-runs onCreate with an empty bundle so the screen is rebuilt for the new size,
            // then restores messages and the treatment bar.
            onCreate(new Bundle());
            refreshTreatState();
            updateTreatingVisibility();
        }
    }

    /**
     * Server device fetch failed: deviceList is cleared and refilled from DEVICE_CONFIG_LIST. If
     * that value is empty or unparsable to a non-empty list, the tiles stay empty without a
     * notify.
     */
    @Override
    public void showError() {
        //读取本地保存的DeviceConfig
        deviceList.clear();
        // Reads the list that initListener or showDevices last persisted.
        String deviceConfigList = appSettings.getDeviceConfigList();
        if (!TextUtils.isEmpty(deviceConfigList)) {
            List<DeviceInfo> configDeviceList = new Gson().fromJson(deviceConfigList, new TypeToken<List<DeviceInfo>>() {
            }.getType());
            if (configDeviceList != null && configDeviceList.size() > 0) {
                deviceList.addAll(configDeviceList);
                if (smallDeviceAdapter != null) smallDeviceAdapter.notifyDataSetChanged();
                if (largeDeviceAdapter != null) largeDeviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Upserts each server message into messageRecord by ID, then rebuilds the notification bar. An
     * empty result changes nothing.
     */
    @Override
    public void onSuccess(List<MessageBean> result) {
        if (result.size() > 0) {
            result.toString();
            for (MessageBean message : result) {
                // 已存在的消息更新，否则插入
                String id = message.getId();
                SQLiteDatabase database = messageRecordDao.dbManager.openReadableDatabase();
                Cursor cursor = null;
                boolean exists;
                try {
                    // Existence is decided by whether a row with this ID comes back; a query error
                    // counts as not existing, so the message is inserted.
                    cursor = database.rawQuery("select ID from messageRecord where ID = ?", new String[]{id});
                    exists = cursor.moveToNext();
                } catch (Exception e) {
                    Log.e(MessageRecordDao.TAG, "is exist [messageRecord] error:" + e.getMessage());
                    exists = false;
                } finally {
                    if (cursor != null) cursor.close();
                    // The read handle is released before the write handle is opened for the same
                    // message.
                    messageRecordDao.dbManager.release();
                }
                // Existing rows are overwritten with the server copy; update errors are swallowed,
                // so one bad message does not stop the loop.
                if (exists) {
                    SQLiteDatabase writableDatabase = messageRecordDao.dbManager.openWritableDatabase();
                    try {
                        writableDatabase.update("messageRecord", messageRecordDao.toContentValues(message), "ID=?",
                                new String[]{message.getId()});
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        messageRecordDao.dbManager.release();
                    }
                } else {
                    messageRecordDao.insert(message);
                }
            }
            // Runs once after all messages are stored, so the bar reflects the whole batch.
            refreshNotifyMessages();
        }
    }

    @Override
    public void navigateToMine() {
        // Unlogged users get GOTO_MINE set before login, so the target is remembered through the
        // login flow.
        if (appSettings.isUserLogin()) {
            ARouter.getInstance().build("/mine/mineActivity").navigation();
        } else {
            PreferenceStore.getInstance(this).putBooleanSetting("GOTO_MINE", true);
            ARouter.getInstance().build("/mine/LoginActivity").navigation();
        }
    }

    /**
     * Applies the server device list: keeps entries with show == "1" whose code also appears in
     * the bundled device.json, persists the result and notifies the adapters. An empty server list
     * keeps the current tiles.
     */
    @Override
    public void showDevices(List<DeviceInfo> deviceInfoList) {
        if (deviceInfoList.size() > 0) {
            deviceList.clear();
            for (DeviceInfo deviceInfo : deviceInfoList) {
                // getShow() and getCode() are called on each server entry and getCode() on each
                // local one, so all of them must be non-null.
                if (deviceInfo.getShow().equals("1")) {
                    String code = deviceInfo.getCode();
                    // The asset is re-read and parsed for every shown server entry.
                    String json = CommonUtils.readAssetFile("device.json", this);
                    Gson gson = new Gson();
                    List<DeviceInfo> localDevices = gson.fromJson(json, new TypeToken<List<DeviceInfo>>() {
                    }.getType());
                    boolean exist = false;
                    for (DeviceInfo localDevice : localDevices) {
                        if (localDevice.getCode().equals(code)) {
                            exist = true;
                            break;
                        }
                    }
                    // For example, a server entry with show "1" but a code absent from device.json
                    // is dropped.
                    if (exist) deviceList.add(deviceInfo);
                }
            }
            deviceInfoList.toString();
            String deviceStr = new Gson().toJson(deviceList);
            // Overwrites the stored config, which showError and later launches read.
            appSettings.putStringSetting("DEVICE_CONFIG_LIST", deviceStr);
            if (smallDeviceAdapter != null) smallDeviceAdapter.notifyDataSetChanged();
            if (largeDeviceAdapter != null) largeDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对需要权限的操作进行判断
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled. When any result is denied, one of two non-cancelable
        // dialogs is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                // No rationale to show means the denial is treated as permanent, so this dialog's
                // positive action opens app settings before exiting.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, MainPermissions.PERMISSIONS)) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.permission_title)
                            .setMessage(R.string.permission_external_storage_rationale)
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.permission_set),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both buttons in this dialog clear global and
                                            // treatment preferences and finish every activity;
                                            // only the positive one opens settings first.
                                            CommonUtils.openAppSettings(MainActivity.this);
                                            MobclickAgent.onKillProcess(MainActivity.this);
                                            appSettings.clearGlobalInfo();
                                            appSettings.clearMassInfo();
                                            ActivityStack.getInstance().finishAll();
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.permission_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MobclickAgent.onKillProcess(MainActivity.this);
                                            appSettings.clearGlobalInfo();
                                            appSettings.clearMassInfo();
                                            ActivityStack.getInstance().finishAll();
                                        }
                                    })
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.permission_title)
                            .setMessage(R.string.permission_external_storage_rationale)
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.permission_set), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Here the positive action exits without opening
                                            // settings, and cancel just dismisses the dialog,
                                            // leaving the app running.
                                            appSettings.clearGlobalInfo();
                                            appSettings.clearMassInfo();
                                            ActivityStack.getInstance().finishAll();
                                        }
                                    }
                            )
                            .setNegativeButton(getResources().getString(R.string.permission_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .show();
                }
            }
        }
    }

    /**
     * The small device list's click target: the tile listener reads the activity from it.
     */
    public static class DeviceAdapterCallback implements DeviceInfoAdapter.ItemClickListener {
        /**
         * Fixed at construction; the small adapter holds this object through itemClickListener, so
         * the activity stays reachable for as long as the adapter does.
         */
        public final MainActivity activity;

        public DeviceAdapterCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The large device grid's click target.
     */
    public static class DeviceLargeAdapterCallback implements DeviceInfoLargeAdapter.ItemClickListener {
        /**
         * Set once; the grid adapter keeps this callback through itemClickListener set in
         * initListener.
         */
        public final MainActivity activity;

        public DeviceLargeAdapterCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The privacy dialog's link back to this activity (SDK start, permission request, exit).
     */
    public static class PrivacyListener implements PrivacyPolicyDialog.PrivacyDialogListener {
        /**
         * Set once when initData builds the privacy dialog; the dialog reaches this activity
         * through it.
         */
        public final MainActivity activity;

        public PrivacyListener(MainActivity activity) {
            this.activity = activity;
        }
    }
}
