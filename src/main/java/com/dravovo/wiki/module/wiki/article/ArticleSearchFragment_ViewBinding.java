/*
 * Binds ArticleSearchFragment's three view fields from the inflated layout and clears them when
 * released.
 */
package com.dravovo.wiki.module.wiki.article;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleSearchFragment_ViewBinding implements Unbinder {
  public ArticleSearchFragment target;

  @UiThread
  public ArticleSearchFragment_ViewBinding(ArticleSearchFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collection_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView checks only that the id exists, matching the field's plain View type; the
    // other two lookups also check the view's type.
    target.tvEmpty = Utils.findRequiredView(source, R.id.view_empty_layout, "field 'tvEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSearchFragment target = this.target;
    // Unbinding twice throws; afterwards the fragment's views are null, which hideLoading checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
  }
}
