/*
 * Runs the phone-number login screen. The user enters a phone number and a graphic captcha,
 * requests an SMS code, and then signs in with the phone number and that code. Requests go through
 * the presenter's LoginModel, using callbacks built on the presenter, and results come back
 * through the LoginView methods implemented here. An SMS request needs a captcha token stored by
 * showCaptcha, and countdownSeconds, resendTimer and resendTask together form the resend countdown
 * that blocks repeat requests. Validation messages appear in three tip views, and on login success
 * the user's profile is written to the preference store before the screen finishes.
 */
package com.dravovo.mine.module.login;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.data.bean.LoginInfo;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;

import app.common.util.CommonUtils;
import com.support.util.text.EditTextHelper;
import weakhandler.WeakHandler;
import app.prefs.PreferenceStore;
import app.text.ColorLinkSpan;
import app.text.TextHintHelper;
import app.text.TintedLinkSpan;
import login.presenter.CaptchaKeyCallback;
import login.presenter.CountdownTask;
import login.presenter.JingTestCallback;
import login.presenter.LoginCallback;
import login.presenter.LoginModel;
import login.presenter.LoginPresenter;
import login.presenter.LoginView;
import login.presenter.NoOpCallback;
import login.presenter.PrivacyPolicyClickListener;
import login.presenter.SendCodeCallback;
import login.presenter.UserAgreementClickListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogClickListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered under this router path so other modules can open the screen by path through ARouter.
 */
