/*
 * Binds ArticleFragment's three view fields from the inflated layout and clears them again when
 * the binding is released.
 */
package com.dravovo.wiki.module.wiki.article;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  public ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // layout change fails at bind time rather than on first use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collection_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty_layout, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws instead of passing silently; the fragment's view fields are nulled,
    // which hideLoading's null check relies on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
  }
}
