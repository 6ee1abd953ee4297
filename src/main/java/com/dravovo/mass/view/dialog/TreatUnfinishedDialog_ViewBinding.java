/*
 * Binds TreatUnfinishedDialog's content text view and sends clicks on its why area and confirm
 * button to onViewClicked, where the view id chooses the action. unbind must be called at most
 * once; it clears the field and both listeners.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class TreatUnfinishedDialog_ViewBinding implements Unbinder {

  public TreatUnfinishedDialog target;

  public View whyView;

  public View confirmView;

  @UiThread public TreatUnfinishedDialog_ViewBinding(TreatUnfinishedDialog target, View source) {
    this.target = target;

    View view;
    target.mTvUnFinishContent = Utils.findRequiredViewAsType(source, R.id.tv_treat_un_finish_content, "field 'mTvUnFinishContent'", TextView.class);
    // These are required views: if this id is missing, construction throws, so every layout the
    // dialog may inflate needs these ids.
    view = Utils.findRequiredView(source, R.id.ll_dialog_treat_unfinished_why, "method 'onViewClicked'");
    whyView = view;
    // Debouncing drops a click that follows another too closely, so a double tap does not repeat
    // the preference write and the navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_treat_unfinished, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    TreatUnfinishedDialog _target = target;
    // A second unbind finds target already null and throws.
    if (_target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Cleared so the dialog no longer holds the text view after unbinding.
    _target.mTvUnFinishContent = null;

    whyView.setOnClickListener(null);
    whyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
