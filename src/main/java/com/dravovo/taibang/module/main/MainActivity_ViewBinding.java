/*
 * Wires the main screen's views into a MainActivity. The constructor finds each required view in
 * the source tree, stores ten of them in the activity's fields and attaches click listeners to
 * eleven, all forwarding to the activity's single onViewClicked. The clickable views are also kept
 * here so that unbind can later detach their listeners, null the activity's fields and drop its
 * own references. The constructor runs on the UI thread before those activity fields are read, and
 * unbind can succeed only once.
 */
package com.dravovo.taibang.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.taibang.R;
import com.dravovo.taibang.view.TextSwitcherView;

/**
 * 主界面
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and uses it as the sign that the binding is still live, so a second
   * unbind finds it null and throws.
   */
  public MainActivity target;

  /**
   * These eleven references are read only by unbind, which uses them to remove the click
   * listeners.
   */
  public View notifyView;

  public View treatingLayoutView;

  public View productPrincipleView;

  public View treatEffectView;

  public View treatRecordView;

  public View efficacyEvaluationView;

  public View shopView;

  public View experienceTreatView;

  public View switchFontSizeView;

  public View guideView;

  public View scanView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // the home views are only checked for presence, not kept
    Utils.findRequiredViewAsType(source, R.id.base_imageView_home, "field 'mHomeImageView'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.base_textView_home, "field 'mHomeTextView'", TextView.class);
    // One variable is reused for every clickable view, and each value is copied to its own field
    // before the next lookup overwrites it.
    View view;
    // A required lookup throws when the id is absent from the layout, so a mismatched layout fails
    // during binding instead of leaving a null field. The quoted text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.main_tv_notify, "field 'textSwitcherView' and method 'onViewClicked'");
    // castView checks the found view against TextSwitcherView and throws on a type mismatch.
    target.textSwitcherView = Utils.castView(view, R.id.main_tv_notify, "field 'textSwitcherView'", TextSwitcherView.class);
    notifyView = view;
    // The anonymous listener captures the constructor's target parameter, not the field, so
    // nulling the field alone would not release the activity; unbind therefore removes every
    // listener too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler and passes the clicked view, so that view is the
        // only thing telling the eleven sources apart.
        target.onViewClicked(v);
      }
    });
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.main_notify_layout, "field 'mNotifyLayout'", LinearLayout.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.main_rv_device, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.main_treating_layout, "field 'mTreatingLayout' and method 'onViewClicked'");
    target.mTreatingLayout = Utils.castView(view, R.id.main_treating_layout, "field 'mTreatingLayout'", ConstraintLayout.class);
    treatingLayoutView = view;
    // The debouncing base class shares one enabled flag across all these listeners and drops a
    // click while an earlier click's re-enable is still queued on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTreatingName = Utils.findRequiredViewAsType(source, R.id.main_treat_name, "field 'mTreatingName'", TextView.class);
    target.mTreatingMode = Utils.findRequiredViewAsType(source, R.id.main_treat_mode, "field 'mTreatingMode'", TextView.class);
    target.mTreatingDevice = Utils.findRequiredViewAsType(source, R.id.main_treat_device, "field 'mTreatingDevice'", TextView.class);
    target.mTreatingRemainTime = Utils.findRequiredViewAsType(source, R.id.main_remain_treat_time, "field 'mTreatingRemainTime'", TextView.class);
    target.mRotateIv = Utils.findRequiredViewAsType(source, R.id.main_iv_loading, "field 'mRotateIv'", ImageView.class);
    target.mNoTreatingLayout = Utils.findRequiredViewAsType(source, R.id.main_no_treating_layout, "field 'mNoTreatingLayout'", RelativeLayout.class);
    // From here on the views are bound for clicks only, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.main_layout_product_principle, "method 'onViewClicked'");
    productPrincipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_treat_effect, "method 'onViewClicked'");
    treatEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_treat_record, "method 'onViewClicked'");
    treatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_efficacy_evaluation, "method 'onViewClicked'");
    efficacyEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_taiBang_shop, "method 'onViewClicked'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv_experience_treat, "method 'onViewClicked'");
    experienceTreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_switch_font_size, "method 'onViewClicked'");
    switchFontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_layout_guide, "method 'onViewClicked'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_scan, "method 'onViewClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The first call clears everything, a second call throws IllegalStateException, and a subclass
   * override has to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields, so any later call stops at the check
    // above instead of repeating the work.
    this.target = null;

    target.textSwitcherView = null;
    target.mNotifyLayout = null;
    target.mRvDevice = null;
    target.mTreatingLayout = null;
    target.mTreatingName = null;
    target.mTreatingMode = null;
    target.mTreatingDevice = null;
    target.mTreatingRemainTime = null;
    target.mRotateIv = null;
    target.mNoTreatingLayout = null;

    // Removing each listener cuts the path from a view back to this binding and the activity; only
    // then is the stored reference dropped.
    notifyView.setOnClickListener(null);
    notifyView = null;
    treatingLayoutView.setOnClickListener(null);
    treatingLayoutView = null;
    productPrincipleView.setOnClickListener(null);
    productPrincipleView = null;
    treatEffectView.setOnClickListener(null);
    treatEffectView = null;
    treatRecordView.setOnClickListener(null);
    treatRecordView = null;
    efficacyEvaluationView.setOnClickListener(null);
    efficacyEvaluationView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    experienceTreatView.setOnClickListener(null);
    experienceTreatView = null;
    switchFontSizeView.setOnClickListener(null);
    switchFontSizeView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
