/*
 * Binds the external-link screen's layout to ArticleLinkActivity. It fills the WebView and
 * no-network layout fields and makes the refresh button call refreshContent directly rather than a
 * click method. unbind, allowed once, clears those fields and detaches the listener.
 */
package com.dravovo.wiki.module.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;

/**
 * description 外链地址的显示
 */
public class ArticleLinkActivity_ViewBinding implements Unbinder {
  public ArticleLinkActivity target;

  /**
   * Held so unbind can remove the refresh button's listener.
   */
  public View refreshView;

  @UiThread
  public ArticleLinkActivity_ViewBinding(ArticleLinkActivity target, View source) {
    this.target = target;

    target.mineWebView = Utils.findRequiredViewAsType(source, R.id.mine_webView, "field 'mineWebView'", WebView.class);
    target.mineNoNetworkLayout = Utils.findRequiredViewAsType(source, R.id.mine_no_network_layout, "field 'mineNoNetworkLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mine_no_network_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleLinkActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineWebView = null;
    target.mineNoNetworkLayout = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
