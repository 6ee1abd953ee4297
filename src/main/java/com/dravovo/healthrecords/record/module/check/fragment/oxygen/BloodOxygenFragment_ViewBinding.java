/*
 * Copies eight views from a fragment's inflated layout into that fragment's fields, then clears
 * them again. The constructor looks up each id under the given root view, casts the view to the
 * field's type, and keeps the fragment as target. unbind nulls the same eight fields. The
 * constructor must run before those fields are read, and unbind may run only once per binding.
 */
package com.dravovo.healthrecords.record.module.check.fragment.oxygen;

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

public class BloodOxygenFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public BloodOxygenFragment target;

    @UiThread
    public BloodOxygenFragment_ViewBinding(BloodOxygenFragment bloodOxygenFragment, View view) {
        this.target = bloodOxygenFragment;
        // A lookup throws, naming the quoted field, if the id is missing from the layout or the
        // view has another type. So the layout must contain all eight ids.
        bloodOxygenFragment.mLineChart = Utils.findRequiredViewAsType(view, R.id.bp_line_chart, "field 'mLineChart'", LineChart.class);
        bloodOxygenFragment.mVerTextView = Utils.findRequiredViewAsType(view, R.id.bp_vertical_textView, "field 'mVerTextView'", VerticalTextView.class);
        bloodOxygenFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.bp_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        bloodOxygenFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.bp_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        bloodOxygenFragment.mDiaTextView = Utils.findRequiredViewAsType(view, R.id.head_form_dia_tv, "field 'mDiaTextView'", TextView.class);
        bloodOxygenFragment.mSysTextView = Utils.findRequiredViewAsType(view, R.id.head_form_sys_tv, "field 'mSysTextView'", TextView.class);
        bloodOxygenFragment.mPulTextView = Utils.findRequiredViewAsType(view, R.id.head_form_pul_tv, "field 'mPulTextView'", TextView.class);
        bloodOxygenFragment.mEmptyView = Utils.findRequiredViewAsType(view, R.id.bp_no_data_view, "field 'mEmptyView'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BloodOxygenFragment bloodOxygenFragment = this.target;
        if (bloodOxygenFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the check above instead of
        // clearing again.
        this.target = null;
        bloodOxygenFragment.mLineChart = null;
        bloodOxygenFragment.mVerTextView = null;
        bloodOxygenFragment.mRecyclerView = null;
        bloodOxygenFragment.mRefreshLayout = null;
        bloodOxygenFragment.mDiaTextView = null;
        bloodOxygenFragment.mSysTextView = null;
        bloodOxygenFragment.mPulTextView = null;
        bloodOxygenFragment.mEmptyView = null;
    }
}
