/*
 * Binds the four settings rows to SetActivity.onViewClicked. Each row gets its own debouncing
 * listener that passes the clicked view, and the activity tells the rows apart by id. Each view is
 * kept in a field only so that unbind can detach its listener.
 */
package com.dravovo.mine.module.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class SetActivity_ViewBinding implements Unbinder {
  public SetActivity target;

  public View privacyView;

  public View agreementView;

  public View aboutView;

  public View logoutView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup uses findRequiredView, so the layout must contain all four ids; the view
    // variable is reused for each row.
    view = Utils.findRequiredView(source, R.id.mine_ll_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // target is cleared before the listeners are removed, so a repeated unbind fails at this check
    // instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four listeners are removed so the rows no longer call into the activity once unbound.
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
