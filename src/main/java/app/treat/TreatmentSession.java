package app.treat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.common.data.bean.CourseRecordInfo;
import com.dravovo.common.receiver.NotificationClickReceiver;
import com.dravovo.mass.R;
import com.dravovo.mass.event.FinishCustomEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.RequestSigner;
import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import app.device.NotificationHelper;
import app.ble.timetable.StepTables;
import app.common.util.CommonUtils;
import app.course.dao.CourseRecordDao;
import app.course.dao.YaoCourseRecordDao;
import app.course.dao.JianCourseRecordDao;
import app.course.dao.JingCourseRecordDao;
import app.course.dao.RuCourseRecordDao;
import app.net.subscriber.DataResultSubscriber;
import app.prefs.PreferenceStore;
import navigation.mvp.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for one treatment session with a BLE device. It subscribes to the device
 * characteristics, mirrors device state into TreatView, keeps a course record in the product's
 * local DAO, and uploads it. Mode 0 creates a new record at attach; mode 1 takes the record id
 * from the device or from the latest local record.
 */
public class TreatmentSession extends MvpPresenter<TreatModel, TreatView> {
    
    public static final String logTag = "n";
    
    public final Context context;
    public final String productType;
    public final PreferenceStore preferences;
    public final RequestSigner requestSigner;
    public final BleServiceController bleHost;
    public final String deviceId;
    public int mode;
    public String userId;
    public String courseId;
    public BluetoothGattCharacteristic strengthCharacteristic = null;
    public BluetoothGattCharacteristic stateCharacteristic = null;
    public BluetoothGattCharacteristic powerCharacteristic = null;
    public BluetoothGattCharacteristic sessionCharacteristic;
    public BluetoothGattCharacteristic outputCharacteristic = null;
    public BluetoothGattCharacteristic deviceCodeCharacteristic = null;
    public BluetoothGattCharacteristic userIdCharacteristic = null;
    public BluetoothGattCharacteristic recordIdCharacteristic = null;
    public final List<VideoInfo> videoList = new ArrayList<>();
    public BluetoothLeService bleService;
    public int[][] planTable;
    public int strength;
    public int minutes;
    public int seconds;
    public boolean stopped;
    /**
     * Holds the rounded remaining minutes from the last fff3 frame; planTime - remainingMinutes is
     * the time used.
     */
    public int remainingMinutes = 0;
    public int planTime;
    public int intensity;
    public String deviceCode = "";
    public CourseRecordInfo courseRecord;
    public String recordId;
    public String currentVideo;
    public RuCourseRecordDao ruDao;
    public JingCourseRecordDao jingDao;
    public JianCourseRecordDao jianDao;
    public YaoCourseRecordDao yaoDao;
    public CourseRecordDao guanDao;
    public String deviceInfo;
    public CourseRecordInfo currentRecord;
    public int batteryLevel;
    public long lastLowPowerTime = 0L;
    /**
     * Cleared after the first mode-1 seek so the video is positioned only once.
     */
    public boolean autoSeekPending = true;
    /**
     * Set once fffa has been read; TBJK record sync waits for it.
     */
    public boolean courseIdReceived = false;
    public int lastNotifiedTime = -1;
    
    public TreatmentSession(Context context, String productType, String deviceId, int mode, String userId) {
        this.context = context;
        this.productType = productType;
        this.preferences = PreferenceStore.getInstance(context);
        this.requestSigner = new RequestSigner(context);
        this.bleHost = BleServiceController.InstanceHolder.INSTANCE;
        this.deviceId = deviceId;
        this.mode = mode;
        this.userId = userId;
    }
    
    /**
     * Called for state codes 2 and 3. It stops with the state write, raises the disconnect and
     * no-power notices, and routes back to the search screen with reason shut_down. The stopped
     * check turns repeated frames into no-ops.
     */
    public static void shutDown(TreatmentSession session) {
        if (!session.stopped) {
            session.stopTreatment(true);
            session.showNotifications(true, true, false, false, false, false);
            ARouter.getInstance().build("/mass/searchConnectActivity")
                    .withString("productName", session.productType)
                    .withString("massStopReason", "shut_down")
                    .navigation();
            session.closeView();
        }
    }
    
