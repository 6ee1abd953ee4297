/*
 * Hooks both TipCustomMassDialog buttons to its onViewClicked when constructed, and removes that
 * wiring in unbind, which may run only once.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class TipCustomMassDialog_ViewBinding implements Unbinder {

  public TipCustomMassDialog target;

  public View gotoLoginView;

  public View confirmView;

  @UiThread public TipCustomMassDialog_ViewBinding(TipCustomMassDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every layout the dialog inflates must
    // contain both button ids.
    view = Utils.findRequiredView(source, R.id.dialog_tip_custom_btn_goto_login, "method 'onViewClicked'");
    gotoLoginView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tip_custom_btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    // target is already null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views stop referring to the dialog.
    gotoLoginView.setOnClickListener(null);
    gotoLoginView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
