/*
 * Binds CommonReportFragment's recycler view, refresh layout, empty view and list container by id,
 * throwing if any of them is missing or of the wrong type. It attaches no listeners, so unbind
 * only nulls those four fields and clears target; a second unbind throws.
 */
package com.dravovo.healthrecords.record.module.report.fragment.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 *
 * 常规报告
 *
 */

public class CommonReportFragment_ViewBinding implements Unbinder {
  public CommonReportFragment target;

  @UiThread
  public CommonReportFragment_ViewBinding(CommonReportFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_report_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_report_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty =  Utils.findRequiredView(source, R.id.view_empty_layout, "field 'tvEmpty'");
    target.llCommonReport = Utils.findRequiredViewAsType(source, R.id.ll_common_report, "field 'llCommonReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonReportFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvEmpty = null;
    target.llCommonReport = null;
  }
}
