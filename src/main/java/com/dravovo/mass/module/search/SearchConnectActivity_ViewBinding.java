/*
 * Connects a SearchConnectActivity to its layout. The constructor finds six views by id, stores
 * each in an activity field, and sends clicks on the start-treat row and the two minute buttons to
 * the activity's onViewClicked. unbind clears those fields and detaches the listeners, and throws
 * if called again.
 */
package com.dravovo.mass.module.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class SearchConnectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, whose null check relies on this.
   */
  public SearchConnectActivity target;

  public View llStartTreatView;

  public View tvBtn1View;

  public View tvBtn2View;

  @UiThread
  public SearchConnectActivity_ViewBinding(SearchConnectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another class, so the
    // layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.ll_start_treat, "field 'mLlStartTreat' and method 'onViewClicked'");
    target.mLlStartTreat = Utils.castView(view, R.id.ll_start_treat, "field 'mLlStartTreat'", LinearLayout.class);
    llStartTreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTreatTime = Utils.findRequiredViewAsType(source, R.id.rl_treat_time, "field 'mRlTreatTime'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mTvQuickExpTime = Utils.findRequiredViewAsType(source, R.id.tv_quick_exp_time, "field 'mTvQuickExpTime'", TextView.class);
    // The minute buttons share onViewClicked with the start-treat row, so the view v passed in is
    // what distinguishes them.
    view = Utils.findRequiredView(source, R.id.tv_minute_15, "field 'mTvBtn1' and method 'onViewClicked'");
    target.mTvBtn1 = Utils.castView(view, R.id.tv_minute_15, "field 'mTvBtn1'", TextView.class);
    tvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minute_30, "field 'mTvBtn2' and method 'onViewClicked'");
    target.mTvBtn2 = Utils.castView(view, R.id.tv_minute_30, "field 'mTvBtn2'", TextView.class);
    tvBtn2View = view;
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
    // target is nulled before clearing so a repeated unbind throws at the check.
    SearchConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlStartTreat = null;
    target.mRlTreatTime = null;
    target.mCheckBox = null;
    target.mTvQuickExpTime = null;
    target.mTvBtn1 = null;
    target.mTvBtn2 = null;

    // The listeners captured the constructor's target parameter, so they are removed to drop that
    // reference along with the views.
    llStartTreatView.setOnClickListener(null);
    llStartTreatView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
  }
}