    @Override
    public void attachView(TreatView view) {
        super.attachView(view);
        
        // A characteristic missing from the map stays null. Every read and write helper skips
        // nulls, so its commands are dropped without error.
        this.stateCharacteristic = bleHost.characteristicMap.get("0000fff5-0000-1000-8000-00805f9b34fb");
        this.powerCharacteristic = bleHost.characteristicMap.get("0000fff1-0000-1000-8000-00805f9b34fb");
        this.sessionCharacteristic = bleHost.characteristicMap.get("0000fff3-0000-1000-8000-00805f9b34fb");
        this.strengthCharacteristic = bleHost.characteristicMap.get("0000fff2-0000-1000-8000-00805f9b34fb");
        this.outputCharacteristic = bleHost.characteristicMap.get("0000fff4-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chargeCharacteristic = bleHost.characteristicMap.get("0000fff6-0000-1000-8000-00805f9b34fb");
        this.deviceCodeCharacteristic = bleHost.characteristicMap.get("0000fff7-0000-1000-8000-00805f9b34fb");
        this.userIdCharacteristic = bleHost.characteristicMap.get("0000fff9-0000-1000-8000-00805f9b34fb");
        this.recordIdCharacteristic = bleHost.characteristicMap.get("0000fffa-0000-1000-8000-00805f9b34fb");
        
        this.bleService = BluetoothLeService.instance;
        this.deviceInfo = preferences.getLastBleName(productType);
        
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.dravovo.bluetooth.le.ACTION_DATA_WRITE_STATUS");
        intentFilter.addAction("com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is unregistered
        // in stopTreatment, forceStop and detachView.
        context.registerReceiver(bleReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        
        int times = preferences.getPlanChooseTimes(productType);
        int[][] stepTable = bleHost.stepTable;
        StepTables.fillTotals(stepTable, times);
        this.planTable = stepTable;
        // planTime is the table's minutes times the chosen repeat count, e.g. 15 minutes × 2 gives
        // 30.
        this.planTime = StepTables.sumMinutes(stepTable) * times;
        
        // Mode 0 shows the full plan at once. In mode 1 only custom gets a fixed 7, and other
        // products wait for the fff4 frame.
        if (mode == 0) {
            if (getView() != null) {
                getView().setTotalTime(planTime);
            }
        } else if (mode == 1) {
            if (TextUtils.equals(productType, "custom") && getView() != null) {
                getView().setTotalTime(7);
            }
        }
        
        // Only strength, session, power and output are subscribed for notifications. The rest are
        // read on demand.
        BluetoothGattCharacteristic[] notifyCharacteristics = {
                strengthCharacteristic,
                sessionCharacteristic,
                powerCharacteristic,
                outputCharacteristic
        };
        for (BluetoothGattCharacteristic characteristic : notifyCharacteristics) {
            if (characteristic != null && bleService != null) {
                bleService.addCommand(
                        new BleCommand(
                                BleCommand.BleCommandType.CHARACTERISTIC_NOTIFICATION, deviceId, characteristic));
            }
        }
        readStatusCharacteristics();
        
        String deviceInfo = preferences.getLastBleName(productType);
        if (!TextUtils.isEmpty(preferences.getUserId())) {
            if (deviceInfo.startsWith("TBJK")) {
                if (mode == 0) {
                    // createCourseRecord must run before the writes below because it assigns
                    // recordId, which is copied into the fffa payload.
                    createCourseRecord(CommonUtils.generateId(), preferences.getUserId(), 0);

                    // Write the user id to the device, one byte per character.
                    userIdCharacteristic = bleHost.characteristicMap.get("0000fff9-0000-1000-8000-00805f9b34fb");
                    String prefUserId = preferences.getUserId();
                    // Each char is cast to one byte, so the device receives the low 8 bits of
                    // every character. The fff9 read-back rebuilds one char per byte value.
                    byte[] userStrBytes = new byte[prefUserId.length()];
                    if (!TextUtils.isEmpty(prefUserId)) {
                        for (int i = 0; i < prefUserId.length(); i++) {
                            userStrBytes[i] = (byte) prefUserId.charAt(i);
                        }
                    }
                    Arrays.toString(userStrBytes);
                    if (userIdCharacteristic != null) {
                        userIdCharacteristic.setValue(userStrBytes);
                        writeCharacteristics(userIdCharacteristic);
                        readCharacteristics(userIdCharacteristic);
                    }

                    // Write the record id as 36 bytes: 32 id characters padded with '-'.
                    recordIdCharacteristic = bleHost.characteristicMap.get("0000fffa-0000-1000-8000-00805f9b34fb");
                    // Bytes 0-31 take the first 32 characters of recordId and bytes 32-35 are '-'.
                    // An empty recordId leaves all 36 bytes zero.
                    byte[] recordStrBytes = new byte[36];
                    if (!TextUtils.isEmpty(recordId)) {
                        for (int i = 0; i < 36; i++) {
                            if (i > 31) {
                                recordStrBytes[i] = (byte) '-';
                            } else {
                                recordStrBytes[i] = (byte) recordId.charAt(i);
                            }
                        }
                    }
                    Arrays.toString(recordStrBytes);
                    if (recordIdCharacteristic != null) {
                        recordIdCharacteristic.setValue(recordStrBytes);
                        writeCharacteristics(recordIdCharacteristic);
                        readCharacteristics(recordIdCharacteristic);
                    }

                    readCharacteristics(userIdCharacteristic, recordIdCharacteristic);
                } else if (mode == 1) {
                    readCharacteristics(this.recordIdCharacteristic);
                }
            } else {
                if (mode == 0)
                    createCourseRecord(CommonUtils.generateId(), preferences.getUserId(), 0);
            }
        }
        if (TextUtils.equals(productType, "custom")) {
            EventBus.getDefault().post(new FinishCustomEvent());
        }
    }
    
    @Override
    public TreatModel createModel() {
        return new TreatModelImpl();
    }
    
    @Override
    public void detachView() {
        // Closing GATT and stopping the service here end the link even when no stop path ran.
        // IS_OTHER_DEVICE is reset for the next session.
        super.detachView();
        preferences.putBooleanSetting("IS_OTHER_DEVICE", false);
        unregisterReceiver();
        closeGatt();
        BleServiceController.InstanceHolder.INSTANCE.stopService(context);
    }

    public void readStatusCharacteristics() {
        readCharacteristics(
                outputCharacteristic,
                sessionCharacteristic,
                strengthCharacteristic,
                powerCharacteristic,
                deviceCodeCharacteristic
        );
    }
    
    public final void readCharacteristics(BluetoothGattCharacteristic... characteristics) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic != null && bleService != null) {
                bleService.addCommand(
                        new BleCommand(
                                BleCommand.BleCommandType.READ_CHARACTERISTIC, deviceId, characteristic));
            }
        }
    }
    
