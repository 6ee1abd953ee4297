/*
 * Binds TipOnlyBtnDialog's content, title, button and logo fields from the inflated view and makes
 * the confirm button dismiss the dialog directly. unbind clears those fields and the click
 * listener, and it throws if called a second time.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

public class TipOnlyBtnDialog_ViewBinding implements Unbinder {

  public TipOnlyBtnDialog target;

  public View confirmView;

  @UiThread public TipOnlyBtnDialog_ViewBinding(TipOnlyBtnDialog target, View source) {
    this.target = target;

    target.mTvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_only_btn_content, "field 'mTvTipContent'", TextView.class);
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_only_btn_title, "field 'mTvTipTitle'", TextView.class);
    View view;
    // One lookup serves both the mBtn field and the click listener; castView throws if the view
    // found is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_dialog_tip_only_btn_confirm, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn_dialog_tip_only_btn_confirm, "field 'mBtn'", Button.class);
    confirmView = view;
    // Debounced, so a tap that comes right after another is dropped and dismiss is not called
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.dismiss();
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_dialog_tip_only, "field 'mIvLogo'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    // Copied to a local so the dialog's fields can still be cleared after target is reset to null.
    TipOnlyBtnDialog _target = target;
    if (_target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    _target.mTvTipContent = null;
    _target.mTvTipTitle = null;
    _target.mBtn = null;
    _target.mIvLogo = null;

    // Removing the listener stops the button from keeping the dialog reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
