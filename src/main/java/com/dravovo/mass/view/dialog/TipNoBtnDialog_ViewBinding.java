/*
 * Binds the views of TipNoBtnDialog's layout to its fields and clears them again. The constructor
 * finds the content TextView and the button in the source view. ButterKnife's
 * findRequiredViewAsType throws if either view is missing or has another type. unbind nulls both
 * fields and the target, so the dialog no longer holds the views.
 */
package com.dravovo.mass.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.mass.R;

/**
 * Binds the content text and the (hidden) button of TipNoBtnDialog.
 */
public class TipNoBtnDialog_ViewBinding implements Unbinder {

  public TipNoBtnDialog target;

  @UiThread public TipNoBtnDialog_ViewBinding(TipNoBtnDialog target, View source) {
    this.target = target;

    target.mTvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_only_btn_content, "field 'mTvTipContent'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_dialog_tip_only_btn_confirm, "field 'mBtn'", Button.class);
  }

  @Override @CallSuper public void unbind() {
    TipNoBtnDialog _target = target;
    // A second unbind finds target already null and throws, instead of clearing the fields again.
    if (_target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    _target.mTvTipContent = null;
    _target.mBtn = null;
  }
}
