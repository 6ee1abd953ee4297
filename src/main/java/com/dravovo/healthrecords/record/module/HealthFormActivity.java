/*
 * Shows one health record as a form. It starts with the user's identity details read from stored
 * preferences, then shows measured values and their conclusions once the presenter delivers the
 * record through onRecordLoaded. initView creates the presenter. initListener reads the optional
 * record id from the launching intent and asks the presenter for that record with the stored
 * token. initData sets the title and shows a no-network layout when the device is offline.
 * ButterKnife fills the view fields from the ids in their annotations.
 */
package com.dravovo.healthrecords.record.module;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.HealthRecordBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.R2;

import app.prefs.PreferenceStore;
import health.form.mvp.HealthFormPresenter;
import health.form.mvp.HealthFormView;
import health.form.mvp.RetryClickListener;
import app.net.download.IdCardUtils;
import app.common.util.CommonUtils;

public class HealthFormActivity extends BaseMVPActivity<HealthFormPresenter> implements HealthFormView {

    @BindView(R2.id.record_tv_name)
    public TextView tvName;
    @BindView(R2.id.record_tv_sex)
    public TextView tvSex;
    @BindView(R2.id.record_tv_age)
    public TextView tvAge;
    @BindView(R2.id.record_tv_phone)
    public TextView tvPhone;
    @BindView(R2.id.record_tv_card)
    public TextView tvCard;
    @BindView(R2.id.health_form_tv_blood_press_value)
    public TextView tvBloodPressValue;
    @BindView(R2.id.health_form_tv_blood_press_result)
    public TextView tvBloodPressResult;
    @BindView(R2.id.health_form_tv_blood_o2_value)
    public TextView tvBloodO2Value;
    @BindView(R2.id.health_form_tv_blood_o2_result)
    public TextView tvBloodO2Result;
    @BindView(R2.id.health_form_tv_pulse_value)
    public TextView tvPulseValue;
    @BindView(R2.id.health_form_tv_pulse_result)
    public TextView tvPulseResult;
    @BindView(R2.id.health_form_tv_temp_value)
    public TextView tvTempValue;
    @BindView(R2.id.health_form_tv_temp_result)
    public TextView tvTempResult;
    @BindView(R2.id.health_form_tv_blood_glucose_value)
    public TextView tvBloodGlucoseValue;
    @BindView(R2.id.health_form_tv_blood_glucose_result)
    public TextView tvBloodGlucoseResult;
    @BindView(R2.id.health_form_tv_blood_ua_value)
    public TextView tvBloodUaValue;
    @BindView(R2.id.health_form_tv_chol_value)
    public TextView tvCholValue;
    @BindView(R2.id.health_form_tv_blood_ua_result)
    public TextView tvUaResult;//尿酸
    @BindView(R2.id.health_form_tv_chol_result)
    public TextView tvCholResult;//胆固醇

    @BindView(R2.id.view_no_net_layout)
    public View viewNoNetLayout;//无网络的View

    /**
     * Stays empty when the intent carries no "id" extra, and the empty id is then passed to
     * fetchRecord as is.
     */
    public String recordId = "";

    public PreferenceStore userInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_form;
    }


    @Override
    public void initListener() {
        userInfo = PreferenceStore.getInstance(this);
        if (getIntent().hasExtra("id")) {
            // The extra must be a String; any other type fails this cast with a
            // ClassCastException.
            recordId = (String) getIntent().getExtras().get("id");
        }
        // Identity fields are filled only when an ID card number is stored; otherwise they keep
        // their layout text. Both sex and age are derived from the card number through
        // IdCardUtils.
        if (!TextUtils.isEmpty(userInfo.getUserIdCard())) {
            tvPhone.setText(userInfo.getUserPhoneNumber());
            String cardNumber = userInfo.getUserIdCard();
            tvCard.setText(cardNumber);
            //设置性别
            tvSex.setText(IdCardUtils.getGenderFromIdCard(cardNumber));
            //设置年龄
            tvAge.setText(String.valueOf(IdCardUtils.calculateAge(cardNumber)));
            //设置姓名
            tvName.setText(userInfo.getRealName());
            //设置手机号
            tvPhone.setText(userInfo.getUserPhoneNumber());
        }
        // Relies on presenter having been assigned by initView. The request is made whether or not
        // the identity block above ran.
        presenter.fetchRecord(recordId, userInfo.getUserToken());
    }

    @Override
    public void initView() {
        presenter = new HealthFormPresenter();
    }

    @Override
    public void initData() {
        setHeadTitle(R.string.health_form);
        //有网络的时候，隐藏无网的view,否则，显示无网络的View
        if (CommonUtils.isNetworkAvailable(this)) {
            viewNoNetLayout.setVisibility(View.GONE);
        } else {
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
        // The network check runs once here and the layout keeps that visibility until something
        // else changes it. A tap on it goes to RetryClickListener.
        viewNoNetLayout.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onRecordLoaded(HealthRecordBean record) {
        // A null record leaves every value view unchanged.
        if (record != null) {
            //血压
            if (TextUtils.isEmpty(record.getSystolic())) {
                // Only a missing systolic value produces "--". A present systolic with a missing
                // diastolic still takes the two-line branch.
                tvBloodPressValue.setText("--");
            } else {
                // Systolic over diastolic on two lines, so "120" and "80" show as "120\n80". The
                // diastolic piece goes through safeText on its own, so a null diastolic shows
                // the placeholder.
                tvBloodPressValue.setText(CommonUtils.safeText(record.getSystolic() + "\n" + CommonUtils.safeText(record.getDiastolic())));
            }
            tvBloodPressResult.setText(CommonUtils.safeText(record.getBloodConclusion()));
            //血氧
            tvBloodO2Value.setText(CommonUtils.safeText(record.getOxygen()));
            tvBloodO2Result.setText(CommonUtils.safeText(record.getOxygenConclusion()));
            //脉搏
            tvPulseValue.setText(CommonUtils.safeText(record.getPulse()));
            tvPulseResult.setText(CommonUtils.safeText(record.getPulseConclusion()));
            //体温
            tvTempValue.setText(CommonUtils.safeText(record.getTemperature()));
            tvTempResult.setText(CommonUtils.safeText(record.getTemperatureConclusion()));
            //血糖
            if (!TextUtils.isEmpty(record.getGlucose())) {
                // Pipe separators become line breaks, so "5.6|101" is shown as two lines. With an
                // empty glucose value the view keeps its previous text, while the other values
                // always go through safeText.
                tvBloodGlucoseValue.setText(record.getGlucose().replace("|", "\n"));
            }
            tvBloodGlucoseResult.setText(CommonUtils.safeText(record.getGlucoseConclusion()));
            //尿酸
            tvBloodUaValue.setText(CommonUtils.safeText(record.getUa()));
            //胆固醇
            tvCholValue.setText(CommonUtils.safeText(record.getChol()));
            tvUaResult.setText(CommonUtils.safeText(record.getUaConclusion()));
            tvCholResult.setText(CommonUtils.safeText(record.getCholConclusion()));
        }
    }


}
