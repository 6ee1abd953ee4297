/*
 * Connects the two ConnectDialog fields to their views in the dialog's layout and clears them
 * again on unbind.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class ConnectDialog_ViewBinding implements Unbinder {
    public ConnectDialog target;

    @UiThread
    public ConnectDialog_ViewBinding(ConnectDialog target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has another class; the quoted text
        // names the field in that error.
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_con_dialog_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mImgConnectLoading = Utils.findRequiredViewAsType(source, R.id.img_connect_loading, "field 'mImgConnectLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectDialog target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDeviceName = null;
        target.mImgConnectLoading = null;
    }
}
