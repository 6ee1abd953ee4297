/*
 * Binds H5Activity's WebView and no-network layout, and makes the no-network refresh button call
 * loadWebContent; unbind clears them again.
 */
package com.dravovo.mine.module.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class H5Activity_ViewBinding implements Unbinder {
    public H5Activity target;
    public View refreshView;

    @UiThread
    public H5Activity_ViewBinding(final H5Activity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so a missing
        // view fails at bind time.
        target.mineWebView = Utils.findRequiredViewAsType(source, R.id.mine_webView, "field 'mineWebView'", WebView.class);
        target.mineNoNetworkLayout = Utils.findRequiredViewAsType(source, R.id.mine_no_network_layout, "field 'mineNoNetworkLayout'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.mine_no_network_refresh, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Retries the load; if the network is still down, the no-network layout simply
                // stays visible.
                target.loadWebContent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        H5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;

        target.mineWebView = null;
        target.mineNoNetworkLayout = null;

        // Removes the listener so it no longer holds a reference to the activity.
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
