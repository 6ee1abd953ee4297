/*
 * Finds the fail dialog's cancel and reconnect buttons and routes both to onViewClicked, which
 * tells them apart by id. The views are kept here so unbind can remove the listeners.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class ConnectFailDialog_ViewBinding implements Unbinder {
    public ConnectFailDialog target;

    public View cancelView;

    public View reconnectView;

    @UiThread
    public ConnectFailDialog_ViewBinding(ConnectFailDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the button is missing; the string names the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_dialog_connect_fail_cancel, "method 'onViewClicked'");
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled and
        // re-enabled on the main thread, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_connect_fail_reconnect, "method 'onViewClicked'");
        reconnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind throws instead of touching views that were already
        // released.
        target = null;

        // Removing the listeners drops the anonymous listeners' references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        reconnectView.setOnClickListener(null);
        reconnectView = null;
    }
}
