/*
 * A BaseDialog built from the dialog_connect layout. Its device-name text and loading image are
 * public fields bound by ButterKnife through the R2 ids, so callers set them directly.
 */
package com.dravovo.mass.view.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravovo.mass.R;
import com.dravovo.mass.R2;

import navigation.BaseDialog;

/**
 * Connecting to a device: its name and a loading animation.
 */
public class ConnectDialog extends BaseDialog {
    @BindView(R2.id.tv_con_dialog_device_name)
    public TextView mTvDeviceName;
    @BindView(R2.id.img_connect_loading)
    public ImageView mImgConnectLoading;

    public ConnectDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connect;
    }
}
