/*
 * Lets the user cancel their account after confirming in a dialog. A tap on the OK button picks
 * one of two dialogs. When the preference store reports an ongoing product mass, an interrupt
 * dialog warns first, and its confirm also posts a Marker on the default EventBus; otherwise a
 * plain tip dialog asks for confirmation. Either confirm path ends in logout, which sends a signed
 * cancelAccount request and hands the response to LogoutCallback.
 */
package com.dravovo.mine.module.set;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;

import app.common.Marker;
import app.prefs.PreferenceStore;
import app.dialog.interrupt.InterruptTreatDialog;
import app.logout.LogoutCallback;
import app.net.api.ApiService;
import app.common.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

@Route(path = "/mine/logoutAccountActivity")
public class LogoutAccountActivity extends BaseActivity {
    public final String tag = LogoutAccountActivity.class.getSimpleName();

    public TipDialog tipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.mine_logout);

        new PreferenceStore(this);
    }

    @OnClick(R2.id.mine_logout_btn_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mine_logout_btn_ok) {
            PreferenceStore manager = PreferenceStore.getInstance(this);
            // This branch returns after showing its dialog, so the tip dialog below is only shown
            // when nothing is in progress.
            if (manager.hasProductMassDoing()) {
                InterruptTreatDialog dialog = new InterruptTreatDialog(this, getString(R.string.mine_exit_login_cancel_tips), getString(R.string.mine_cancel_now), getString(R.string.mine_continue_mass), new InterruptTreatDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // The Marker is posted before logout starts the request.
                        EventBus.getDefault().post(new Marker());
                        logout(LogoutAccountActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                return;
            }

            tipDialog = new TipDialog(this, getResources().getString(R.string.mine_logout_login_tips), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
            tipDialog.onTipClickListener = new TipDialog.OnTipClickListener() {
                @Override
                public void onConfirm() {
                    logout(LogoutAccountActivity.this);
                }

                @Override
                public void onCancel() {

                }
            };
            tipDialog.show();
        }
    }

    public static void logout(LogoutAccountActivity context) {
        PreferenceStore manager = PreferenceStore.getInstance(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("_token", manager.getUserToken());
        params.put("_appid", String.valueOf(106));
        // getSign sees only the token and app id, since it runs before _sign itself is put into
        // the map.
        params.put("_sign", CommonUtils.getSign(params));

        // The request runs on the schedulers that CommonUtils.applySchedulers supplies, and the
        // result goes to LogoutCallback together with the same preference store.
        CommonUtils.createService(ApiService.class)
                .cancelAccount(params)
                .compose(CommonUtils.applySchedulers())
                .subscribe(new LogoutCallback(context, manager));
    }
}
