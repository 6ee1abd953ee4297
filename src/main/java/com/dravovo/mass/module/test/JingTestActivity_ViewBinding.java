/*
 * Binds the questionnaire screen's nine views into the activity's fields and routes clicks on the
 * previous text and the next button to onViewClicked through debounced listeners. The two
 * clickable views are kept in lastView and nextView so that unbind can clear their listeners after
 * nulling every view field. A second unbind throws IllegalStateException.
 */
package com.dravovo.mass.module.test;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class JingTestActivity_ViewBinding implements Unbinder {
  public JingTestActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View lastView;

  public View nextView;

  @UiThread
  public JingTestActivity_ViewBinding(JingTestActivity target, View source) {
    this.target = target;

    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.jing_test_tv_tips, "field 'mTvTips'", TextView.class);
    View view;
    // findRequiredView throws when the id is absent, with a message naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.jing_test_tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.jing_test_tv_last, "field 'mTvLast'", TextView.class);
    lastView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable runs on a later
    // main-thread turn, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.jing_test_pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mRvQuestion = Utils.findRequiredViewAsType(source, R.id.jing_test_rv_question, "field 'mRvQuestion'", RecyclerView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.jing_test_tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.jing_test_tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvProgressMax = Utils.findRequiredViewAsType(source, R.id.jing_test_tv_progress_max, "field 'mTvProgressMax'", TextView.class);
    target.mTvSplit = Utils.findRequiredViewAsType(source, R.id.jing_test_tv_split, "field 'mTvSplit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jing_test_btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    // castView throws when the found view is not a Button.
    target.mBtnNext = Utils.castView(view, R.id.jing_test_btn_next, "field 'mBtnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JingTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mTvLast = null;
    target.mPbProgress = null;
    target.mRvQuestion = null;
    target.mTvQuestion = null;
    target.mTvProgress = null;
    target.mTvProgressMax = null;
    target.mTvSplit = null;
    target.mBtnNext = null;

    // Clearing the listeners stops these views from calling into an activity whose view fields are
    // now null.
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
