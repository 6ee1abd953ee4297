/*
 * Runs the screen for an active treatment session: it shows the countdown, strength, battery,
 * technique animation and an optional guide video, and routes stop, back and close actions. The
 * Intent extras are injected into the autowired fields, initView builds the TreatmentSession
 * presenter from them, and the presenter then pushes values back through the TreatView methods.
 * Two parallel layouts exist, a normal one and a "Larger" one, and settings.isLargerSize picks
 * which one is visible. When statusControl is 1 and another user's id owns a device whose name
 * starts with "TBJK", the stop, back and close paths either refuse with a dialog or force-stop the
 * session instead of navigating.
 */
package com.dravovo.mass.module.treat;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import app.common.Marker;
import app.prefs.PreferenceStore;
import app.device.NotificationHelper;
import app.treat.TreatLongPressListener;
import app.treat.TreatLongPressNextListener;
import app.treat.TreatLongPressSkipListener;
import app.treat.TreatLongPressStopListener;
import app.treat.TreatNextClickListener;
import app.treat.TreatResumeClickListener;
import app.treat.TreatSkipClickListener;
import app.treat.TreatStopClickListener;
import app.treat.TreatUserInfoCallback;
import app.treat.TreatVideoListCallback;
import app.treat.TreatVideoListType;
import app.treat.TreatView;
import app.treat.TreatmentSession;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.common.bean.VideoInfo;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.event.ChangeFontSizeEvent;
import com.dravovo.mass.event.FinishMainEvent;
import com.dravovo.mass.event.FinishSelectModeEvent;
import com.dravovo.mass.event.FinishTreatEvent;
import com.dravovo.mass.event.TreatingEvent;
import com.dravovo.mass.view.BigStrengthProgressBarView;
import com.dravovo.mass.view.JianVideoPlayer;
import com.dravovo.mass.view.LongClickButton;
import com.dravovo.mass.view.StrengthProgressBarView;
import com.dravovo.mass.view.dialog.TipNoBtnDialog;
import com.dravovo.mass.view.dialog.TipOnlyBtnDialog;
import com.google.gson.Gson;

import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:开始治疗视图
 * Description:开始治疗视图
 */
@Route(path = "/mass/treatActivity")
public class TreatActivity extends BaseMVPActivity<TreatmentSession> implements TreatView {
    public static final String TAG = TreatActivity.class.getSimpleName();
    /**
     * Most views come in pairs: one inside mSvTreat and a "Larger" copy inside mSvTreatLarger.
     * Most setters write to both copies, so the hidden layout already holds current values when
     * the size setting flips.
     */
    @BindView(R2.id.tv_device_code)
    public TextView mTvDeviceCode;
    @BindView(3988)
    public TextView mTvModel;
    @BindView(R2.id.tv_total_time)
    public TextView mTvTotalTime;
    @BindView(R2.id.tv_remain_time)
    public TextView mTvRemainTime;

    @BindView(4029)
    public TextView mTvTechnique;
    @BindView(R2.id.tv_treat_strength_bottom)
    public TextView mTvStrengthBottom;

    @BindView(R2.id.strength_pb_view)
    public StrengthProgressBarView mStrengthPbView;
    @BindView(3623)
    public BigStrengthProgressBarView mStrengthPbViewLarger;


    @BindView(R2.id.btn_reduce_strength)
    public LongClickButton mBtnReduceStrength;
    @BindView(R2.id.btn_add_strength)
    public LongClickButton mBtnAddStrength;

    @BindView(R2.id.jz_treat_video)
    public JianVideoPlayer mJzTreatVideo;
    @BindView(R2.id.img_current_wave)
    public ImageView mImgCurrentWave;

    @BindView(R2.id.tv_device_battery)
    public TextView mTvDeviceBattery;

    //总模块
    @BindView(R2.id.sv_treat)
    public ScrollView mSvTreat;
    @BindView(R2.id.sv_treat_larger)
    public ScrollView mSvTreatLarger;
    @BindView(R2.id.tv_device_code_larger)

