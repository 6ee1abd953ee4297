/*
 * Binds the four HeartReportFragment views by id for ButterKnife and clears them again in unbind.
 * mRefreshLayout, mRecyclerView and llHeartReport are cast to their declared types, while tvEmpty
 * stays a plain View. Because unbind clears target on its first call, a second call throws
 * IllegalStateException.
 */
package com.dravovo.healthrecords.record.module.report.fragment.heart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HeartReportFragment_ViewBinding implements Unbinder {
  public HeartReportFragment target;

  @UiThread
  public HeartReportFragment_ViewBinding(HeartReportFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description when the layout lacks that id, and a view of
    // the wrong class fails the cast.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.heart_report_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.heart_report_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.view_empty_layout, "field 'tvEmpty'");
    target.llHeartReport = Utils.findRequiredViewAsType(source, R.id.ll_heart_report, "field 'llHeartReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.llHeartReport = null;
  }
}
