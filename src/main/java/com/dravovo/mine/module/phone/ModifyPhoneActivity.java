/*
 * Changes the account phone number in two steps: request an SMS code after passing a picture
 * captcha, then submit the phone number with that SMS code. loadNumPic fetches a captcha key and
 * then its image, which goes to PhotoCallback. The SMS link checks the input and calls checkPhone
 * with VerifyCodeCallback. The confirm button calls modifyPhone with SavePhoneCallback.
 * countdownSeconds, countdownTimer, countdownTask and countdownHandler make up a resend countdown;
 * this class reads them and clears them but never starts the timer or sets a count above zero.
 */
package com.dravovo.mine.module.phone;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;
import com.dravovo.mine.view.XEditText;

import weakhandler.WeakHandler;
import app.phone.PhotoCallback;
import app.phone.SavePhoneCallback;
import app.phone.VerifyCodeCallback;
import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;
import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/mine/modifyPhoneActivity")
public class ModifyPhoneActivity extends BaseActivity {
    @BindView(R2.id.modify_phone_et_phone)
    public XEditText mEtPhone;
    @BindView(R2.id.modify_phone_et_code)
    public XEditText mEtCode;
    @BindView(R2.id.modify_phone_iv_num_pic)
    public ImageView mIvNumPic;
    @BindView(R2.id.modify_phone_et_sms_code)
    public XEditText mEtSmsCode;
    @BindView(R2.id.modify_phone_tv_sms_code)
    public TextView mTvSmsCode;
    @BindView(R2.id.modify_phone_et_phone_delete)
    public ImageView mEtPhoneDelete;
    @BindView(R2.id.modify_phone_et_code_delete)
    public ImageView mEtCodeDelete;
    @BindView(R2.id.modify_phone_et_sms_code_delete)
    public ImageView mEtSmsCodeDelete;
    public MineDataManager dataManager;

