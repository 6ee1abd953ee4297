/*
 * Connects JingTestReportActivity to its layout. The constructor looks up each required view in
 * source by id, stores it in the activity's fields, and wires both buttons to the activity's
 * onViewClicked through debouncing listeners. The two button views are also kept here so unbind
 * can remove their listeners. unbind clears the activity's view fields and these references, and
 * may be called only once.
 */
package com.dravovo.mass.module.test.report;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class JingTestReportActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as cleared.
   */
  public JingTestReportActivity target;

  public View goMassView;

  public View againTestView;

  @UiThread
  public JingTestReportActivity_ViewBinding(final JingTestReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_result, "field 'mTvResult'", TextView.class);
    target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_score_tips, "field 'mTvScoreTips'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_score, "field 'mTvScore'", TextView.class);
    target.mTvHealthTips = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_health_tips, "field 'mTvHealthTips'", TextView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_health, "field 'mTvHealth'", TextView.class);
    target.mTvSweetTips = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_sweet_tips, "field 'mTvSweetTips'", TextView.class);
    target.mTvSweet = Utils.findRequiredViewAsType(source, R.id.jing_test_report_tv_sweet, "field 'mTvSweet'", TextView.class);
    // The button is found as a plain View first, so one reference is cast into the field, gets the
    // click listener and is kept in goMassView.
    view = Utils.findRequiredView(source, R.id.jing_test_report_btn_go_mass, "field 'mBtnGoMass' and method 'onViewClicked'");
    target.mBtnGoMass = Utils.castView(view, R.id.jing_test_report_btn_go_mass, "field 'mBtnGoMass'", Button.class);
    goMassView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jing_test_report_btn_again_test, "field 'mBtnAgainTest' and method 'onViewClicked'");
    target.mBtnAgainTest = Utils.castView(view, R.id.jing_test_report_btn_again_test, "field 'mBtnAgainTest'", Button.class);
    againTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JingTestReportActivity target = this.target;
    // A second call throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mTvScoreTips = null;
    target.mTvScore = null;
    target.mTvHealthTips = null;
    target.mTvHealth = null;
    target.mTvSweetTips = null;
    target.mTvSweet = null;
    target.mBtnGoMass = null;
    target.mBtnAgainTest = null;

    // Removing the listeners stops the views from holding references back to the activity.
    goMassView.setOnClickListener(null);
    goMassView = null;
    againTestView.setOnClickListener(null);
    againTestView = null;
  }
}
