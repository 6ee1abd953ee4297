/*
 * Connects CollectionActivity to its layout: the constructor finds each required view in source,
 * casts it to the field's type and stores it on the activity. It also routes clicks on the back
 * arrow, search text and search field to onViewClicked through DebouncingOnClickListener, keeping
 * those three views here so unbind can remove their listeners. unbind nulls every view field on
 * the activity and this object's references, and may run only once.
 */
package com.dravovo.wiki.module.collect;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    public CollectionActivity target;
    public View searchTextView;
    public View searchEditView;
    public View backView;

    @UiThread
    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that includes the description string if
        // the id is missing from source.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_collection_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_collection_search, "field 'mTvSearch'", TextView.class);
        searchTextView = view;
        // DebouncingOnClickListener drops a click that follows another before the first has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_collection_search, "field 'mEtSearchContent' and method 'onViewClicked'");
        target.mEtSearchContent = Utils.castView(view, R.id.et_collection_search, "field 'mEtSearchContent'", EditText.class);
        searchEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collection_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.collection_ll_content, "field 'mContentLayout'", LinearLayout.class);
        // Bound as a plain View, so no cast is needed.
        target.mTvEmpty = Utils.findRequiredView(source, R.id.view_empty_search_layout, "field 'mTvEmpty'");
        // The back arrow has no activity field; only backView keeps it, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_wiki_head_banner_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvSearch = null;
        target.mEtSearchContent = null;
        target.mRefreshLayout = null;
        target.mContentLayout = null;
		target.mTvEmpty = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // target.
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        searchEditView.setOnClickListener(null);
        searchEditView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
