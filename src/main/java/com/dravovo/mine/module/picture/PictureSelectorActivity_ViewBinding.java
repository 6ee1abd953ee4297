/*
 * Binds the take, pick and cancel views of the picture-selector layout to
 * PictureSelectorActivity.onClick through debouncing click listeners. It keeps each view so that
 * unbind can detach the listeners later. unbind clears target first, which makes a second call
 * throw.
 */
package com.dravovo.mine.module.picture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class PictureSelectorActivity_ViewBinding implements Unbinder {
  public PictureSelectorActivity target;

  public View takeView;

  public View pickView;

  public View cancelView;

  @UiThread
  public PictureSelectorActivity_ViewBinding(final PictureSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the string names this binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.ps_tv_take, "method 'onClick'");
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_tv_pick, "method 'onClick'");
    pickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    takeView.setOnClickListener(null);
    takeView = null;
    pickView.setOnClickListener(null);
    pickView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
