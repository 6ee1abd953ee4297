/*
 * Shows the about screen, setting the header title and filling the version text view that its
 * ButterKnife binding provides.
 */
package com.dravovo.mine.module.about;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;

/**
 * @description ：关于我们
 */

@Route(path = "/mine/modifyAboutActivity")
public class ModifyAboutActivity extends BaseActivity {

    @BindView(R2.id.modify_about_tv_version)
    public TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_about;
    }

    @Override
    public void initData() {

        setHeadTitleRes(R.string.mine_about);

        // The text is the app name, two spaces, then the fixed version string.
        mTvVersion.setText(String.format("%s  %s",getString(R.string.app_name),"2.0.8"));
    }

    @Override
    public void initView() {

    }
}
