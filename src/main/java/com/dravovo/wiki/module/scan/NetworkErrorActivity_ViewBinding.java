/*
 * Binds NetworkErrorActivity's layout. It fills the title field and routes taps on the retry text
 * and the back area to onViewClicked, which branches on the view id. The clicked views are stored
 * so that unbind, callable once, can detach their listeners.
 */
package com.dravovo.wiki.module.scan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;

public class NetworkErrorActivity_ViewBinding implements Unbinder {
  public NetworkErrorActivity target;

  public View retryView;

  public View backView;

  @UiThread
  public NetworkErrorActivity_ViewBinding(NetworkErrorActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.net_error_tv, "method 'onViewClicked'");
    retryView = view;
    // This debouncing listener filters very rapid taps before the activity's own one-second retry
    // check sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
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
    NetworkErrorActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run against an already
    // unbound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
