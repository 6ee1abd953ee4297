/*
 * Error screen shown after a scanning network failure. Tapping retry restarts the WebSocket
 * service, opens the capture screen through the router path /wiki/CaptureActivity and closes this
 * screen. The back control and the hardware back key just close it. Retry taps are throttled using
 * the timestamp in lastClickTime.
 */
package com.dravovo.wiki.module.scan;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.wiki.R;

public class NetworkErrorActivity extends BaseActivity {

    @BindView(R.id.head_title)
    public TextView mTvTitle;
    /**
     * Time of the last accepted retry tap in milliseconds; it starts at 0, so the first tap always
     * passes.
     */
    public long lastClickTime;

    @Override
    public int getLayoutId() {
        return R.layout.scanner_network_error;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.scan_net_error));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @OnClick({R.id.net_error_tv, R.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.net_error_tv) {
            // 一秒内的重复点击不处理
            long currentTime = System.currentTimeMillis();
            // For example, taps at 5000 and 5400 ms differ by 400, which is under 1000, so the
            // second returns early without updating the timestamp; a tap at 6100 then passes.
            if (currentTime - lastClickTime < 1000L) return;
            lastClickTime = currentTime;
            //重启WebSocket服务
            TaiBangApplication.getInstance().startWebSocketService();
            //打开扫一扫界面
            ARouter.getInstance().build("/wiki/CaptureActivity").navigation();
            //关闭当前界面
            NetworkErrorActivity.this.finish();
        } else if (view.getId() == R.id.ll_back) {
            NetworkErrorActivity.this.finish();
        }
    }

    /**
     * description 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            // Consumes the back key by finishing directly instead of leaving it to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
