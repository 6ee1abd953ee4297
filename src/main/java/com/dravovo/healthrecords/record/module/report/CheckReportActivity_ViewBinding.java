/*
 * Binds CheckReportActivity's views by id from a source view, throwing if a required view is
 * missing or has the wrong type. Both tab layouts get a debouncing click listener that forwards to
 * onViewClicked, and the tab views are kept here so unbind can detach those listeners. unbind
 * nulls every bound field on the activity, and a second call throws.
 */
package com.dravovo.healthrecords.record.module.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;

/**
 *
 * 报告查询页面
 *
 */

public class CheckReportActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  public CheckReportActivity target;

  /**
   * Held only so unbind can remove this tab's click listener.
   */
  public View heartReportTab;

  public View commonReportTab;

  @UiThread
  public CheckReportActivity_ViewBinding(final CheckReportActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.check_report_view_pager, "field 'mViewPager'", ViewPager.class);
    target.viewNoNetLayout = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout'");

      // The description string is used in the exception message when the id is not found.
      view = Utils.findRequiredView(source, R.id.ll_heart_report, "field 'llHeartReport' and method 'onViewClicked'");
    // Checks that the tab is a LinearLayout
    LinearLayout llHeartReport = Utils.castView(view, R.id.ll_heart_report, "field 'llHeartReport'", LinearLayout.class);
    // Keeps the view as found; the cast above only verifies that it is a LinearLayout.
    this.heartReportTab  = view;
    // Debouncing ignores clicks that arrive before the previous click has been dispatched, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
      view = Utils.findRequiredView(source, R.id.ll_common_report, "field 'llCommonReport' and method 'onViewClicked'");
    // Checks that the tab is a LinearLayout
    LinearLayout llCommonReport = Utils.castView(view, R.id.ll_common_report, "field 'llCommonReport'", LinearLayout.class);
    this.commonReportTab  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeartReport = Utils.findRequiredViewAsType(source, R.id.iv_heart_report, "field 'ivHeartReport'", ImageView.class);
    target.tvHeartReport = Utils.findRequiredViewAsType(source, R.id.tv_heart_report, "field 'tvHeartReport'", TextView.class);
    target.viewHeartReport = Utils.findRequiredView(source, R.id.view_heart_report, "field 'viewHeartReport'");
    target.ivCommonReport = Utils.findRequiredViewAsType(source, R.id.iv_common_report, "field 'ivCommonReport'", ImageView.class);
    target.tvCommonReport = Utils.findRequiredViewAsType(source, R.id.tv_common_report, "field 'tvCommonReport'", TextView.class);
    target.viewCommonReport = Utils.findRequiredView(source, R.id.view_common_report, "field 'viewCommonReport'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckReportActivity target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.viewNoNetLayout = null;
    target.ivHeartReport = null;
    target.tvHeartReport = null;
    target.viewHeartReport = null;
    target.ivCommonReport = null;
    target.tvCommonReport = null;
    target.viewCommonReport = null;

    // Detaching the listeners drops their references to the activity, and the tab fields are then
    // cleared.
    heartReportTab.setOnClickListener(null);
    heartReportTab = null;
    commonReportTab.setOnClickListener(null);
    commonReportTab = null;
  }
}
