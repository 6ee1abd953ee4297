/*
 * Presents a health summary: identity details from stored preferences, the latest record's
 * measured values, and links to related screens. initView creates the presenter, and initListener
 * fills the identity fields and requests the record. initData registers a connectivity receiver
 * that reloads the record whenever the network is available, and onDestroy unregisters it. The
 * presenter answers through onRecordLoaded. The no-network layout shows the offline state and
 * retries loading when tapped.
 */
package com.dravovo.healthrecords.record.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.HealthRecordBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.R2;
import com.dravovo.healthrecords.record.module.constitution.MedicineConstitutionActivity;
import com.dravovo.healthrecords.record.module.report.CheckReportActivity;

import app.prefs.PreferenceStore;
import health.form.mvp.HealthFormPresenter;
import health.form.mvp.HealthFormView;
import app.net.download.IdCardUtils;
import app.common.util.CommonUtils;

@Route(path = "/healthrecords/HealthRecordActivity")//路由register
public class HealthRecordActivity extends BaseMVPActivity<HealthFormPresenter>
        implements HealthFormView {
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

    @BindView(R2.id.record_tv_systolic)
    public TextView tvSystolic;
    @BindView(R2.id.record_tv_diastolic)
    public TextView tvDiastolic;
    @BindView(R2.id.record_tv_oxygen)
    public TextView tvOxygen;
    @BindView(R2.id.record_tv_pulse)
    public TextView tvPulse;
    @BindView(R2.id.record_tv_pipi)
    public TextView tvPipi;
    @BindView(R2.id.record_tv_glucose)
    public TextView tvGlucose;
    @BindView(R2.id.record_tv_temperature)
    public TextView tvTemperature;
    @BindView(R2.id.view_no_net_layout)
    public View viewNoNetLayout;//无网络的View

    public PreferenceStore userInfo;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created and registered in initData and null until then, which onDestroy checks before
     * unregistering.
     */
    public NetworkReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_rercord;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids unregistering a receiver that was never registered if initData did
        // not run.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }

    @OnClick({R2.id.ll_find_more, R2.id.ll_check_report,
            R2.id.tv_check_result, R2.id.ll_check_record, R2.id.view_no_net_layout})
    public void onViewClicked(View view) {
        // Each listed id leads to one branch. Three branches open activities in this module
        // directly, the check-record screen opens through ARouter by its path, and the no-network
        // layout retries loading.
        if (view.getId() == R.id.ll_find_more) {
            //健康表单
            startActivity(new Intent(this, HealthFormActivity.class));
        } else if (view.getId() == R.id.ll_check_report) {
            //检测报告
            startActivity(new Intent(this, CheckReportActivity.class));
        }else if (view.getId() == R.id.tv_check_result) {
            //中医体质
            startActivity(new Intent(this, MedicineConstitutionActivity.class));
        } else if (view.getId() == R.id.ll_check_record) {
            //检测纪录
            ARouter.getInstance().build("/healthrecords/CheckRecordActivity").navigation();
        }else if (view.getId() == R.id.view_no_net_layout) {
            loadHealthData();
        }
    }


    @Override
    public void initListener() {
        userInfo = PreferenceStore.getInstance(this);
        if (!TextUtils.isEmpty(userInfo.getUserIdCard())) {
            // The tvCard null check guards this whole block, which also runs only when a card
            // number is stored.
            if (tvCard != null) {
                tvPhone.setText(userInfo.getUserPhoneNumber());
                String cardNumber = userInfo.getUserIdCard();
                tvCard.setText(cardNumber);
                //设置性别
                tvSex.setText(IdCardUtils.getGenderFromIdCard(cardNumber));
                //设置年龄
                tvAge.setText(String.valueOf(IdCardUtils.calculateAge(cardNumber)));
                //设置姓名
                tvName.setText(userInfo.getRealName());
            }
        }
        //获取健康记录
        // The record is requested with an empty id, which asks for the latest one.
        String token = userInfo.getUserToken();
        // presenter must already be set by initView, since it is used here without a check.
        presenter.fetchRecord("", token);
    }

    @Override
    public void initView() {
        presenter = new HealthFormPresenter();
    }

    @Override
    public void initData() {
        //接收网络改变的广播
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for the connectivity broadcast and kept until the unregister in onDestroy.
        registerReceiver(networkReceiver, filter);
        setHeadTitle(R.string.health_record);
    }


    @Override
    public void onRecordLoaded(HealthRecordBean record) {
        // A null record or a null tvSystolic leaves all seven value views unchanged. Each value
        // that is shown goes through safeText.
        if (record != null) {
            //血压(收缩压、舒张压）
            if (tvSystolic != null) {
                tvSystolic.setText(CommonUtils.safeText(record.getSystolic()));
                tvDiastolic.setText(CommonUtils.safeText(record.getDiastolic()));
                //血氧
                tvOxygen.setText(CommonUtils.safeText(record.getOxygen()));
                //脉率
                tvPulse.setText(CommonUtils.safeText(record.getPulse()));
                //血糖
                tvGlucose.setText(CommonUtils.safeText(record.getGlucose()));
                //体温
                tvTemperature.setText(CommonUtils.safeText(record.getTemperature()));
                //灌注
                tvPipi.setText(CommonUtils.safeText(record.getPipi()));
            }
        }

    }


    //初始化界面数据
    public final void loadHealthData() {
        // When online, hides the offline layout and requests the latest record with the stored
        // token. When offline, shows the layout and makes no request, so the screen keeps its
        // previous values.
        if (CommonUtils.isNetworkAvailable(this)) {
            viewNoNetLayout.setVisibility(View.GONE);
            String token = userInfo.getUserToken();
            presenter.fetchRecord("", token);
        } else {
            viewNoNetLayout.setVisibility(View.VISIBLE);
        }
    }

    //网络变化的广播
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * Registered without a handler, so it runs on the main thread, where touching views is
         * allowed. It rechecks availability itself instead of reading the intent, so any
         * connectivity broadcast leads to a reload while online.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtils.isNetworkAvailable(context)) {
                // loadHealthData already hides the layout in this branch, so the second hide
                // leaves the state unchanged.
                loadHealthData();
                viewNoNetLayout.setVisibility(View.GONE);
            } else {
                viewNoNetLayout.setVisibility(View.VISIBLE);
            }
        }
    }


}
