/*
 * Binds SearchDeviceDialog's seven view fields and hooks four views to its onViewClicked, which
 * tells them apart by id. The refresh button is checked to be a Button but is not stored in the
 * dialog, while the close layout is both a field and a click target. Listener views are kept here
 * so unbind can detach them after nulling the dialog's fields.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;
import com.lihang.ShadowLayout;

public class SearchDeviceDialog_ViewBinding implements Unbinder {
    public SearchDeviceDialog target;

    public View closeView;

    public View retryView;

    public View cancelView;

    public View refreshView;

    @UiThread
    public SearchDeviceDialog_ViewBinding(SearchDeviceDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class, so the layout
        // must supply all of these ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_device, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'mLlNoDevice'", LinearLayout.class);
        target.mImgSearchLoading = Utils.findRequiredViewAsType(source, R.id.img_search_loading, "field 'mImgSearchLoading'", ImageView.class);
        target.mLlSearchLoading = Utils.findRequiredViewAsType(source, R.id.ll_search_loading, "field 'mLlSearchLoading'", LinearLayout.class);
        target.mLlSearchDevice = Utils.findRequiredViewAsType(source, R.id.ll_search_device, "field 'mLlSearchDevice'", LinearLayout.class);
        // The description string only names the field and method in the error thrown when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.btn_search_refresh, "field 'mBtnSearchRefresh' and method 'onViewClicked'");
        // Only a type check: the result is discarded, so a btn_search_refresh that is not a Button
        // throws here.
        Utils.castView(view, R.id.btn_search_refresh, "field 'mBtnSearchRefresh'", Button.class);
        refreshView = view;
        // Debouncing ignores further clicks until the first is handled, so one tap gives one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSlSearchRefresh = Utils.findRequiredViewAsType(source, R.id.sl_search_refresh, "field 'mSlSearchRefresh'", ShadowLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search_close, "field 'mLlSearchClose' and method 'onViewClicked'");
        // Here the cast result is kept, making ll_search_close both the mLlSearchClose field and
        // the close click target.
        target.mLlSearchClose = Utils.castView(view, R.id.ll_search_close, "field 'mLlSearchClose'", LinearLayout.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel and retry are click targets only; no dialog field holds them.
        view = Utils.findRequiredView(source, R.id.btn_dialog_search_device_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_search_device_retry, "method 'onViewClicked'");
        retryView = view;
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
        // The local copy lets the fields be nulled after this.target is cleared.
        SearchDeviceDialog target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the dialog's references to every bound view.
        target.mRecyclerView = null;
        target.mLlNoDevice = null;
        target.mImgSearchLoading = null;
        target.mLlSearchLoading = null;
        target.mLlSearchDevice = null;
        target.mSlSearchRefresh = null;
        target.mLlSearchClose = null;

        // Detaching the listeners drops each anonymous listener's reference to the dialog.
        refreshView.setOnClickListener(null);
        refreshView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
