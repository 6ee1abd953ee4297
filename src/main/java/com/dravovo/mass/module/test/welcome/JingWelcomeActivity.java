/*
 * Introduces the test and offers two paths: starting it in JingTestActivity, or posting
 * FinishSelectModeEvent and skipping to the select-mode route with productName jing. Either path
 * closes this screen.
 */
package com.dravovo.mass.module.test.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.mass.R;
import com.dravovo.mass.R2;
import com.dravovo.mass.event.FinishSelectModeEvent;
import com.dravovo.mass.module.test.JingTestActivity;

import app.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mass/jingWelcomeActivity")
public class JingWelcomeActivity extends BaseActivity {

    @BindView(R2.id.jing_welcome_tv_welcome)
    public TextView mTvWelcome;
    @BindView(R2.id.jing_welcome_tv_content)
    public TextView mTvContent;
    @BindView(R2.id.jing_welcome_btn_start)
    public Button mBtnStart;
    @BindView(R2.id.jing_welcome_btn_skip)
    public Button mBtnSkip;


    @Override
    public int getLayoutId() {
        return R.layout.activity_jing_welcome;
    }

    /**
     * Nothing is prepared here; all setup happens in initData.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Under the larger-text setting the four views get fixed sizes; otherwise the layout sizes
        // stay.
        if(PreferenceStore.getInstance(this).isLargerSize()){
            mTvWelcome.setTextSize(25);
            mTvContent.setTextSize(20);
            mBtnStart.setTextSize(17);
            mBtnSkip.setTextSize(17);
        }
    }


    @OnClick({R2.id.jing_welcome_btn_start, R2.id.jing_welcome_btn_skip})
    public void onViewClicked(View view) {
        // finish is called only inside each branch, so a click from any other view leaves the
        // screen open.
        if (view.getId() == R.id.jing_welcome_btn_start) {
            startActivity(new Intent(JingWelcomeActivity.this, JingTestActivity.class));
            finish();
        } else if (view.getId() == R.id.jing_welcome_btn_skip) {
            // As on the report screen, the event is posted before navigating.
            EventBus.getDefault().post(new FinishSelectModeEvent());
            ARouter.getInstance().build("/mass/selectModeActivity").withString("productName","jing").navigation();
            finish();
        }
    }
}
