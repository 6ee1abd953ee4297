/*
 * Settings screen whose four rows open the privacy policy, the user agreement, the about page or
 * the account cancellation screen. Each click is ignored when CommonUtils.isFastClick() returns
 * true. Privacy and agreement both start H5Activity and differ only in the LOAD_CHANNEL value
 * stored just before the start.
 */
package com.dravovo.mine.module.set;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.module.about.ModifyAboutActivity;
import com.dravovo.mine.module.h5.H5Activity;

import app.prefs.PreferenceStore;
import app.common.util.CommonUtils;

@Route(path = "/mine/setActivity")
public class SetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.mine_set);
    }

    @OnClick({R2.id.mine_ll_privacy, R2.id.mine_ll_agreement, R2.id.mine_ll_about, R2.id.mine_ll_logout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mine_ll_privacy) {// 隐私政策
            if (!CommonUtils.isFastClick()) {
                // The preference is written before startActivity, so the value is already in place
                // when the H5 screen starts.
                PreferenceStore.getInstance(this).putStringSetting("LOAD_CHANNEL", "privacyPolicy");
                startActivity(new Intent(this, H5Activity.class));
            }
        } else if (view.getId() == R.id.mine_ll_agreement) {// 用户协议
            if (!CommonUtils.isFastClick()) {
                PreferenceStore.getInstance(this).putStringSetting("LOAD_CHANNEL", "userAgreement");
                startActivity(new Intent(this, H5Activity.class));
            }
        } else if (view.getId() == R.id.mine_ll_about) {// 关于
            if (!CommonUtils.isFastClick()) {
                startActivity(new Intent(this, ModifyAboutActivity.class));
            }
        } else if (view.getId() == R.id.mine_ll_logout) {//注销
            if (!CommonUtils.isFastClick()) {
                // This only opens LogoutAccountActivity; the account is cancelled there after a
                // further confirmation.
                startActivity(new Intent(this, LogoutAccountActivity.class));
            }
        }
    }
}