    public final void writeCharacteristics(BluetoothGattCharacteristic... characteristics) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic != null && bleService != null) {
                // Writes to the strength characteristic fff2 go ahead of the waiting commands;
                // every other write uses addCommand.
                if (String.valueOf(characteristic.getUuid()).equalsIgnoreCase("0000fff2-0000-1000-8000-00805f9b34fb")) {
                    bleService.addCommand(
                            new BleCommand(
                                    BleCommand.BleCommandType.WRITE_CHARACTERISTIC, deviceId, characteristic), true);
                } else {
                    bleService.addCommand(
                            new BleCommand(
                                    BleCommand.BleCommandType.WRITE_CHARACTERISTIC, deviceId, characteristic));
                }
            }
        }
    }
    
    public void increaseIntensity() {
        // Clamps at 100, and at the cap it still writes 100 to the device.
        int value = 100;
        if (intensity < 100) {
            value = intensity + 1;
            intensity = value;
        }
        applyIntensity(value);
    }
    
    public final void closeGatt() {
        try {
            // CLOSE_GATT needs a device id. Exceptions while queueing are ignored so the stop
            // paths continue.
            if (bleService != null && !TextUtils.isEmpty(deviceId)) {
                bleService.addCommand(new BleCommand(BleCommand.BleCommandType.CLOSE_GATT, deviceId, null));
            }
        } catch (Exception ignored) {
        }
    }
    
    public void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // stopTreatment and detachView both call this, so the second call lands here.
            context.unregisterReceiver(bleReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Normal end: the record is saved and uploaded without writing state 0 to the device.
     */
    public final void completeTreatment() {
        if (!stopped) {
            stopTreatment(false);
            showNotifications(false, false, false, true, true, true);
            ARouter.getInstance().build("/mass/searchConnectActivity")
                    .withString("productName", productType)
                    .withString("massStopReason", "complete")
                    .navigation();
            closeView();
            NotificationManagerCompat.from(context).cancel(205);
        }
    }
    
    /**
     * Closes the treatment screen.
     */
    public final void closeView() {
        if (getView() != null) {
            getView().closeScreen();
        }
    }
    
    public final void showNotifications(boolean disconnect,
                           boolean noPower,
                           boolean lowPower,
                           boolean timeLow,
                           boolean intensityLow,
                           boolean jingEnd) {
        // Custom products never store or show these notices. Each notice is saved as a message and
        // pops a system notification only while the app is in the background.
        if (!TextUtils.equals(productType, "custom")) {
            if (disconnect) {
                CommonUtils.saveMessage(requestSigner,
                        preferences.getUserId(),
                        "",
                        "", context.getString(R.string.ble_disconnect_content), Integer.parseInt("101"));
                if (!CommonUtils.isAppForeground(context)) {
                    NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                            context.getString(R.string.ble_disconnect),
                            context.getString(R.string.ble_disconnect_content),
                            200);
                }
            }
            if (noPower) {
                CommonUtils.saveMessage(requestSigner,
                        preferences.getUserId(),
                        "",
                        "", context.getString(R.string.device_no_power_content), Integer.parseInt("101"));
                if (!CommonUtils.isAppForeground(context)) {
                    NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                            context.getString(R.string.device_no_power),
                            context.getString(R.string.device_no_power_content),
                            201);
                }
            }
            if (lowPower) {
                if (batteryLevel <= 20) {
                    CommonUtils.saveMessage(requestSigner,
                            preferences.getUserId(),
                            "",
                            "", context.getString(R.string.device_low_power_content), Integer.parseInt("101"));
                    if (!CommonUtils.isAppForeground(context)) {
                        NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                                context.getString(R.string.device_low_power),
                                context.getString(R.string.device_low_power_content),
                                202);
                    }
                }
            }
            // Only the jing product gets the end-of-course message, with type 99; the others use
            // 101.
            if (jingEnd) {
                if (TextUtils.equals(this.productType, "jing")) {
                    CommonUtils.saveMessage(requestSigner,
                            preferences.getUserId(),
                            this.productType,
                            "", context.getString(R.string.jing_treat_end_content), Integer.parseInt("99"));
                    if (!CommonUtils.isAppForeground(context)) {
                        NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                                context.getString(R.string.jing_treat_end),
                                context.getString(R.string.jing_treat_end_content),
                                204);
                    }
                }
            }
            if (intensityLow) {
                if (strength < 40) {
                    CommonUtils.saveMessage(requestSigner,
                            preferences.getUserId(),
                            "",
                            "", context.getString(R.string.treat_intensity_content), Integer.parseInt("101"));
                    if (!CommonUtils.isAppForeground(context)) {
                        NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                                context.getString(R.string.treat_intensity),
                                context.getString(R.string.treat_intensity_content),
                                203);
                    }
                }
            }
            // This fires when under 30 minutes have been used. It shares id 203 with the intensity
            // notice, so when both fire the later one replaces the earlier.
            if (timeLow) {
                if (planTime - remainingMinutes < 30) {
                    CommonUtils.saveMessage(requestSigner,
                            preferences.getUserId(),
                            "",
                            "", context.getString(R.string.treat_time_content), Integer.parseInt("101"));
                    if (!CommonUtils.isAppForeground(context)) {
                        NotificationHelper.NotificationHelperHolder.instance.showNotification(context,
                                context.getString(R.string.treat_time),
                                context.getString(R.string.treat_time_content),
                                203);
                    }
                }
            }
        }
    }
    
    /**
     * Floors at 0 and still writes. intensity is also overwritten by every fff2 read.
     */
    public void decreaseIntensity() {
        int value = intensity;
        if (value > 0) {
            value -= 1;
            intensity = value;
        } else {
            value = 0;
        }
        applyIntensity(value);
    }

    /**
     * Runs only for jian with at least three videos. It picks the video for the remaining time and
     * seeks to the elapsed point within it: over 20 minutes uses the first, over 10 the second,
     * over 0 the third. At 25:10 remaining the seek is 1,800,000 - 1,510,000 = 290,000 ms. With
     * under one minute left, nothing changes.
     */
    public void seekToVideo() {
        if ("jian".equals(productType)) {
            long nextPosition;
            if (videoList.size() > 2) {
                if (minutes > 20) {
                    this.currentVideo = videoList.get(0).getVideo();
                    nextPosition = 1800000 - (((minutes * 60) + seconds) * 1000);
                    getView().seekTo(nextPosition);
                    getView().showVideo(videoList.get(0));
                } else if (minutes > 10) {
                    this.currentVideo = videoList.get(1).getVideo();
                    nextPosition = 1200000 - (((minutes * 60) + seconds) * 1000);
                    getView().seekTo(nextPosition);
                    getView().showVideo(videoList.get(1));
                } else if (minutes > 0) {
                    this.currentVideo = videoList.get(2).getVideo();
                    nextPosition = 600000 - (((minutes * 60) + seconds) * 1000);
                    getView().seekTo(nextPosition);
                    getView().showVideo(videoList.get(2));
                }
            }
        }
    }
    
    public final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.dravovo.bluetooth.le.ACTION_DATA_WRITE_STATUS".equals(action)) {
                String uuid = intent.getStringExtra("CHARACTERISTIC_UUID");
                String str = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_DATA");
                // A write status on fff2 updates strength only; the view and intensity are left as
                // they are.
                if ("0000fff2-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(uuid)) {
                    if (str != null && !TextUtils.isEmpty(str)) {
                        strength = Integer.parseInt(str.trim());
                    }
                }
            } else if ("com.dravovo.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                String uuid;
                String str = intent.getStringExtra("com.dravovo.bluetooth.le.EXTRA_DATA");
                if ((uuid = intent.getStringExtra("CHARACTERISTIC_UUID")) != null) {
                    if (TextUtils.isEmpty(uuid)) {
                        return;
                    }
                    if ((str != null) && !TextUtils.isEmpty(str)) {
                        String trimmed = str.trim();
                        switch (uuid) {
                            case "0000fff2-0000-1000-8000-00805f9b34fb":
                                strength = Integer.parseInt(trimmed);
                                if (getView() != null) {
                                    getView().showStrength(strength);
                                }
                                intensity = strength;
                                break;
                            case "0000fff3-0000-1000-8000-00805f9b34fb":
                                // The fff3 payload is space-separated decimal tokens, minutes
                                // first and seconds second; the two optional tokens after them are
                                // a block count and a mode value.
                                String[] timeTokens = trimmed.split(" ");
                                minutes = Integer.parseInt(timeTokens[0]);
                                seconds = Integer.parseInt(timeTokens[1]);
                                if (timeTokens.length >= 4) {
                                    int value = Integer.parseInt(timeTokens[2]);
                                    int modeValue = Integer.parseInt(timeTokens[3]);
                                    boolean isOtherDevice = !TextUtils.isEmpty(deviceInfo) && !deviceInfo.startsWith("TBJK");
                                    // Frames with four or more tokens extend the countdown.
                                    // minutes gains value times a per-block length: 0 when
                                    // modeValue is 15, the whole plan table's minutes when it is
                                    // 100, and StepTables.estimateMinutes otherwise. For "5 20 2
                                    // 100" with a plan summing to 15 minutes, minutes becomes 5 +
                                    // 2 × 15 = 35. Names not starting with TBJK pass true as the
                                    // second estimate argument.
                                    minutes += value * (modeValue == 100 || modeValue == 15 ? (modeValue == 15 ? 0 : StepTables.sumMinutes(planTable)) : StepTables.estimateMinutes(modeValue, isOtherDevice));
                                }
                                // The remaining minutes are rounded for display: minutes, plus one
                                // when seconds exceed 30 or when under a minute is left. "12 45"
                                // gives 13, "12 30" gives 12, "0 5" gives 1, and only "0 0" gives
                                // 0, which is the value the completion check below waits for.
                                remainingMinutes = minutes;
                                if (seconds > 30 || (minutes == 0 && seconds > 0)) {
                                    remainingMinutes = minutes + 1;
                                }
                                // The ongoing notification is rebuilt only when the rounded minute
                                // changes, so frequent frames update it at most once per minute
                                // value. lastNotifiedTime starting at -1 makes the first frame
                                // always post.
                                if (remainingMinutes != lastNotifiedTime) {
                                    Context sessionContext = TreatmentSession.this.context;
                                    String title = sessionContext.getString(R.string.notification_title);
                                    String body = sessionContext.getString(R.string.notification_treat_doing, CommonUtils.getProductName(productType));
                                    int layoutId = R.layout.tb_notification;
                                    int flags = PendingIntent.FLAG_CANCEL_CURRENT;
                                    String channelId = "channel_id_tai_bang";
                                    NotificationManagerCompat notiManager = NotificationManagerCompat.from(sessionContext);
                                    Intent clickIntent = new Intent(sessionContext,
                                            NotificationClickReceiver.class);
                                    clickIntent.putExtra("notificationId", 205);
                                    clickIntent.putExtra("product", productType);
                                    int iconId = com.dravovo.ble.R.drawable.ic_launcher;
                                    // Request code 205 with FLAG_CANCEL_CURRENT replaces the
                                    // previous PendingIntent each time, so a click always carries
                                    // the current product.
                                    PendingIntent pi = PendingIntent.getBroadcast(sessionContext, 205,
                                            clickIntent, flags);
                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(sessionContext, channelId);
                                    Notification notification;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // From Android 8.0 a notification needs a channel.
                                            // Creating a channel that already exists with this id
                                            // does not reset the importance the user chose.
                                            NotificationChannel channel = new NotificationChannel(channelId, "治疗提醒通知", NotificationManager.IMPORTANCE_HIGH);
                                            if (notiManager != null) {
                                                notiManager.createNotificationChannel(channel);
                                            }
                                        }
                                        RemoteViews remoteViews = new RemoteViews(sessionContext.getPackageName(), layoutId);
                                        remoteViews.setTextViewText(com.dravovo.ble.R.id.tb_n_tv_title, title);
                                        remoteViews.setTextViewText(com.dravovo.ble.R.id.tb_n_tv_sub_title, body);
                                        remoteViews.setTextViewText(com.dravovo.ble.R.id.tb_n_tv_remain_time, sessionContext.getString(com.dravovo.ble.R.string.notification_remain_time, remainingMinutes));
                                        notification = builder
                                                .setSmallIcon(iconId)
                                                .setShowWhen(false)
                                                .setContentIntent(pi)
                                                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                                .setCustomContentView(remoteViews)
                                                .build();
                                    } else {
                                        notification = builder.setTicker(title).setPriority(Notification.PRIORITY_HIGH).setSmallIcon(iconId)
                                                .setShowWhen(false).setContentIntent(pi).setAutoCancel(false)
                                                .setDefaults(Notification.DEFAULT_SOUND).setContentTitle(title)
                                                .setContentText(body).build();
                                    }
                                    // FLAG_NO_CLEAR stops the user from clearing it. It goes away
                                    // through cancel(205) when stopTreatment ends the session.
                                    notification.flags |= Notification.FLAG_NO_CLEAR;
                                    notiManager.notify(205, notification);
                                    lastNotifiedTime = remainingMinutes;
                                }
                                if (getView() != null) {
                                    getView().showCountdown(remainingMinutes);
                                }
                                // Devices without the TBJK prefix finish when the countdown
                                // reaches 0. TBJK devices finish here only when RECOVER_CONNECT is
                                // set, and then RECOVERY_FAILED_DIALOG is raised first. Otherwise
                                // their completion comes from state code 4 on fff5.
                                if (!preferences.getLastBleName(productType).startsWith("TBJK")) {
                                    if (remainingMinutes == 0) {
                                        completeTreatment();
                                    }
                                } else {
                                    if (preferences.mPreferences.getBoolean("RECOVER_CONNECT", false) && remainingMinutes == 0) {
                                        preferences.putBooleanSetting("RECOVERY_FAILED_DIALOG", true);
                                        completeTreatment();
                                    }
                                }

                                // The jian videos switch only on a frame at exactly 20:00 or 10:00
                                // remaining, first to second and second to third. If no frame
                                // lands on that second, the current video keeps playing.
                                if ("jian".equals(productType)) {
                                    if (videoList.size() > 2) {
                                        if (currentVideo.equals(videoList.get(0).getVideo())
                                                && minutes == 20 && seconds == 0) {
                                            currentVideo = videoList.get(1).getVideo();
                                            getView().showVideo(videoList.get(1));
                                        } else if (currentVideo.equals(videoList.get(1).getVideo())
                                                && minutes == 10 && seconds == 0) {
                                            currentVideo = videoList.get(2).getVideo();
                                            getView().showVideo(videoList.get(2));
                                        }
                                    }
                                }

                                // In mode 1 the first session frame seeks the video to the
                                // device's position once. Clearing autoSeekPending keeps later
                                // frames from seeking again.
                                if (mode == 1 && videoList.size() > 0 && autoSeekPending) {
                                    autoSeekPending = false;
                                    seekToVideo();
                                }

                                // Record sync runs on every session frame and only for a logged-in
                                // user. TBJK devices wait until the record id has been read back
                                // from fffa.
                                if (!TextUtils.isEmpty(preferences.getUserId())) {
                                    String dev = preferences.getLastBleName(productType);
                                    if (dev.startsWith("TBJK")) {
                                        if (courseIdReceived) {
                                            if (mode == 0) {
                                                saveCourseRecord(false);
                                            } else if (mode == 1) {
                                                // When the device's stored user is the logged-in
                                                // user, its course id becomes the record id. A
                                                // missing courseRecord is built in memory only, so
                                                // saveCourseRecord updates a row with that id and
                                                // inserts nothing.
                                                if (userId.equals(preferences.getUserId())) {
                                                    recordId = courseId;
                                                    if (courseRecord == null) {
                                                        courseRecord = new CourseRecordInfo();
                                                        courseRecord.setID(courseId);
                                                        courseRecord.setUserID(userId);
                                                    }
                                                    saveCourseRecord(false);
                                                } else {
                                                    // For a record stored by another user, the product
                                                    // DAO is searched by that user and course id while
                                                    // recordId is empty. The record found, or the one
                                                    // createCourseRecord makes, sets courseRecord and
                                                    // recordId, so later frames skip the lookup and only
                                                    // save. Usage is credited as planTime -
                                                    // remainingMinutes, e.g. 30 planned with 12 left
                                                    // gives 18.
                                                    if (TextUtils.isEmpty(recordId)) {
                                                        switch (productType) {
                                                            case "custom":
                                                                // For custom, a TBJK name longer than 11 characters
                                                                // carries a two-character type code at index 8-9: 01
                                                                // jing, 02 yao, 03 jian, 04 ru, 05 guan. Any other
                                                                // code leaves currentRecord as it was.
                                                                if (dev.length() > 11) {
                                                                    String substring = dev.substring(8, 10);
                                                                    switch (substring) {
                                                                        case "05":
                                                                            guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                                                            currentRecord = guanDao.findByUserIdAndId(userId, courseId);
                                                                            break;
                                                                        case "04":
                                                                            ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                                                            currentRecord = ruDao.findByUserAndId(userId, courseId);
                                                                            break;
                                                                        case "03":
                                                                            jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                                                            currentRecord = jianDao.findByUserIdAndId(userId, courseId);
                                                                            break;
                                                                        case "02":
                                                                            yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                                                            currentRecord = yaoDao.findByUserAndId(userId, courseId);
                                                                            break;
                                                                        case "01":
                                                                            jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                                                            currentRecord = jingDao.findByUserAndId(userId, courseId);
                                                                            break;
                                                                    }
                                                                }
                                                                break;
                                                            case "ru":
                                                                ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                                                currentRecord = ruDao.findByUserAndId(userId, courseId);
                                                                break;
                                                            case "yao":
                                                                yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                                                currentRecord = yaoDao.findByUserAndId(userId, courseId);
                                                                break;
                                                            case "guan":
                                                                guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                                                currentRecord = guanDao.findByUserIdAndId(userId, courseId);
                                                                break;
                                                            case "jian":
                                                                jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                                                currentRecord = jianDao.findByUserIdAndId(userId, courseId);
                                                                break;
                                                            case "jing":
                                                                jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                                                currentRecord = jingDao.findByUserAndId(userId, courseId);
                                                                break;
                                                        }
                                                        if (currentRecord == null) {
                                                            int usedTime = planTime - remainingMinutes;
                                                            createCourseRecord(courseId, userId, usedTime);
                                                        } else {
                                                            courseRecord = currentRecord;
                                                            recordId = courseId;
                                                            saveCourseRecord(false);
                                                        }
                                                    } else {
                                                        saveCourseRecord(false);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (mode == 0) {
                                            saveCourseRecord(false);
                                        } else if (mode == 1) {
                                            // Custom devices without the TBJK prefix use the jing
                                            // DAO, as in saveCourseRecord and createCourseRecord.
                                            switch (productType) {
                                                case "custom":
                                                    jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = jingDao.findLatestByUserId(preferences.getUserId());
                                                    break;
                                                case "ru":
                                                    ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = ruDao.findLatestByUserId(preferences.getUserId());
                                                    break;
                                                case "yao":
                                                    yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = yaoDao.findLatestByUser(preferences.getUserId());
                                                    break;
                                                case "guan":
                                                    guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = guanDao.findLatestByUserId(preferences.getUserId());
                                                    break;
                                                case "jian":
                                                    jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = jianDao.findLatestByUserId(preferences.getUserId());
                                                    break;
                                                case "jing":
                                                    jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                                    currentRecord = jingDao.findLatestByUserId(preferences.getUserId());
                                                    break;
                                            }
                                            // The latest record is reused while its plan window is
                                            // open, which is createTime plus planTime minutes. For
                                            // example, planTime 20 keeps it for 1,200,000 ms after
                                            // creation. Otherwise one new record is created, after
                                            // which recordId is set and later frames only save.
                                            if (currentRecord != null && currentRecord.getCreateTime() + currentRecord.getPlanTime() * 60 * 1000 > System.currentTimeMillis()) {
                                                recordId = currentRecord.getID();
                                                courseRecord = currentRecord;
                                                saveCourseRecord(false);
                                            } else {
                                                if (TextUtils.isEmpty(recordId)) {
                                                    int usedTime = planTime - remainingMinutes;
                                                    createCourseRecord(CommonUtils.generateId(), preferences.getUserId(), usedTime);
                                                } else {
                                                    saveCourseRecord(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case "0000fff1-0000-1000-8000-00805f9b34fb":
                                // Each byte after the first stands for two digits, so "12 34" reads
                                // as 1234 and "31 5" as 3105. A reading of 0 is ignored and
                                // batteryLevel keeps its last value.
                                int capacity = Integer.parseInt(trimmed.replaceAll(" (\\d)(?!\\d)", "0$1").replace(" ", ""));
                                if (capacity != 0) {
                                    int level;
                                    // Converts the raw battery reading into a percentage.
                                    batteryPercent:
                                    {
                                        if (!TextUtils.isEmpty(deviceInfo)) {
                                            if (deviceInfo.startsWith("TBJK")) {
                                                // The TBJK table holds 100 ascending thresholds. A
                                                // reading at or below the first maps to 1, one at or
                                                // above the last maps to 100, and one in
                                                // (batteryThresholds[i], batteryThresholds[i+1]] maps
                                                // to i + 2. For example, 2650 lies between 2644 and
                                                // 2697 and gives 3.
                                                int[] batteryThresholds = {
                                                        2556, 2644, 2697, 2734, 2760, 2779, 2793, 2804, 2813, 2821, 2827, 2834, 2839, 2844, 2849, 2853, 2857, 2860, 2864, 2866,
                                                        2869, 2872, 2875, 2878, 2880, 2883, 2886, 2888, 2890, 2893, 2896, 2898, 2900, 2902, 2905, 2907, 2909, 2912, 2914, 2917,
                                                        2919, 2922, 2925, 2928, 2931, 2934, 2937, 2940, 2944, 2947, 2950, 2954, 2958, 2962, 2965, 2969, 2973, 2977, 2982, 2986,
                                                        2990, 2995, 3000, 3004, 3009, 3014, 3019, 3024, 3029, 3035, 3040, 3046, 3051, 3057, 3063, 3068, 3074, 3081, 3087, 3094,
                                                        3101, 3105, 3109, 3113, 3117, 3121, 3125, 3129, 3133, 3137, 3141, 3145, 3149, 3153, 3157, 3161, 3165, 3169, 3173, 3174};
                                                if (capacity <= batteryThresholds[0]) {
                                                    level = 1;
                                                } else if (capacity < batteryThresholds[99]) {
                                                    level = 0;
                                                    for (int i = 0; i <= 98; i++) {
                                                        if (batteryThresholds[i] < capacity && capacity <= batteryThresholds[i + 1]) {
                                                            level = i + 2;
                                                        }
                                                    }
                                                } else {
                                                    level = 100;
                                                }
                                            } else {
                                                // Other devices interpolate linearly inside 11
                                                // ascending thresholds, 10 points per interval. For
                                                // 4500 the interval is 4436..4551, so level =
                                                // (int)(10 / 115 × 64) + 10 = 15. Readings up to and
                                                // including the first threshold give 0.
                                                int[] batteryThresholds = {4322, 4436, 4551, 4665, 4780, 4894, 5009, 5123, 5238, 5352, 5469};
                                                if (capacity <= 4186) {
                                                    level = 0;
                                                } else if (capacity < batteryThresholds[10]) {
                                                    for (int i = 0; i < 10; i++) {
                                                        if (batteryThresholds[i] < capacity) {
                                                            int next = i + 1;
                                                            if (batteryThresholds[next] >= capacity) {
                                                                level = (int) (10.0F / (batteryThresholds[next] - batteryThresholds[i]) * (capacity - batteryThresholds[i])) + i * 10;
                                                                // Leaving the labelled block skips the fallback
                                                                // level = 0 after the loop.
                                                                break batteryPercent;
                                                            }
                                                        }
                                                    }
                                                    level = 0;
                                                } else {
                                                    level = 100;
                                                }
                                            }
                                        } else {
                                            level = 0;
                                        }
                                    }
                                    batteryLevel = level;

                                    if (getView() != null) {
                                        getView().showBatteryLevel(batteryLevel);
                                    }

                                    // Level 0 is skipped because it also results from a reading
                                    // outside the tables. The low-power refresh fires at most once
                                    // every 600,000 ms (10 minutes) per product. The timestamp is
                                    // kept in preferences, so the interval carries across
                                    // sessions.
                                    if (batteryLevel > 0) {
                                        if (batteryLevel <= 20) {
                                            lastLowPowerTime = preferences.mPreferences.getLong("LAST_LOW_POWER_TIME" + productType, 0L);
                                            long passTime = System.currentTimeMillis() - lastLowPowerTime;
                                            if (passTime >= 600000L) {
                                                if (getView() != null) {
                                                    getView().showLowPowerTip();
                                                }
                                                preferences.putLongSetting("LAST_LOW_POWER_TIME" + productType, System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }
                                break;
                            case "0000fff4-0000-1000-8000-00805f9b34fb":
                                String[] vols = trimmed.split(" ");
                                int volume = Integer.parseInt(vols[0]);
                                if (getView() != null) {
                                    getView().showTechnique(volume);
                                }
                                if (mode == 1 && !TextUtils.equals(productType, "custom")) {
                                    // In mode 1 the remaining plan is estimated from the step code
                                    // and step count on fff4. For example, 10 minutes per step
                                    // with 3 steps shows 30. Custom products keep the fixed value
                                    // set in attachView.
                                    if (vols.length >= 3) {
                                        int stepCode = Integer.parseInt(vols[1]);
                                        int stepCount = Integer.parseInt(vols[2]);
                                        boolean isOtherDevice = !TextUtils.isEmpty(deviceInfo) && !deviceInfo.startsWith("TBJK");
                                        int plannedTime = StepTables.estimateMinutes(stepCode, isOtherDevice) * stepCount;
                                        if (getView() != null) {
                                            getView().setTotalTime(plannedTime);
                                        }
                                    }
                                }
                                break;
                            case "0000fff5-0000-1000-8000-00805f9b34fb":
                                switch (trimmed) {
                                    case "0":
                                        break;
                                    case "1":
                                        break;
                                    case "2":
                                        shutDown(TreatmentSession.this);
                                        break;
                                    case "3":
                                        shutDown(TreatmentSession.this);
                                        break;
                                    case "4":
                                        // Code 4 completes the session only for TBJK devices.
                                        // Codes 0 and 1 are ignored.
                                        if (preferences.getLastBleName(productType).startsWith("TBJK")) {
                                            completeTreatment();
                                        }
                                        break;
                                    // Code 5 stops like shutDown but routes with the reason
                                    // short_circuit.
                                    case "5":
                                        if (!stopped) {
                                            stopTreatment(true);
                                            showNotifications(true, true, false, false, false, false);
                                            ARouter.getInstance().build("/mass/searchConnectActivity")
                                                    .withString("productName", productType)
                                                    .withString("massStopReason", "short_circuit")
                                                    .navigation();
                                            closeView();
                                        }
                                        break;
                                }
                                break;
                            case "0000fff7-0000-1000-8000-00805f9b34fb":
                                // The device code is shown with spaces removed. For TBJK names
                                // longer than 11 characters, the type code at index 8-9 picks a
                                // product prefix, and an unknown code shows nothing.
                                deviceCode = trimmed.replaceAll(" ", "");
                                String lastBleName = preferences.getLastBleName(productType);
                                if (getView() != null) {
                                    if (!TextUtils.isEmpty(lastBleName) &&
                                            lastBleName.startsWith("TBJK") && lastBleName.length() > 11) {
                                        String cusType = lastBleName.substring(8, 10);
                                        switch (cusType) {
                                            case "01":
                                                getView().showDeviceCode("颈舒--" + deviceCode, "颈舒" + deviceCode);
                                                break;
                                            case "02":
                                                getView().showDeviceCode("腰舒--" + deviceCode, "腰舒" + deviceCode);
                                                break;
                                            case "03":
                                                getView().showDeviceCode("肩舒--" + deviceCode, "肩舒" + deviceCode);
                                                break;
                                            case "04":
                                                getView().showDeviceCode("乳舒--" + deviceCode, "乳舒" + deviceCode);
                                                break;
                                            case "05":
                                                getView().showDeviceCode("关节通--" + deviceCode, "关节通" + deviceCode);
                                                break;
                                        }
                                    } else {
                                        getView().showDeviceCode(deviceCode, deviceCode);
                                    }
                                }
                                break;
                            case "0000fff9-0000-1000-8000-00805f9b34fb":
                                // fff9 arrives as space-separated decimal character codes, one per
                                // char, matching how attachView wrote the user id; "65 66" becomes
                                // "AB".
                                String[] userStrSplit = trimmed.split(" ");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String charCode : userStrSplit) {
                                    stringBuilder.append((char) Integer.parseInt(charCode));
                                }
                                userId = stringBuilder.toString();
                                break;
                            case "0000fffa-0000-1000-8000-00805f9b34fb":
                                String[] bytes = trimmed.split(" ");
                                StringBuilder idStr = new StringBuilder();
                                for (String stringItr : bytes) {
                                    if (!TextUtils.isEmpty(stringItr)) {
                                        idStr.append((char) Integer.parseInt(stringItr));
                                    }
                                }
                                courseId = idStr.toString();
                                // attachView writes the record id as 32 characters followed by
                                // four '-', so a read-back containing the padding is cut to its
                                // first 32 characters. courseIdReceived then lets TBJK record sync
                                // start.
                                if (courseId.contains("----")) {
                                    courseId = courseId.substring(0, 32);
                                }
                                courseIdReceived = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if ("com.dravovo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                if (!stopped) {
                    stopTreatment(false);
                    showNotifications(true, false, false, false, false, false);
                    ARouter.getInstance().build("/mass/searchConnectActivity")
                            .withString("productName", productType)
                            .withString("massStopReason", "disconnect")
                            .navigation();
                    closeView();
                }
            }
        }
    };
    
    /**
     * Devices without the TBJK prefix show the new value at once. TBJK devices update the view
     * only when fff2 reports back. One unsigned byte at offset 0 carries 0..100.
     */
    public final void applyIntensity(int value) {
        if (!preferences.getLastBleName(productType).startsWith("TBJK")) {
            if (getView() != null) {
                getView().showStrength(value);
            }
        }
        if (strengthCharacteristic != null) {
            strengthCharacteristic.setValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            writeCharacteristics(strengthCharacteristic);
        }
    }
    
    /**
     * Runs once, guarded by stopped. The record is saved and uploaded before the receiver is
     * removed. The state-0 write is queued ahead of the CLOSE_GATT command added below.
     */
    public final void stopTreatment(boolean closeConnect) {
        if (!stopped) {
            stopped = true;
            preferences.resetProductModes();
            preferences.putBooleanSetting("RECOVER_CONNECT", false);
            saveCourseRecord(true);
            unregisterReceiver();
            if (closeConnect) {
                if (stateCharacteristic != null) {
                    stateCharacteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    writeCharacteristics(stateCharacteristic);
                }
            }
            NotificationManagerCompat.from(context).cancel(205);
            closeGatt();
        }
    }
    
    /**
     * Unlike stopTreatment, this neither saves nor uploads the record and leaves notification 205
     * posted.
     */
    public void forceStop() {
        if (!stopped) {
            stopped = true;
            preferences.resetProductModes();
            preferences.putBooleanSetting("RECOVER_CONNECT", false);
            unregisterReceiver();
            closeGatt();
            closeView();
        }
    }
    
    /**
     * Does nothing until a record exists. Each call writes device code, used time, strength and
     * status 1 through the product DAO. For custom, the type code at index 8-9 of a TBJK name
     * picks the DAO, and any other custom name uses jing.
     */
    public final void saveCourseRecord(boolean isStop) {
        if (courseRecord != null) {
            courseRecord.setDeviceCode(deviceCode);
            courseRecord.setMassTime(planTime - remainingMinutes);
            courseRecord.setStrength(strength);
            courseRecord.setStatus(1);
            courseRecord.getID();
            String lastBleName = this.preferences.getLastBleName(this.productType);
            boolean hasTypeCode = lastBleName.startsWith("TBJK") && lastBleName.length() > 11;
            switch (productType) {
                case "custom":
                    if (hasTypeCode) {
                        String cusType = lastBleName.substring(8, 10);
                        switch (cusType) {
                            case "05":
                                guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                guanDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "04":
                                ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                ruDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "03":
                                jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                jianDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "02":
                                yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                yaoDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "01":
                                jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                jingDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                        }
                    } else {
                        jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                        jingDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    }
                    break;
                case "ru":
                    ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                    ruDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    break;
                case "yao":
                    yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                    yaoDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    break;
                case "guan":
                    guanDao = new CourseRecordDao(requestSigner.dbHelper);
                    guanDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    break;
                case "jian":
                    jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                    jianDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    break;
                case "jing":
                    jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                    jingDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                    break;
            }
            
            // With isStop the record is also uploaded. The createTime sent is the upload moment,
            // not the record's creation time.
            if (isStop) {
                Map<String, Object> params = new HashMap<>();
                params.put("id", courseRecord.getID());
                params.put("userID", courseRecord.getUserID());
                params.put("createTime", System.currentTimeMillis());
                params.put("strength", strength);
                params.put("deviceID", deviceId);
                params.put("massTime", planTime - remainingMinutes);
                params.put("planIdx", planTable[0][4]);
                params.put("planTime", planTime);
                params.put("deviceCode", deviceCode);
                // The device version is characters 4-5 of a TBJK name, otherwise empty.
                if (!TextUtils.isEmpty(lastBleName) && lastBleName.length() > 7 && lastBleName.startsWith("TBJK")) {
                    params.put("deviceVersion", lastBleName.substring(4, 6));
                } else {
                    params.put("deviceVersion", "");
                }
                if (!"custom".equals(productType)) {
                    uploadRecord(productType, params);
                } else {
                    if (hasTypeCode) {
                        String cusType = lastBleName.substring(8, 10);
                        switch (cusType) {
                            case "05":
                                uploadRecord("guan", params);
                                break;
                            case "04":
                                uploadRecord("ru", params);
                                break;
                            case "03":
                                uploadRecord("jian", params);
                                break;
                            case "02":
                                uploadRecord("yao", params);
                                break;
                            case "01":
                                uploadRecord("jing", params);
                                break;
                        }
                    } else {
                        uploadRecord("jing", params);
                    }
                }
            }
        }
    }
    
    /**
     * Replaces courseRecord and recordId, inserts the row with status 0, then uploads the same
     * fields. The insert comes first so the success callback updates an existing row.
     */
    public final void createCourseRecord(String recordId, String userId, int massTime) {
        String lastBleName = preferences.getLastBleName(productType);
        courseRecord = new CourseRecordInfo();
        this.recordId = recordId;
        courseRecord.setID(this.recordId);
        courseRecord.setDeviceCode(deviceCode);
        courseRecord.setMaxStr(100);
        courseRecord.setCreateTime(System.currentTimeMillis());
        courseRecord.setMassTime(massTime);
        courseRecord.setStrength(strength);
        courseRecord.setUserID(userId);
        courseRecord.setPlanIdx(planTable[0][4]);
        courseRecord.setPlanTime(planTime);
        courseRecord.setDeviceID(deviceId);
        courseRecord.setStatus(0);
        if (!TextUtils.isEmpty(lastBleName) && lastBleName.startsWith("TBJK") && lastBleName.length() > 6) {
            courseRecord.setDeviceVersion(lastBleName.substring(4, 6));
        } else {
            courseRecord.setDeviceVersion("");
        }
        
        Map<String, Object> params = new HashMap<>();
        params.put("id", this.recordId);
        params.put("userID", userId);
        params.put("createTime", System.currentTimeMillis());
        params.put("strength", strength);
        params.put("deviceID", deviceId);
        params.put("massTime", massTime);
        params.put("planIdx", planTable[0][4]);
        params.put("planTime", planTime);
        params.put("deviceCode", deviceCode);
        if (!TextUtils.isEmpty(lastBleName) && lastBleName.startsWith("TBJK") && lastBleName.length() > 6) {
            params.put("deviceVersion", lastBleName.substring(4, 6));
        } else {
            params.put("deviceVersion", "");
        }
        switch (productType) {
            case "custom":
                if (lastBleName.startsWith("TBJK") && lastBleName.length() > 11) {
                    String cusType = lastBleName.substring(8, 10);
                    switch (cusType) {
                        case "05":
                            guanDao = new CourseRecordDao(requestSigner.dbHelper);
                            guanDao.insert(courseRecord);
                            uploadRecord("guan", params);
                            break;
                        case "04":
                            ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                            ruDao.insert(courseRecord);
                            uploadRecord("ru", params);
                            break;
                        case "03":
                            jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                            jianDao.insert(courseRecord);
                            uploadRecord("jian", params);
                            break;
                        case "02":
                            yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                            yaoDao.insert(courseRecord);
                            uploadRecord("yao", params);
                            break;
                        case "01":
                            jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                            jingDao.insert(courseRecord);
                            uploadRecord("jing", params);
                            break;
                    }
                } else {
                    jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                    jingDao.insert(courseRecord);
                    uploadRecord("jing", params);
                }
                break;
            case "ru":
                ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                ruDao.insert(courseRecord);
                uploadRecord("ru", params);
                break;
            case "yao":
                yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                yaoDao.insert(courseRecord);
                uploadRecord("yao", params);
                break;
            case "guan":
                guanDao = new CourseRecordDao(requestSigner.dbHelper);
                guanDao.insert(courseRecord);
                uploadRecord("guan", params);
                break;
            case "jian":
                jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                jianDao.insert(courseRecord);
                uploadRecord("jian", params);
                break;
            case "jing":
                jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                jingDao.insert(courseRecord);
                uploadRecord("jing", params);
                break;
        }
    }
    
    public void uploadRecord(final String type, Map<String, Object> params) {
        // Without a model the upload is dropped silently and the record keeps its local status.
        if (model == null) {
            return;
        }

        if (requestSigner == null) {
            return;
        }

        model.submitTreatData(
                requestSigner, params, type,
                new DataResultSubscriber() {
                    // Failures are ignored, and the record keeps status 0 or 1.
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        String info = (String) obj;
                        // Status 2 marks a successful upload. It is set on whatever courseRecord
                        // holds when the reply arrives, and the next saveCourseRecord sets it back
                        // to 1.
                        courseRecord.setStatus(2);
                        switch (type) {
                            case "jing":
                                jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                jingDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "yao":
                                yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                yaoDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "guan":
                                guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                guanDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "ru":
                                ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                ruDao.updateCourseRecord(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                            case "jian":
                                jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                jianDao.update(courseRecord.getID(), courseRecord.getUserID(), courseRecord);
                                break;
                        }
                    }
                }
        );
    }
}
