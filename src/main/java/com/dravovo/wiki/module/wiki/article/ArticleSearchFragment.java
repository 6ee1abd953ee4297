/*
 * Shows a paged, pull-to-refresh list of collection articles like ArticleFragment, but also
 * restarts the search when a NameHolder event arrives. onCreate reads the filters from the
 * arguments, initView wires the refresh layout, list and adapter, and loadLazyData requests page 1
 * through the presenter, which answers through showArticles, setPageNum and hideLoading. onRefresh
 * reloads page 1 and onLoadMore the next page with the current filters, while onEvent replaces the
 * keyword, clears the category and starts again from page 1. The articles list is shared with the
 * adapter, so each change is followed by notifyDataSetChanged.
 */
package com.dravovo.wiki.module.wiki.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.BaseLazyMVPFragment;
import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.wiki.R;
import com.dravovo.wiki.R2;
import com.dravovo.wiki.adapter.CollectionArticleAdapter;
import com.dravovo.wiki.module.detail.ArticleDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import app.collect.model.NameHolder;
import app.collection.article.ArticleListView;
import app.collection.article.ArticlePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ArticleSearchFragment extends BaseLazyMVPFragment<ArticlePresenter> implements ArticleListView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.collection_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.collection_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.view_empty_layout)
    public View tvEmpty;
    /**
     * 0 until the first request sets it to 1; onLoadMore increments it before each later request
     * and setPageNum lets the presenter overwrite it.
     */
    public int pageNum = 0;
    public CollectionArticleAdapter adapter;
    public List<CollectionArticle> articles = new ArrayList<>();
    public PreferenceStore accountHelper;
    /**
     * Sent with every loadArticles call; onCreate fills them from the arguments and onEvent later
     * overwrites keyword and category.
     */
    public int boutique = 0;
    public String keyword;
    public String category;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void initPresenter() {
        presenter = new ArticlePresenter();
    }

    @Override
    public void hideLoading() {
        // Both indicators end because either gesture may be running; the null check covers
        // callbacks after the views are unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // onLoadMore fires only when the footer is pulled, not when the list simply reaches its
        // end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // this fragment receives both the refresh and the load-more callbacks
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionArticleAdapter(getActivity(), R.layout.activity_collection_item, articles);
        mRecyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // position is a direct index into articles, the list the adapter was built on.
                intent.putExtra("id", articles.get(position).getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadLazyData() {
        // accountHelper is first assigned here; onRefresh, onLoadMore and onEvent read its token, so they depend on
        // this having run.
        accountHelper = PreferenceStore.getInstance(getActivity());
        // Undoes a no-more-data state from an earlier empty page and drops old rows before the
        // first request.
        mRefreshLayout.setNoMoreData(false);
        articles.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        presenter.loadArticles(boutique, keyword, category, "", 1, accountHelper.getUserToken());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            boutique = getArguments().getInt("boutique");
            category = getArguments().getString("one");
            keyword = getArguments().getString("vague");
        }
    }

    @Override
    public void showArticles(List<CollectionArticle> data, int page, int pageSize, int total) {
        // page == 1 replaces the rows; any later page appends to them.
        if (data != null && data.size() > 0) {
            if (page == 1) {
                articles.clear();
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
            }
            articles.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (total == 0) {
                articles.clear();
                adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.loadArticles(boutique, keyword, category, "", 1, accountHelper.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment sends the next page: with pageNum at 1 this requests page 2 and leaves
        // pageNum at 2.
        presenter.loadArticles(boutique, keyword, category, "", ++pageNum, accountHelper.getUserToken());
    }

    /**
     * Delivered on the main thread because it touches views and the adapter; the new search text
     * replaces the keyword, the category becomes an empty string rather than null, and paging
     * restarts as in onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder event) {
        articles.clear();
        adapter.notifyDataSetChanged();
        keyword = event.text;
        category = "";
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.loadArticles(boutique, keyword, category, "", 1, accountHelper.getUserToken());
    }
}