    /**
     * Seconds left before another SMS code may be requested; any value above 0 blocks the SMS
     * click and makes message 1 show the count.
     */
    public int countdownSeconds = 0;
    public String numPicId;
    //倒计时Task
    public TimerTask countdownTask;
    //倒计时计时器
    public Timer countdownTimer;
    //倒计时UI更新
    public Handler countdownHandler = new WeakHandler<>(this, new WeakHandler.MessageListener() {
        @Override
        public void onMessage(Message msg) {
            // Only what == 1 is handled. mTvSmsCode is null-checked because a message can arrive
            // after unbind has cleared the field.
            if(msg.what == 1){
                if (countdownSeconds > 0) {
                    if (mTvSmsCode != null) {
                        // With countdownSeconds at 45, the resend text is formatted with 45 in the
                        // tips colour.
                        mTvSmsCode.setText(String.format(getString(R.string.register_resend), countdownSeconds));
                        mTvSmsCode.setTextColor(ContextCompat.getColor(ModifyPhoneActivity.this, R.color.tips_color));
                    }
                }else{
                    if (mTvSmsCode != null) {
                        mTvSmsCode.setText(getString(R.string.register_get_code));
                        mTvSmsCode.setTextColor(ContextCompat.getColor(ModifyPhoneActivity.this, R.color.main_message_record_btn_color));
                    }
                    // At zero, the task and timer are cancelled and set to null, so a later
                    // countdown starts from empty fields.
                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                }
            }
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        dataManager = new MineDataManager(ModifyPhoneActivity.this);
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.modify_phone);
        // Fetches the captcha at startup so its image is there before the user asks for an SMS
        // code.
        loadNumPic();
        //手机号
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers shows its clear icon only while its field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    mEtPhoneDelete.setVisibility(View.GONE);
                } else {
                    mEtPhoneDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        //图形验证码
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mEtCodeDelete.setVisibility(View.GONE);
                } else {
                    mEtCodeDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        //短信码
        mEtSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mEtSmsCodeDelete.setVisibility(View.GONE);
                } else {
                    mEtSmsCodeDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载图形验证码
     */
    public final void loadNumPic(){
        // Two chained requests: sendVerifyCode with this key parameter returns a captcha key, and
        // only a non-empty key goes on to getVerifyCodeImage.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("key", "YOUR_APP_KEY");
        CommonUtils.createService(ApiService.class).sendVerifyCode(paramsMap)
                .compose(CommonUtils.applySchedulers())
                .subscribe(new DataResultSubscriber() {
                    @Override
                    public void onError(String s) {
                        ModifyPhoneActivity.this.showToast(s);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The cast assumes the result is a String; any other type throws
                        // ClassCastException.
                        String captchaKey = (String) result;
                        // A null or empty key ends the chain silently and leaves the image as it
                        // was.
                        if(TextUtils.isEmpty(captchaKey)){
                            return ;
                        }
                        CommonUtils.createService(ApiService.class).getVerifyCodeImage(dataManager.baseParams(), captchaKey)
                                .compose(CommonUtils.applySchedulers())
                                .subscribe(new PhotoCallback(ModifyPhoneActivity.this, captchaKey));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further timer ticks, and removeCallbacksAndMessages(null) drops every
        // queued message so none reaches the views after destroy.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if(countdownHandler!=null)
            countdownHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R2.id.mine_btn_confirm, R2.id.modify_phone_tv_sms_code,R2.id.modify_phone_iv_num_pic
        ,R2.id.modify_phone_et_phone_delete ,R2.id.modify_phone_et_code_delete,
    R2.id.modify_phone_et_sms_code_delete})
    public void onViewClicked(View view) {
        // Unlike the SMS branch, this branch does not check isFastClick or the phone format; it
        // relies on the binding's debounce.
        if (view.getId() == R.id.mine_btn_confirm) {
            //保存手机号
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtSmsCode.getText().toString().trim();
            // Both the phone number and the SMS code must be non-empty after trimming.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                showToast(getResources().getString(R.string.login_pn_code_not_null));
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("code", code);
            // The map goes through dataManager.baseParams; SavePhoneCallback gets the phone number
            // to use with the result.
            CommonUtils.createService(ApiService.class).modifyPhone(dataManager.baseParams(paramsMap))
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new SavePhoneCallback(this, phone));
        } else if (view.getId() == R.id.modify_phone_tv_sms_code) {
            //发送短信验证码
            if (CommonUtils.isFastClick() || countdownSeconds > 0) {
                return;
            }
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            // Here "code" is the picture captcha text, not the SMS code.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                showToast(getResources().getString(R.string.login_pn_code_not_null));
                return;
            }
            // The number must be a 1 followed by exactly ten digits: "12345678901" passes, while
            // "1234567890" (ten digits) fails.
            if (!phone.matches("^1\\d{10}$")) {
                showToast(getResources().getString(R.string.getcode_format_error));
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            CommonUtils.createService(ApiService.class).checkPhone(dataManager.baseParams(paramsMap))
                    .compose(CommonUtils.applySchedulers())
                    .subscribe(new VerifyCodeCallback(this, phone, code));
        } else if (view.getId() == R.id.modify_phone_iv_num_pic) {
            // Tapping the captcha image fetches a fresh key and image.
            loadNumPic();
        }else if(view.getId() == R.id.modify_phone_et_phone_delete){
            // Clearing the field also runs its watcher, which hides the icon as well.
            mEtPhone.setText("");
            mEtPhoneDelete.setVisibility(View.GONE);
        }else if(view.getId() == R.id.modify_phone_et_code_delete){
            mEtCode.setText("");
            mEtCodeDelete.setVisibility(View.GONE);
        }else if(view.getId() == R.id.modify_phone_et_sms_code_delete){
            mEtSmsCode.setText("");
            mEtSmsCodeDelete.setVisibility(View.GONE);
        }
    }
}
