/*
 * Wires WikiActivity to its layout: the constructor looks up each required view in source, stores
 * it in the activity's fields, and routes clicks on the arrow, no-network and search views to
 * onViewClicked. unbind reverses this by nulling those fields and detaching the three click
 * listeners, and it may run only once.
 */
package com.dravovo.wiki.module.wiki;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.wiki.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

public class WikiActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    public WikiActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    public View viewArrowDown;
    public View viewNoNetwork;
    public View viewWikiSearch;

    @UiThread
    public WikiActivity_ViewBinding(final WikiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.xBanner = Utils.findRequiredViewAsType(source, R.id.encyclopedia_banner, "field 'xBanner'", XBanner.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.encyclopedia_tab, "field 'mTabLayout'", TabLayout.class);
        RecyclerView mRvTwo = Utils.findRequiredViewAsType(source, R.id.wiki_rv_two, "field 'mRvTwo'", RecyclerView.class);
        target.mLLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'mLLine'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wiki_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wiki_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.viewEmptyLayout = Utils.findRequiredView(source, R.id.view_empty_layout, "field 'viewEmptyLayout'");
        view = Utils.findRequiredView(source, R.id.ll_arrow_down, "field 'llArrowDown' and method 'onViewClicked'");
        target.llArrowDown = Utils.castView(view, R.id.ll_arrow_down, "field 'llArrowDown'", LinearLayout.class);
        viewArrowDown = view;
        // DebouncingOnClickListener drops further clicks until the next frame, so a double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout' and method 'onViewClicked'");
        target.noNetworkLayout = Utils.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'", LinearLayout.class);
        viewNoNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search view has a click handler but no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_wiki_search, "method 'onViewClicked'");
        viewWikiSearch = view;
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
        WikiActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.xBanner = null;
        target.mTabLayout = null;
        target.mLLine = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.viewEmptyLayout = null;
        target.llArrowDown = null;
        target.noNetworkLayout = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // target.
        viewArrowDown.setOnClickListener(null);
        viewArrowDown = null;
        viewNoNetwork.setOnClickListener(null);
        viewNoNetwork = null;
        viewWikiSearch.setOnClickListener(null);
        viewWikiSearch = null;
    }
}
