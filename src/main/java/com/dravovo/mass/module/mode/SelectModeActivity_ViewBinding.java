/*
 * Connects a SelectModeActivity to the views of its layout. The constructor looks up each view by
 * id under source and stores most of them in the activity's fields. It routes clicks on nine views
 * to the activity's single onViewClicked method. Views that carry a listener are also kept in this
 * object's own fields so that unbind can detach them. unbind clears everything, and a second call
 * throws because target is already null; both methods are marked for the UI thread.
 */
package com.dravovo.mass.module.mode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class SelectModeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled first in unbind, which treats null here
   * as the sign that bindings were already cleared.
   */
  public SelectModeActivity target;

  /**
   * These fields hold every view given a listener, so unbind can remove it; some of them, such as
   * the recommend-self-test row and the mode 3 and 4 rows, are not stored anywhere in the
   * activity, so this object is the only place that still reaches them.
   */
  public View rlMode1View;

  public View rlMode2View;

  public View rlRecommendSelfTestView;

  public View rlJingTrainView;

  public View rlFamiliarProductView;

  public View rlOperationStepView;

  public View rlMode3View;

  public View rlMode4View;

  public View llChangeSizeView;

  @UiThread
  public SelectModeActivity_ViewBinding(SelectModeActivity target, View source) {
    this.target = target;

    // view is reused for each clickable element: found once, cast for the activity field,
    // remembered for unbind, then given a listener.
    View view;
    target.mTvMode1Recommend = Utils.findRequiredViewAsType(source, R.id.tv_mode_1_recommend, "field 'mTvMode1Recommend'", TextView.class);
    target.mTvMode1LastUsed = Utils.findRequiredViewAsType(source, R.id.tv_mode_1_last_used, "field 'mTvMode1LastUsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_1, "field 'mRlMode1' and method 'onViewClicked'");
    target.mRlMode1 = Utils.castView(view, R.id.rl_mode_1, "field 'mRlMode1'", RelativeLayout.class);
    rlMode1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap runs onViewClicked once; every listener in this class
    // forwards to that same method, so the clicked view v is all that tells the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMode2Recommend = Utils.findRequiredViewAsType(source, R.id.tv_mode_2_recommend, "field 'mTvMode2Recommend'", TextView.class);
    target.mTvMode2LastUsed = Utils.findRequiredViewAsType(source, R.id.tv_mode_2_last_used, "field 'mTvMode2LastUsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_2, "field 'mRlMode2' and method 'onViewClicked'");
    target.mRlMode2 = Utils.castView(view, R.id.rl_mode_2, "field 'mRlMode2'", RelativeLayout.class);
    rlMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMode1Tip = Utils.findRequiredViewAsType(source, R.id.tv_mode_1_tip, "field 'mTvMode1Tip'", TextView.class);
    target.mTvMode1TipContent = Utils.findRequiredViewAsType(source, R.id.tv_mode_1_tip_content, "field 'mTvMode1TipContent'", TextView.class);
    target.mTvMode2Tip = Utils.findRequiredViewAsType(source, R.id.tv_mode_2_tip, "field 'mTvMode2Tip'", TextView.class);
    target.mTvMode3Recommend = Utils.findRequiredViewAsType(source, R.id.tv_mode_3_recommend, "field 'mTvMode3Recommend'", TextView.class);
    target.mTvMode3LastUsed = Utils.findRequiredViewAsType(source, R.id.tv_mode_3_last_used, "field 'mTvMode3LastUsed'", TextView.class);
    target.mTvMode4Recommend = Utils.findRequiredViewAsType(source, R.id.tv_mode_4_recommend, "field 'mTvMode4Recommend'", TextView.class);
    target.mTvMode4LastUsed = Utils.findRequiredViewAsType(source, R.id.tv_mode_4_last_used, "field 'mTvMode4LastUsed'", TextView.class);
    target.mLlTestExercise = Utils.findRequiredViewAsType(source, R.id.ll_test_exercise, "field 'mLlTestExercise'", LinearLayout.class);
    // Optional views: may be absent from the layout
    target.mPerchedView = source.findViewById(R.id.perched_view);
    // findViewById returns null when the id is absent, so the activity must check these two fields
    // before use.
    target.mPerchedView2 = source.findViewById(R.id.perched_view2);
    view = Utils.findRequiredView(source, R.id.rl_recommend_self_test, "field 'mRlRecommendSelfTest' and method 'onViewClicked'");
    // The cast result is not kept; the call still makes binding fail if this row is not a
    // RelativeLayout.
    Utils.castView(view, R.id.rl_recommend_self_test, "field 'mRlRecommendSelfTest'", RelativeLayout.class);
    rlRecommendSelfTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jing_train, "field 'mRlJingExercise' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_jing_train, "field 'mRlJingExercise'", RelativeLayout.class);
    rlJingTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_familiar_product, "field 'mRlFamiliarProduct' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_familiar_product, "field 'mRlFamiliarProduct'", RelativeLayout.class);
    rlFamiliarProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_operation_step, "field 'mRlOperationStep' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_operation_step, "field 'mRlOperationStep'", RelativeLayout.class);
    rlOperationStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two rows are bound as LinearLayout and have no listener, so unbind only nulls them.
    target.mLlMode1_2 = Utils.findRequiredViewAsType(source, R.id.ll_mode_1_2, "field 'mLlMode1_2'", LinearLayout.class);
    target.mLlMode3_4 = Utils.findRequiredViewAsType(source, R.id.ll_mode_3_4, "field 'mLlMode3_4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mode_3, "field 'mRlMode3' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_mode_3, "field 'mRlMode3'", RelativeLayout.class);
    rlMode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_4, "field 'mRlMode4' and method 'onViewClicked'");
    Utils.castView(view, R.id.rl_mode_4, "field 'mRlMode4'", RelativeLayout.class);
    rlMode4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFamiliarProduct = Utils.findRequiredViewAsType(source, R.id.tv_familiar_product, "field 'mTvFamiliarProduct'", TextView.class);
    target.mTvOperationStep = Utils.findRequiredViewAsType(source, R.id.tv_operation_step, "field 'mTvOperationStep'", TextView.class);
    // Only a listener is attached here: no activity field receives this view and no cast is done,
    // so any View type is accepted.
    view = Utils.findRequiredView(source, R.id.ll_change_size, "method 'onViewClicked'");
    llChangeSizeView = view;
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
    // target is cleared before anything else so a repeated unbind fails at the null check instead
    // of touching views that were already released.
    SelectModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields, including the two optional ones that may already be
    // null, leaves the activity holding no references into this layout.
    target.mTvMode1Recommend = null;
    target.mTvMode1LastUsed = null;
    target.mRlMode1 = null;
    target.mTvMode2Recommend = null;
    target.mTvMode2LastUsed = null;
    target.mRlMode2 = null;
    target.mTvMode1Tip = null;
    target.mTvMode1TipContent = null;
    target.mTvMode2Tip = null;
    target.mTvMode3Recommend = null;
    target.mTvMode3LastUsed = null;
    target.mTvMode4Recommend = null;
    target.mTvMode4LastUsed = null;
    target.mLlTestExercise = null;
    target.mPerchedView = null;
    target.mPerchedView2 = null;
    target.mLlMode1_2 = null;
    target.mLlMode3_4 = null;
    target.mTvFamiliarProduct = null;
    target.mTvOperationStep = null;

    // Each anonymous listener captured the constructor's target parameter, so removing the
    // listeners drops that reference to the activity as well; these calls assume the constructor
    // completed, since a field left null would throw here.
    rlMode1View.setOnClickListener(null);
    rlMode1View = null;
    rlMode2View.setOnClickListener(null);
    rlMode2View = null;
    rlRecommendSelfTestView.setOnClickListener(null);
    rlRecommendSelfTestView = null;
    rlJingTrainView.setOnClickListener(null);
    rlJingTrainView = null;
    rlFamiliarProductView.setOnClickListener(null);
    rlFamiliarProductView = null;
    rlOperationStepView.setOnClickListener(null);
    rlOperationStepView = null;
    rlMode3View.setOnClickListener(null);
    rlMode3View = null;
    rlMode4View.setOnClickListener(null);
    rlMode4View = null;
    llChangeSizeView.setOnClickListener(null);
    llChangeSizeView = null;
  }
}
