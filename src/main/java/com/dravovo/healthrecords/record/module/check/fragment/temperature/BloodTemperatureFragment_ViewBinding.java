/*
 * Binds the fragment's view fields to views found by id under a source view, and releases them
 * again. The constructor looks up each required view by id and expected type and assigns it to the
 * target. unbind nulls the same fields and drops the target, so a second unbind call throws.
 */
package com.dravovo.healthrecords.record.module.check.fragment.temperature;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.check.view.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BloodTemperatureFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null marks the bindings as already cleared.
     */
    public BloodTemperatureFragment target;

    @UiThread
    public BloodTemperatureFragment_ViewBinding(BloodTemperatureFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and it
        // names the quoted field in that error.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.bp_line_chart, "field 'mLineChart'", LineChart.class);
        target.mVerTextView = Utils.findRequiredViewAsType(source, R.id.bp_vertical_textView, "field 'mVerTextView'", VerticalTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bp_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bp_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mDiaTextView = Utils.findRequiredViewAsType(source, R.id.head_form_dia_tv, "field 'mDiaTextView'", TextView.class);
        target.mSysTextView = Utils.findRequiredViewAsType(source, R.id.head_form_sys_tv, "field 'mSysTextView'", TextView.class);
        target.mPulTextView = Utils.findRequiredViewAsType(source, R.id.head_form_pul_tv, "field 'mPulTextView'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.bp_no_data_view, "field 'mEmptyView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodTemperatureFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind the fragment holds no view references, and null checks in the fragment such
        // as mRefreshLayout != null then evaluate false.
        target.mLineChart = null;
        target.mVerTextView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mDiaTextView = null;
        target.mSysTextView = null;
        target.mPulTextView = null;
        target.mEmptyView = null;
    }
}
