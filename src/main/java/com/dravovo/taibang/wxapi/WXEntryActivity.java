/*
 * Receives WeChat Open SDK callbacks. Without a "MiniProgram" extra it passes the intent to the
 * SDK, so responses arrive in onResp. With that extra it first sends a request to launch a
 * release-type mini program, then handles the intent and finishes at once if the SDK did not
 * consume it. Any response, and the back key, finishes the activity.
 */
package com.dravovo.taibang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument false turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!getIntent().hasExtra("MiniProgram")) {
            try {
                Intent intent = getIntent();
                api.handleIntent(intent, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here skips the mini-program launch below.
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始ID 不变
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        // Targets the release type of the mini program named in userName.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);
        try {
            // handleIntent returns false when the intent carries no SDK data; the activity then
            // closes at once instead of waiting for onResp.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are read but trigger nothing.
        baseReq.getType();
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 拉起小程序的回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            // A launch result and any other response both end the activity.
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Finishes and consumes the back key, so the default key handling is not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