    public TextView mTvDeviceCodeLarger;
    @BindView(3989)
    public TextView mTvModelLarger;
    @BindView(R2.id.tv_total_time_larger)
    public TextView mTvTotalTimeLarger;
    @BindView(R2.id.tv_remain_time_larger)
    public TextView mTvRemainTimeLarger;
    @BindView(4030)
    public TextView mTvTechniqueLarger;
    @BindView(R2.id.tv_treat_strength_bottom_larger)
    public TextView mTvStrengthBottomLarger;
    @BindView(R2.id.btn_reduce_strength_larger)
    public LongClickButton mBtnReduceStrengthLarger;
    @BindView(R2.id.btn_add_strength_larger)
    public LongClickButton mBtnAddStrengthLarger;
    @BindView(R2.id.img_current_wave_larger)
    public ImageView mImgCurrentWaveLarger;
    @BindView(R2.id.tv_device_battery_larger)
    public TextView mTvDeviceBatteryLarger;
    /**
     * Holds the animation that showTechnique last started, taken from whichever wave image is
     * visible; it is reassigned on every showTechnique call.
     */
    public AnimationDrawable waveAnimation;
    @BindView(R2.id.tv_simple_phone)
    public TextView mTvSimplePhone;
    @BindView(R2.id.tv_simple_info)
    public TextView mTvSimpleInfo;
    /**
     * The autowired fields are filled from Intent extras with the same key names by
     * TreatActivity$$ARouter$$Autowired.inject.
     */
    @Autowired
    public String productName;//产品名称
    @Autowired
    public String deviceAddress;//设备地址

    /**
     * Only the value 1 is tested. Together with deviceUserId, it turns on the other-user ownership
     * checks in isDeviceInUse, onBackPressed, close and initListener.
     */
    @Autowired
    public int statusControl;//区分是否是别人连接设备的状态
    @Autowired
    public String deviceUserId;
    /**
     * Assigned in initView; every method that reads settings depends on initView having run first.
     */
    public PreferenceStore settings;

