/*
 * Copies five views from the blood-pressure layout into the matching @BindView fields of
 * BloodPressureFragment, and releases them in unbind. The constructor must run before initViews
 * reads these fields. After unbind the fields are null, so code that reaches them afterwards must
 * check.
 */
package com.dravovo.healthrecords.record.module.check.fragment.pressure;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.module.check.view.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BloodPressureFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the binding as already released.
     */
    public BloodPressureFragment target;

    @UiThread
    public BloodPressureFragment_ViewBinding(BloodPressureFragment bloodPressureFragment, View view) {
        this.target = bloodPressureFragment;
        // A missing id or a wrong view type makes the lookup throw, with the quoted field name in
        // the message.
        bloodPressureFragment.mLineChart = Utils.findRequiredViewAsType(view, R.id.bp_line_chart, "field 'mLineChart'", LineChart.class);
        bloodPressureFragment.mVerTextView = Utils.findRequiredViewAsType(view, R.id.bp_vertical_textView, "field 'mVerTextView'", VerticalTextView.class);
        bloodPressureFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.bp_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        bloodPressureFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.bp_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        bloodPressureFragment.mEmptyView = Utils.findRequiredViewAsType(view, R.id.bp_no_data_view, "field 'mEmptyView'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BloodPressureFragment bloodPressureFragment = this.target;
        if (bloodPressureFragment == null) {
            // A second unbind call lands here instead of nulling the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bloodPressureFragment.mLineChart = null;
        bloodPressureFragment.mVerTextView = null;
        bloodPressureFragment.mRecyclerView = null;
        bloodPressureFragment.mRefreshLayout = null;
        bloodPressureFragment.mEmptyView = null;
    }
}