@Route(path = "/mine/LoginActivity")
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    /**
     * Label of the get-code button. Its text alternates between the resend countdown, set by
     * countdownHandler, and the idle prompt, restored by resetGetCodeState.
     */
    @BindView(R2.id.get_code_textView)
    public TextView mTvGetCode;

    //验证码
    @BindView(R2.id.num_pic)
    public ImageView mPicImageView;

    /**
     * Starts unclickable in initData and becomes clickable only while the SMS code field holds
     * exactly six characters.
     */
    @BindView(R2.id.login_btn)
    public Button mLoginBtn;

    //勾选协议
    @BindView(R2.id.login_cb_agree)
    public CheckBox mCbAgree;

    @BindView(R2.id.login_et_phoneNumber)
    public EditText mEtPhoneNumber;

    //图形验证码
    @BindView(R2.id.login_et_code)
    public EditText mEtGraphicCode;

    //短信验证码
    @BindView(4348)
    public EditText mEtMsgCode;

    @BindView(R2.id.login_iv_phone_delete)
    public ImageView mIvPhoneDelete;

    @BindView(R2.id.login_iv_code_delete)
    public ImageView mIvCodeDelete;

    @BindView(R2.id.login_iv_sms_code_delete)
    public ImageView mIvSmsCodeDelete;

    @BindView(4343)
    public TextView mAgreeTextView;

    /**
     * Tip under the phone field. Leftover text here blocks login even when the field is filled,
     * until an edit to the phone field clears it through its watcher.
     */
    @BindView(4355)
    public TextView mTvPhoneTips;
    /**
     * Tip under the captcha field. Like the phone tip, leftover text blocks login until the
     * captcha field is edited.
     */
    @BindView(4354)
    public TextView mTvGraphicTips;
    /**
     * Tip under the SMS code field. No watcher clears it, so only the click handler and the result
     * callbacks change it.
     */
    @BindView(4356)
    public TextView mTvSmsCodeTips;

    //定时任务
    public Timer resendTimer;
    /**
     * The task and its timer are created together on each code request, and resetGetCodeState and
     * onDestroy cancel and null them together.
     */
    public TimerTask resendTask;

    /**
     * Seconds left before another code may be requested. Zero means idle, and the get-code click
     * is ignored while the value is above zero.
     */
    public int countdownSeconds = 0;

    //用户sp文件
    public PreferenceStore userStore;

    //图片验证码
    public String captchaToken;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Built on the application context. initListener and every click branch read
        // presenter.model, so the presenter must exist before they run.
        presenter = new LoginPresenter(getApplicationContext());
    }

    /**
     * Requests a captcha key as soon as listeners are set up. Tapping the captcha image repeats
     * the same request.
     */
    @Override
    public void initListener(){
        //获取验证码key
        ((LoginModel) presenter.model).fetchCaptchaKey(new CaptchaKeyCallback(presenter));
    }

    @Override
    public void initData() {
        // This store supplies the saved phone number and the GOTO_MINE flag, and it receives the
        // profile fields on login.
        userStore = PreferenceStore.getInstance(this);

        TextHintHelper.getInstance(this).setSizedHint(getResources().getString(R.string.input_phone_number), 15, mEtPhoneNumber);
        TextHintHelper.getInstance(this).setSizedHint(getResources().getString(R.string.input_graphic_very_code), 15, mEtGraphicCode);
        TextHintHelper.getInstance(this).setSizedHint(getResources().getString(R.string.input_phone_very_code), 15, mEtMsgCode);

        /**
         * 设置可点击的TextView片段,如《用户协议》 《隐私政策》
         */
        TextHintHelper textHintHelper = TextHintHelper.getInstance(this);
        String agreeText = getString(R.string.login_agree);
        UserAgreementClickListener agreementListener = new UserAgreementClickListener(this);
        PrivacyPolicyClickListener privacyListener = new PrivacyPolicyClickListener(this);
        // This is a color resource id, not a resolved color, and both link spans receive the id.
        int linkColor = R.color.login_code_text_color;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(agreeText);
        // The spans require two 《 marks in the agreement string: the first starts an
        // eight-character span and the last a ten-character span. For example, a first 《 at index
        // 4 gives setSpan(4, 12), which covers indices 4 to 11.
        int agreementStart = agreeText.indexOf("《");
        builder.setSpan(new ColorLinkSpan(textHintHelper, agreementListener, linkColor), agreementStart, agreementStart + 8, 0);
        int privacyStart = agreeText.lastIndexOf("《");
        builder.setSpan(new TintedLinkSpan(textHintHelper, privacyListener, linkColor), privacyStart, privacyStart + 10, 0);
        // Without LinkMovementMethod the spans would still be drawn, but taps on them would not
        // reach the click listeners.
        mAgreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTextView.setText(builder, TextView.BufferType.SPANNABLE);
        //登录按钮
        mLoginBtn.setBackgroundResource(R.drawable.login_btn_unclick_selector);
        // Login starts disabled, and only the SMS code watcher below enables it.
        mLoginBtn.setClickable(false);

        //取上次登录手机号
        String phone = this.userStore.getUserPhoneNumber();
        // The saved number is filled in before the watchers are attached, so prefilling neither
        // shows the delete icon nor clears the phone tip.
        if (mEtPhoneNumber != null) {
            if (!TextUtils.isEmpty(phone)) {
                mEtPhoneNumber.setText(phone);
            }
        }
        //手机号
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit shows the clear icon and wipes the phone tip, which is what lets a
                // blocked login go ahead again.
                mIvPhoneDelete.setVisibility(View.VISIBLE);
                mTvPhoneTips.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //图形验证码输入监听
        mEtGraphicCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvCodeDelete.setVisibility(View.VISIBLE);
                mTvGraphicTips.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //手机短信验证码输入监听
        mEtMsgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvSmsCodeDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting one digit disables the button again.
                if (mEtMsgCode != null) {
                    String smsCode = EditTextHelper.getText(mEtMsgCode);
                    // Exactly six characters enable login. For example, five or seven characters
                    // both take the else branch and leave the button unclickable.
                    if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
                        mLoginBtn.setBackgroundResource(R.drawable.login_btn_selector);
                        mLoginBtn.setClickable(true);
                    } else {
                        mLoginBtn.setBackgroundResource(R.drawable.login_btn_unclick_selector);
                        mLoginBtn.setClickable(false);
                    }
                }
            }
        });

        findViewById(R.id.head_view_line).setVisibility(View.GONE);
    }

    @OnClick({R2.id.get_code_textView, R2.id.login_btn, R2.id.num_pic, R2.id.login_iv_phone_delete,
            R2.id.login_iv_code_delete, R2.id.login_iv_sms_code_delete, R2.id.login_ll_pp})
    public void onViewClicked(View view) {
        // Each guard returns early, in this order: a fast repeat tap, a running countdown, a
        // missing phone view, an empty phone, an empty captcha, then a missing captcha token.
        if (view.getId() == R.id.get_code_textView) {//获取验证码
            if (CommonUtils.isFastClick()){
                return;
            }
            // Prevents a second timer and task from being started while one pair is still
            // counting.
            if (countdownSeconds > 0){
                return;
            }
            if (mEtPhoneNumber == null) {
                return;
            }
            String userName = EditTextHelper.getText(mEtPhoneNumber);
            String verifyCode = EditTextHelper.getText(mEtGraphicCode);

            if (TextUtils.isEmpty(userName)) {
                mTvPhoneTips.setText(getString(R.string.input_phone_number));
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText("");
                return;
            } else {
                if (TextUtils.isEmpty(verifyCode)){
                    mTvPhoneTips.setText("");
                    mTvGraphicTips.setText(R.string.login_graphic_tips);
                    mTvSmsCodeTips.setText("");
                    return;
                }else {
                    // No tip is shown here; the tap is simply ignored until showCaptcha has stored
                    // a token.
                    if (TextUtils.isEmpty(captchaToken)){
                        return;
                    }
                }
            }
            //开始倒计时
            countdownSeconds = 60;
            resendTimer = new Timer();
            resendTask = new CountdownTask(this);
            // The task first runs after one second, then once per second.
            resendTimer.schedule(resendTask, 1000L, 1000L);
            //发送短信
            ((LoginModel) presenter.model).sendSmsCode(userName, verifyCode, captchaToken, new SendCodeCallback(presenter));
        } else if (view.getId() == R.id.login_btn) {//登录
            if (CommonUtils.isFastClick()){
                return;
            }

            // The agreement checkbox is checked before any field, and a failure shows a toast
            // rather than a tip.
            if (!mCbAgree.isChecked()){
                showMessage("请勾选用户协议与隐私政策后再登录");
                return;
            }

            if (mEtPhoneNumber == null) {
                return;
            }

            String phone = EditTextHelper.getText(mEtPhoneNumber);
            String captcha = EditTextHelper.getText(mEtGraphicCode);
            String code = EditTextHelper.getText(mEtMsgCode);

            if (TextUtils.isEmpty(phone)) {
                mTvPhoneTips.setText(getString(R.string.input_phone_number));
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText("");
                return;
            } else if (!TextUtils.isEmpty(mTvPhoneTips.getText().toString().trim())) {
                mTvPhoneTips.setText(getString(R.string.input_phone_number));
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText("");
                return;
            } else if (TextUtils.isEmpty(captcha)) {
                mTvPhoneTips.setText("");
                mTvGraphicTips.setText(R.string.login_graphic_tips);
                mTvSmsCodeTips.setText("");
                return;
            } else if (!TextUtils.isEmpty(mTvGraphicTips.getText().toString().trim())) {
                mTvPhoneTips.setText("");
                mTvGraphicTips.setText(R.string.login_graphic_tips);
                mTvSmsCodeTips.setText("");
                return;
            } else if (TextUtils.isEmpty(code)) {
                mTvPhoneTips.setText("");
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText(R.string.login_sms_tips);
                return;
            }
            //登录
            ((LoginModel) presenter.model).loginByCode(phone, code, new LoginCallback(presenter));
        } else if (view.getId() == R.id.num_pic) {//图片验证码请求
            // Reloads the captcha. This is how the user recovers after onCaptchaFailed or
            // showSendCodeError has put the refresh icon in place.
            if (CommonUtils.isFastClick()){
                return;
            }
            //获取验证码key
            ((LoginModel) presenter.model).fetchCaptchaKey(new CaptchaKeyCallback(presenter));
        } else if (view.getId() == R.id.login_iv_phone_delete) {//手机号清空
            if (CommonUtils.isFastClick()){
                return;
            }
            // setText fires the field's watcher, which makes the icon visible again, so hiding it
            // must come after the text is cleared.
            if (mEtPhoneNumber != null) {
                mEtPhoneNumber.setText("");
                mIvPhoneDelete.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.login_iv_code_delete) {//图形验证码清空
            if (CommonUtils.isFastClick()){
                return;
            }
            if (mEtGraphicCode != null) {
                mEtGraphicCode.setText("");
                mIvCodeDelete.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.login_iv_sms_code_delete) {//短信验证码清空
            if (CommonUtils.isFastClick()){
                return;
            }
            if (mEtMsgCode != null) {
                mEtMsgCode.setText("");
                mIvSmsCodeDelete.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.login_ll_pp) {//勾选协议
            // Tapping the agreement row toggles the checkbox, and this branch has no fast-click
            // guard.
            mCbAgree.setChecked(!mCbAgree.isChecked());
        }
    }

    /**
     * 倒计时刷新
     */
    public Handler countdownHandler = new WeakHandler<>(this, new WeakHandler.MessageListener() {
        @Override
        public void onMessage(Message msg) {
            // Only messages with what equal to 1 are handled. Each one either shows the remaining
            // seconds or, once the count is zero or below, restores the idle button. This handler
            // never changes countdownSeconds itself.
            if (msg.what == 1) {
                if (countdownSeconds > 0) {
                    if (mTvGetCode != null) {
                        // For example, with 42 seconds left the resend template is formatted with
                        // 42 and drawn in the tips color.
                        mTvGetCode.setText(String.format(getString(R.string.register_resend), countdownSeconds));
                        mTvGetCode.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.tips_color));
                    }
                } else {
                    resetGetCodeState();
                }
            }
        }
    });

    /**
     * 提示验证码已发送
     */
    @Override
    public void startCountdown() {
        // Shows a dialog confirming that the code was sent. It does not touch the timer, the task
        // or countdownSeconds.
        if (mEtPhoneNumber != null) {
            final String userName = EditTextHelper.getText(mEtPhoneNumber);
            String phone = "";
            // Keeps only the last four characters, so "13800001234" becomes "1234". Input shorter
            // than four characters leaves the placeholder empty.
            if (!TextUtils.isEmpty(userName) && userName.length() >= 4) {
                phone = userName.substring(userName.length() - 4, userName.length());
            }
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.view_login_dialog, null);
            dialogBuilder.layout = dialogView.findViewById(R.id.lLayout_bg);
            dialogBuilder.titleView = dialogView.findViewById(R.id.txt_msg);
            dialogBuilder.confirmButton = dialogView.findViewById(R.id.btn_pos);
            dialogBuilder.reset();
            dialogBuilder.dialog = new Dialog(dialogBuilder.context, R.style.LoginDialogStyle);
            dialogBuilder.dialog.setContentView(dialogView);
            // The dialog content is three quarters of the display width. For example, a 1080-pixel
            // display gives (int) 810.0 = 810.
            double width = dialogBuilder.display.getWidth();
            dialogBuilder.layout.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.75),
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            dialogBuilder.reset();
            String message = String.format(getString(R.string.login_send_code_tips), phone);
            // This flag and canceledOnTouchOutside are both set to true before the visibility
            // checks below, so the title and the styled confirm button are both made visible.
            dialogBuilder.cancelable = true;
            if (TextUtils.isEmpty(message)) {
                dialogBuilder.titleView.setText("");
            } else {
                dialogBuilder.titleView.setText(message);
            }
            dialogBuilder.canceledOnTouchOutside = true;
            dialogBuilder.confirmButton.setText("确定");
            dialogBuilder.confirmButton.setOnClickListener(new DialogClickListener(dialogBuilder, null));
            if (dialogBuilder.cancelable) {
                dialogBuilder.titleView.setVisibility(View.VISIBLE);
            }
            if (dialogBuilder.canceledOnTouchOutside) {
                dialogBuilder.confirmButton.setVisibility(View.VISIBLE);
                dialogBuilder.confirmButton.setBackgroundResource(R.drawable.selector_login_dialog);
            }
            dialogBuilder.dialog.show();
        }
    }

    /**
     * 重置按钮文本
     */
    public final void resetGetCodeState() {
        // Restores the idle label and color and stops the countdown. It does not zero
        // countdownSeconds: showSendCodeError zeroes it first, and countdownHandler calls this
        // only once the count is zero or below.
        if (mTvGetCode != null) {
            mTvGetCode.setText(getString(R.string.register_get_code));
            mTvGetCode.setTextColor(ContextCompat.getColor(this, R.color.login_code_text_color));
        }
        // Nulling matters because a cancelled java.util.Timer cannot schedule again, so the next
        // code request has to create a fresh timer and task.
        if (resendTask != null) {
            resendTask.cancel();
            resendTask = null;
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void close() {
        // Writes false to GOTO_MINE when the flag reads true. onLoginSuccess reads the same flag
        // to decide whether to open the mine screen.
        boolean isGotoMine = userStore.isGotoMine();
        if (isGotoMine) {
            userStore.putBooleanSetting("GOTO_MINE", !isGotoMine);
        }
        finish();
    }
    /**
     * 显示图形验证码
     */
    @Override
    public void showCaptcha(String captchaToken, Bitmap bitmap) {
        if (mPicImageView != null) mPicImageView.setImageBitmap(bitmap);
        // Stores the token that the next SMS request sends together with the captcha text typed
        // for this image.
        this.captchaToken = captchaToken;
    }

    /**
     * 图形验证失败
     */
    @Override
    public void onCaptchaFailed() {
        if (mPicImageView != null) {
            // The refresh icon replaces the image, and tapping it requests a new captcha key
            // through the num_pic branch.
            mPicImageView.setImageResource(R.drawable.ic_mine_login_refresh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer thread keeps running unless cancelled. Removing pending handler messages stops
        // queued ticks from reaching the views after destroy.
        if (resendTask != null) {
            resendTask.cancel();
            resendTask = null;
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCodeSent() {
        // Clears all three tips once the code request has succeeded.
        if (mTvGraphicTips != null) {
            mTvPhoneTips.setText("");
            mTvGraphicTips.setText("");
            mTvSmsCodeTips.setText("");
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo user) {
        /**
         * 提交用户信息
         */
        userStore.putStringSetting("USER_TOKEN", user.getToken());
        // Each profile field is saved under its own key. The push-token step below then checks
        // login state through presenter.preferences, not through userStore.
        userStore.putBooleanSetting("USER_LOGIN", true);
        userStore.putStringSetting("USER_ID", user.getId());
        userStore.putStringSetting("USER_SEX", user.getSex());
        userStore.putStringSetting("USER_BIRTH_DATE", user.getBirthDate());
        userStore.putStringSetting("USER_NAME", user.getUserName());
        userStore.putStringSetting("REAL_NAME", user.getRealName());
        userStore.putStringSetting("USER_PHONE_NUMBER", user.getPhoneNumber());
        userStore.putStringSetting("USER_PIC_ADDRESS", user.getPicAddress());
        userStore.putLongSetting("USER_CREATE", user.getCreate());
        userStore.putLongSetting("USER_CREATE_TIME", user.getCreateTime());
        userStore.putLongSetting("USER_UPDATE_TIME", user.getUpdateTime());
        userStore.putStringSetting("USER_ID_CARD", user.getIdCard());
        userStore.putStringSetting("USER_WX_UNION_ID", user.getWxUnionID());
        userStore.putStringSetting("USER_WX_OPEN_ID", user.getWxOpenid());
        userStore.putStringSetting("USER_QQ_OPEN_ID", user.getQqOpenid());
        userStore.putStringSetting("USER_PROFESSION", user.getProfession());
        userStore.putStringSetting("USER_POST", user.getUserPost());
        userStore.putLongSetting("USER_VERSION", user.getVersion());
        //登陆成功，提交设备Token
        String deviceToken = presenter.preferences.mPreferences.getString("DEVICE_TOKEN", "");
        boolean isLogin = presenter.preferences.isUserLogin();
        if (!TextUtils.isEmpty(deviceToken) && isLogin) {
            ((LoginModel) presenter.model).uploadPushToken(deviceToken, presenter.preferences.getUserToken(),
                    new NoOpCallback(presenter));
        }
        // fetchJingTest is requested with the user token whether or not the push-token upload ran.
        String userToken = presenter.preferences.getUserToken();
        ((LoginModel) presenter.model).fetchJingTest(userToken, new JingTestCallback(presenter));
        //登陆成功
        if (userStore.isGotoMine()) {
            // The mine screen opens only when GOTO_MINE is set. The login screen finishes either
            // way, and unlike close and the back key this path does not clear the flag.
            ARouter.getInstance()
                    .build("/mine/mineActivity")
                    .navigation();
        }
        finish();
    }

    @Override
    public void showLoginError(String error) {
        // Any login failure shows the generic SMS tip; the error text passed in is not displayed.
        if (mTvSmsCodeTips != null) {
            mTvSmsCodeTips.setText(R.string.login_sms_tips);
        }
    }

    @Override
    public void showSendCodeError(String error) {
        // There are three outcomes. An empty phone field shows the phone tip. An error containing
        // the login_phone_code_often text is shown under the SMS field. Anything else shows the
        // captcha tip.
        if (mEtPhoneNumber != null && mPicImageView != null) {
            if (TextUtils.isEmpty(mEtPhoneNumber.getText().toString().trim())) {
                mTvPhoneTips.setText(R.string.input_phone_number);
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText("");
            } else if (!TextUtils.isEmpty(error) && error.contains(getString(R.string.login_phone_code_often))) {
                mTvPhoneTips.setText("");
                mTvGraphicTips.setText("");
                mTvSmsCodeTips.setText(error);
            } else {
                mTvPhoneTips.setText("");
                mTvGraphicTips.setText(R.string.login_graphic_tips);
                mTvSmsCodeTips.setText("");
            }
            // After any send failure the captcha image becomes the refresh icon, and the countdown
            // is zeroed and stopped, so the get-code guard no longer blocks a new request.
            mPicImageView.setImageResource(R.drawable.ic_mine_login_refresh);
            countdownSeconds = 0;
            resetGetCodeState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like close: GOTO_MINE is cleared if set, the screen finishes,
        // and returning true consumes the event. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isGotoMine = userStore.isGotoMine();
            if (isGotoMine) {
                userStore.putBooleanSetting("GOTO_MINE", !isGotoMine);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