    /**
     * 判断设备是否占用
     */
    public final boolean isDeviceInUse() {
        // Returns true, and shows the device_used dialog, only when all of these hold:
        // statusControl is 1, the last BLE name for productName is non-empty and starts with
        // "TBJK", deviceUserId is non-empty, and deviceUserId differs from the stored user id. For
        // example, with statusControl 1, a "TBJK…" name and deviceUserId "a" against a stored id
        // "b", the result is true; an empty deviceUserId gives false.
        String deviceName = settings.getLastBleName(productName);
        if (statusControl == 1 && !TextUtils.isEmpty(deviceName)
                && deviceName.startsWith("TBJK") && !TextUtils.isEmpty(deviceUserId)) {
            if (!TextUtils.equals(deviceUserId, settings.getUserId())) {
                new TipNoBtnDialog(this, getString(R.string.device_used)).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 加载并播放视频
     */
    @Override
    public void showVideo(VideoInfo videoInfo) {
        if (null != mJzTreatVideo) {
            // A null videoInfo leaves the player untouched. Otherwise the poster image loads
            // through Glide, and the video URL passes through the application's proxy before
            // setUp.
            if (null != videoInfo) {
                Glide.with(this).load(videoInfo.getImage()).into(mJzTreatVideo.posterImageView);
                String url = TaiBangApplication.getProxy(this).getProxyUrl(videoInfo.getVideo());
                mJzTreatVideo.setUp(url, "");

                // Turning off Jzvd's saved progress keeps the start position from coming from the
                // library's stored progress; seekTo supplies a position through seekToInAdvance
                // instead.
                Jzvd.SAVE_PROGRESS = false;
                mJzTreatVideo.startVideo();
            }
        }
    }

    @Override
    public void setTotalTime(int minutes) {
        if (null != mTvTotalTime) {
            mTvTotalTime.setText(String.format(getString(R.string.format_time), minutes));
        }
        if (mTvTotalTimeLarger != null) {
            mTvTotalTimeLarger.setText(String.format(getString(R.string.format_time), minutes));
        }
    }

    @Override
    public void showCountdown(int remainTime) {
        // The remaining time is stored under LAST_REMAIN_TIME and then posted as a TreatingEvent
        // on every tick, before either label is updated.
        settings.putIntSetting("LAST_REMAIN_TIME", remainTime);
        //发送事件
        EventBus.getDefault().post(new TreatingEvent(remainTime));
        if (null != mTvRemainTime) {
            mTvRemainTime.setText(String.format(getString(R.string.format_time), remainTime));
        }
        if (mTvRemainTimeLarger != null) {
            mTvRemainTimeLarger.setText(String.format(getString(R.string.format_time), remainTime));
        }
    }


    @Override
    public void setVideoVisibility(int visibility) {
        if (null != mJzTreatVideo) {
            mJzTreatVideo.setVisibility(visibility);
        }
    }


    @Override
    public void showStrength(int strength) {
        if (null != mStrengthPbView) {

            mStrengthPbView.setCurrentStrength(strength);
        }
        if (mStrengthPbViewLarger != null) {

            mStrengthPbViewLarger.setCurrentStrength(strength);
        }
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void updateStrengthLabel() {
        // In larger mode the "Larger" strength label is shown and the normal one hidden; otherwise
        // the reverse. Both branches run only when mTvStrengthBottom is bound.
        if (settings.isLargerSize()) {
            if (null != mTvStrengthBottom) {
                mTvStrengthBottomLarger.setVisibility(View.VISIBLE);
                mTvStrengthBottom.setVisibility(View.GONE);
            }
        } else {
            if (null != mTvStrengthBottom) {
                mTvStrengthBottom.setVisibility(View.VISIBLE);
                mTvStrengthBottomLarger.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_treat;
    }

    @Override
    public void showDeviceCode(String code, String name) {
        // The device name is stored under LAST_DEVICE_NAME each time the code is shown, even when
        // neither label is bound.
        settings.putStringSetting("LAST_DEVICE_NAME", name);
        if (null != mTvDeviceCode) {
            mTvDeviceCode.setText(code);
        }
        if (mTvDeviceCodeLarger != null) {
            mTvDeviceCodeLarger.setText(code);
        }

    }

    @Override
    public void showPhone(String phone) {
        if (null != mTvSimplePhone) {
            mTvSimplePhone.setText(phone);
            // The sizes 20/22 (larger) and 15/17 (normal) match the pairs used in initData and in
            // the ChangeFontSizeEvent handler; change all three together.
            if (settings.isLargerSize()) {
                mTvSimplePhone.setTextSize(20);
                mTvSimpleInfo.setTextSize(22);
            } else {
                mTvSimplePhone.setTextSize(15);
                mTvSimpleInfo.setTextSize(17);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press ends here and nothing else runs.
        if (Jzvd.backPress()) {
            return;
        }
        // This is the same ownership test as isDeviceInUse, but here a match calls
        // presenter.forceStop and returns without navigating, instead of showing a dialog.
        String deviceName = settings.getLastBleName(productName);
        if (statusControl == 1 && !TextUtils.isEmpty(deviceName)
                && deviceName.startsWith("TBJK") && !TextUtils.isEmpty(deviceUserId)) {
            if (!TextUtils.equals(deviceUserId, settings.getUserId())) {
                presenter.forceStop();
                return;
            }
        }
        // Only productName "custom" leads to the main activity with FinishMainEvent. Any other
        // value, including null, opens the select-mode screen and passes productName on. The
        // default back handling is never called, so this method does not finish the activity
        // itself.
        if (!"custom".equals(productName)) {
            //发送事件
            EventBus.getDefault().post(new FinishSelectModeEvent());
            ARouter.getInstance().build("/mass/selectModeActivity").withString("productName", productName).navigation();

        } else {
            //发送事件
            EventBus.getDefault().post(new FinishMainEvent());
            ARouter.getInstance().build("/app/mainActivity").navigation();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player after the activity is torn down, so playback does not outlive
        // the screen.
        Jzvd.releaseAllVideos();
    }

    /**
     * 强制停机
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterruptTreatEvent(Marker marker) {
        // A Marker event stops the treatment with true and closes the view through the presenter;
        // it is ignored while presenter is null.
        if (presenter != null) {
            presenter.stopTreatment(true);
            presenter.closeView();
        }
    }

    /**
     * 完全退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishTreatEvent event) {
        if (null != event) {
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets Jzvd pause the player; onResume then restores the position through
        // presenter.seekToVideo.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-reads the device status characteristics and re-seeks
        // the video, so presenter must already exist.
        presenter.readStatusCharacteristics();
        presenter.seekToVideo();
    }

    @Override
    public void showTechnique(int technique) {
        // Codes 1, 2, 3, 4, 5, 7 and 8 each pick a wave drawable and label, and any other code
        // (for example 6) falls to the default, which matches 7. Only mImgCurrentWave is
        // null-checked; the larger image is assumed bound. The label goes only to the visible
        // layout's technique text. The cast to AnimationDrawable requires every wave drawable to
        // be an animation; otherwise it throws ClassCastException.
        if (null != mImgCurrentWave) {
            String wave = "";
            switch (technique) {
                case 4://拍法
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_pai_fa);
                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_pai_fa);
                    wave = String.format(getString(R.string.treat_wave), "拍法");
                    break;
                case 5://颤法
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_chan_fa);

                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_chan_fa);
                    wave = String.format(getString(R.string.treat_wave), "颤法");
                    break;
                case 2://拿法
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_na_fa);

                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_na_fa);
                    wave = String.format(getString(R.string.treat_wave), "拿法");
                    break;
                case 3://扣法
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_kou_fa);

                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_kou_fa);
                    wave = String.format(getString(R.string.treat_wave), "连扣");
                    break;
                case 1://滚法
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_gun_fa);
                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_gun_fa);
                    wave = String.format(getString(R.string.treat_wave), "滚法");
                    break;
                case 8://连滚
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_lian_gun);
                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_lian_gun);
                    wave = String.format(getString(R.string.treat_wave), "连滚");
                    break;
                case 7://整理
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_zheng_li);
                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_zheng_li);
                    wave = String.format(getString(R.string.treat_wave), "整理");
                    break;

                default:
                    mImgCurrentWave.setBackgroundResource(R.drawable.wave_zheng_li);
                    mImgCurrentWaveLarger.setBackgroundResource(R.drawable.wave_zheng_li);
                    wave = String.format(getString(R.string.treat_wave), "整理");
                    break;
            }
            if (settings.isLargerSize()) {
                mTvTechniqueLarger.setText(wave);
                waveAnimation = (AnimationDrawable) mImgCurrentWaveLarger.getBackground();
                waveAnimation.start();
            } else {
                mTvTechnique.setText(wave);
                waveAnimation = (AnimationDrawable) mImgCurrentWave.getBackground();
                waveAnimation.start();
            }
        }
    }

    @Override
    public void showLowPowerTip() {
        TipOnlyBtnDialog dialog = new TipOnlyBtnDialog(this, getString(R.string.low_power_tip));
        dialog.show();
        dialog.setLogoImageRes(R.drawable.ic_low_power);
    }

    @Override
    public void seekTo(long position) {
        if (null != mJzTreatVideo) {
            // Only stores the position on the player for use when playback starts; a video that is
            // already playing is not moved here.
            mJzTreatVideo.seekToInAdvance = position;
        }
    }

    @Override
    public void initListener() {
        //仅jian产品显示视频
        if ("jian".equals(productName)) {
            if (presenter.getView() != null) {
                presenter.getView().setVideoVisibility(View.VISIBLE);
            }
            if (CommonUtils.isNetworkAvailable(presenter.context)) {
                presenter.model.fetchVideoList(presenter.requestSigner, new TreatVideoListCallback(presenter));
            } else {
                //读取缓存的视频列表
                String cache = presenter.preferences.mPreferences.getString("JIAN_TREAT_URL_LIST", "");
                List<VideoInfo> list = new Gson().fromJson(cache, new TreatVideoListType(presenter).getType());
                if (list != null && list.size() > 0) {
                    presenter.videoList.clear();
                    presenter.videoList.addAll(list);
                    if (presenter.getView() != null) {
                        presenter.currentVideo = presenter.videoList.get(0).getVideo();
                        presenter.getView().showVideo(presenter.videoList.get(0));
                    }
                }
            }
        } else if (presenter.getView() != null) {
            presenter.getView().setVideoVisibility(View.GONE);
        }

        // For "jing", updateStrengthLabel picks which strength-bottom label is visible.
        if ("jing".equals(productName)) {
            presenter.getView().updateStrengthLabel();
        }
        //查询设备
        String deviceName = presenter.preferences.getLastBleName(presenter.productType);
        if (presenter.mode == 1 && !TextUtils.isEmpty(deviceName)
                && deviceName.startsWith("TBJK") && !TextUtils.isEmpty(presenter.userId)) {
            if (!TextUtils.equals(presenter.userId, presenter.preferences.getUserId())) {
                presenter.preferences.putBooleanSetting("IS_OTHER_DEVICE", true);
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", presenter.userId);
                presenter.model.fetchUserInfo(presenter.requestSigner, params, new TreatUserInfoCallback(presenter));
            }
        }
        // Each strength button gets a click listener plus a long-press repeat listener with
        // intervalTime 200L. Only mBtnAddStrength is null-checked, so the other three buttons are
        // assumed bound whenever it is.
        if (null != mBtnAddStrength) {
            mBtnAddStrength.setOnClickListener(new TreatResumeClickListener(this));
            mBtnAddStrength.longClickRepeatListener = new TreatLongPressStopListener(this);
            mBtnAddStrength.intervalTime = 200L;
            mBtnReduceStrength.setOnClickListener(new TreatNextClickListener(this));
            mBtnReduceStrength.longClickRepeatListener = new TreatLongPressSkipListener(this);
            mBtnReduceStrength.intervalTime = 200L;

            mBtnAddStrengthLarger.setOnClickListener(new TreatStopClickListener(this));
            mBtnAddStrengthLarger.longClickRepeatListener = new TreatLongPressListener(this);
            mBtnAddStrengthLarger.intervalTime = 200L;
            mBtnReduceStrengthLarger.setOnClickListener(new TreatSkipClickListener(this));
            mBtnReduceStrengthLarger.longClickRepeatListener = new TreatLongPressNextListener(this);
            mBtnReduceStrengthLarger.intervalTime = 200L;

        }
    }

    @Override
    public void initView() {
        // The presenter is built from the injected fields, so injection must be complete before
        // initView runs. The application context keeps the presenter and the PreferenceStore
        // singleton from holding this activity.
        presenter = new TreatmentSession(this.getApplicationContext(), productName, deviceAddress, statusControl, deviceUserId);
        settings = PreferenceStore.getInstance(this.getApplicationContext());
    }

    @Override
    public void initData() {
        setHeadTitle(R.string.treat);
        // The mode label comes from the last used mode of the last product and is written only to
        // the layout that is made visible.
        String mode = settings.getLastUsedMode(settings.getLastProduct());
        mTvSimplePhone.setText(settings.getUserPhoneNumber());
        if (settings.isLargerSize()) {
            mSvTreat.setVisibility(View.GONE);
            mSvTreatLarger.setVisibility(View.VISIBLE);
            mTvModelLarger.setText(mode);
            mTvSimplePhone.setTextSize(20);
            mTvSimpleInfo.setTextSize(22);
        } else {
            mSvTreat.setVisibility(View.VISIBLE);
            mSvTreatLarger.setVisibility(View.GONE);
            mTvModel.setText(mode);
            mTvSimplePhone.setTextSize(15);
            mTvSimpleInfo.setTextSize(17);
        }
        // Both strength bars draw showStrength values against a maximum of 100.
        mStrengthPbView.setMaxStrength(100);
        mStrengthPbViewLarger.setMaxStrength(100);
    }

    @OnClick({R2.id.tv_look_over_reason, R2.id.tv_treat_strength_bottom, R2.id.btn_stop_treat, R2.id.tv_look_over_reason_larger,
            R2.id.tv_treat_strength_bottom_larger,R2.id.btn_stop_treat_larger})
    public void onViewClicked(View v) {
        if (v.getId()==R.id.btn_stop_treat||v.getId()==R.id.btn_stop_treat_larger){
            // A device owned by another user stops here; isDeviceInUse has already shown its
            // dialog.
            if (isDeviceInUse()) {
                return;
            }

            TipDialog tipDialog = new TipDialog(this, getString(R.string.stop_treat_tip),
                    getString(R.string.stop_treat_tip_confirm), getString(R.string.stop_treat_tip_cancel));
            tipDialog.show();
            tipDialog.setIconResource(R.drawable.ic_doubt);
            tipDialog.onTipClickListener = new TipDialog.OnTipClickListener() {
                @Override
                public void onConfirm() {
                    //停止治疗并跳转到搜索连接页
                    // Guards against a second confirm stopping a session that is already stopped.
                    if (!presenter.stopped) {
                        // On confirm the order is: stop with true, update notifications, and for
                        // "jing" while the app is in the background post notification id 204. It
                        // then opens the search-connect screen with massStopReason "stop" and
                        // closes this view.
                        presenter.stopTreatment(true);
                        presenter.showNotifications(false, false, false, true, true, true);
                        if (TextUtils.equals(presenter.productType, "jing") && !CommonUtils.isAppForeground(presenter.context)) {
                            NotificationHelper.NotificationHelperHolder.instance.showNotification(presenter.context, presenter.context.getString(R.string.jing_treat_end),
                                    presenter.context.getString(R.string.jing_treat_end_content), 204);
                        }
                        ARouter.getInstance().build("/mass/searchConnectActivity").withString("productName", presenter.productType)
                                .withString("massStopReason", "stop").navigation();
                        presenter.closeView();
                    }
                }

                @Override
                public void onCancel() {

                }
            };

        }else if (v.getId()==R.id.tv_look_over_reason||v.getId()==R.id.tv_look_over_reason_larger){
            // LOAD_CHANNEL is set to "effect" before the H5 screen is opened.
            settings.putStringSetting("LOAD_CHANNEL","effect");
            ARouter.getInstance().build("/mine/H5Activity").navigation();
        }else if (v.getId()==R.id.tv_treat_strength_bottom||v.getId()==R.id.tv_treat_strength_bottom_larger){
            ARouter.getInstance().build("/mass/jingTrainActivity").navigation();
        }
    }

    @Override
    public void showBatteryLevel(int level) {
        if (null != mTvDeviceBattery) {
            // The battery text is the level followed by "%", for example 57 gives "57%". Both
            // labels receive it, but only when the normal label is bound.
            StringBuilder percentage = new StringBuilder();
            percentage.append(level);
            percentage.append("%");
            if (null != mTvDeviceBattery) {

                mTvDeviceBattery.setText(percentage);
            }
            if (mTvDeviceBatteryLarger != null) {

                mTvDeviceBatteryLarger.setText(percentage);
            }
        }
    }

    /**
     * Same as onBackPressed without the Jzvd.backPress() check; keep the two in step.
     */
    @Override
    public void close() {
        // A match here calls presenter.forceStop and returns; otherwise navigation follows the
        // same custom/other split as onBackPressed.
        String deviceName = settings.getLastBleName(productName);
        if (statusControl == 1 && !TextUtils.isEmpty(deviceName)
                && deviceName.startsWith("TBJK") && !TextUtils.isEmpty(deviceUserId)) {
            if (!TextUtils.equals(deviceUserId, settings.getUserId())) {
                presenter.forceStop();
                return;
            }
        }
        if (!"custom".equals(productName)) {
            //发送事件
            EventBus.getDefault().post(new FinishSelectModeEvent());
            ARouter.getInstance().build("/mass/selectModeActivity").withString("productName", productName).navigation();

        } else {
            //发送事件
            EventBus.getDefault().post(new FinishMainEvent());
            ARouter.getInstance().build("/app/mainActivity").navigation();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeFontSizeEvent event) {
        // Re-applies initData's layout choice, mode label and text sizes when the font size
        // changes at runtime. Values already pushed to both layouts stay as they are, so only
        // visibility and these labels change. Keep this handler in step with initData.
        if (null != event) {
            String mode = settings.getLastUsedMode(settings.getLastProduct());
            mTvSimplePhone.setText(settings.getUserPhoneNumber());

            if (settings.isLargerSize()) {
                mSvTreat.setVisibility(View.GONE);
                mSvTreatLarger.setVisibility(View.VISIBLE);
                mTvModelLarger.setText(mode);
                mTvSimplePhone.setTextSize(20);
                mTvSimpleInfo.setTextSize(22);
            } else {
                mSvTreat.setVisibility(View.VISIBLE);
                mSvTreatLarger.setVisibility(View.GONE);
                mTvModel.setText(mode);
                mTvSimplePhone.setTextSize(15);
                mTvSimpleInfo.setTextSize(17);
            }
        }
    }


}
