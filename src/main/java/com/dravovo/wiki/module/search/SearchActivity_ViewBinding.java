/*
 * Connects SearchActivity to its layout. The constructor looks up each view by id, checks its type
 * and stores six of them in the activity's fields. It also gives the clear, edit and cancel views
 * a debouncing click listener that forwards to onViewClicked. unbind reverses this and may succeed
 * only once per binding.
 */
package com.dravovo.wiki.module.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * The clear and cancel views are kept only here, not on the activity, so that unbind can remove
   * their listeners.
   */
  public View clearView;

  public View editView;

  public View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.search_rv_label, "field 'rvLabel'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv_clear, "field 'tvClear' and method 'onViewClicked'");
    // The cast only checks that the view is a TextView; its result is discarded because the
    // activity has no field for it.
    Utils.castView(view, R.id.search_tv_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    // Clicks arrive through doClick, so all three views share the single onViewClicked handler,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.search_tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    Utils.castView(view, R.id.search_tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSearchFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llSearchFragment'", FrameLayout.class);
    target.rlSearchHistoryHead = Utils.findRequiredViewAsType(source, R.id.rl_search_history_head, "field 'rlSearchHistoryHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here with
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabel = null;
    target.etSearch = null;
    target.tvEdit = null;
    target.llSearchHistory = null;
    target.llSearchFragment = null;
    target.rlSearchHistoryHead = null;

    // Listeners are removed so that these views no longer reach the activity through the captured
    // target.
    clearView.setOnClickListener(null);
    clearView = null;
    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
