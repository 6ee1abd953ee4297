/*
 * Looks up each of the fragment's view fields by id in the source view, assigns it with a type
 * check, and clears every field again in unbind. The constructor must run before the fragment
 * touches those fields. It fails as soon as an id is missing from the source view or has the wrong
 * type. unbind drops the fragment reference first, so each binding can be released only once.
 */
package com.dravovo.healthrecords.record.module.check.fragment.uric;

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

public class BloodUricFragment_ViewBinding implements Unbinder {
    public BloodUricFragment fragment;

    @UiThread
    public BloodUricFragment_ViewBinding(BloodUricFragment target, View source) {
        this.fragment = target;

        // Each lookup names the field in its error text, so a failure points to the binding that
        // is missing or has the wrong type.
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
        BloodUricFragment target = this.fragment;
        // A second unbind finds the fragment reference already null and throws
        // IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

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
