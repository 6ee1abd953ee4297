/*
 * A BaseDialog built from the dialog_connect_success layout, with its device-name TextView bound
 * by ButterKnife and left public for callers to fill.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovo.mass.R;
import com.dravovo.mass.R2;

import navigation.BaseDialog;

/**
 * A device connected: its name.
 */
public class ConnectSuccessDialog extends BaseDialog {
    @BindView(R2.id.tv_suc_dialog_device_name)
    public TextView mTvDeviceName;

    public ConnectSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connect_success;
    }
}
