/*
 * Connects ConnectSuccessDialog's device-name TextView to its view in the layout and clears it on
 * unbind.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class ConnectSuccessDialog_ViewBinding implements Unbinder {
    public ConnectSuccessDialog target;

    @UiThread
    public ConnectSuccessDialog_ViewBinding(ConnectSuccessDialog target, View source) {
        this.target = target;

        // Throws if tv_suc_dialog_device_name is absent or is not a TextView.
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_suc_dialog_device_name, "field 'mTvDeviceName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectSuccessDialog target = this.target;
        // Unbinding twice throws because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDeviceName = null;
    }
}
