/*
 * Wires the logout screen's OK button to LogoutAccountActivity.onViewClicked through a debouncing
 * click listener, passing the clicked view so the activity can check its id. unbind detaches that
 * listener and throws if called a second time.
 */
package com.dravovo.mine.module.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mine.R;

public class LogoutAccountActivity_ViewBinding implements Unbinder {
  public LogoutAccountActivity target;

  public View okView;

  @UiThread
  public LogoutAccountActivity_ViewBinding(final LogoutAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_logout_btn_ok, "method 'onViewClicked'");
    okView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one.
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
    LogoutAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
