/*
 * Shows a paged, pull-to-refresh list of collection articles and opens a detail screen for a
 * tapped row. onCreate reads the filters from the arguments, initView wires the refresh layout,
 * list and adapter, and loadLazyData asks the presenter for page 1. The presenter answers through
 * showArticles, setPageNum and hideLoading, while onRefresh and onLoadMore request page 1 or the
 * next page with the same filters. The articles list is shared with the adapter, so each change to
 * it is followed by notifyDataSetChanged.
 */
package com.dravovo.wiki.module.wiki.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import app.collection.article.ArticleListView;
import app.collection.article.ArticlePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of collection articles. The filters come from the fragment arguments, every full
 * reload resets the page counter to 1, and onLoadMore advances it.
 */
public class ArticleFragment extends BaseLazyMVPFragment<ArticlePresenter> implements ArticleListView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.collection_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.collection_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.view_empty_layout)
    public TextView tvEmpty;
    /**
     * Stays 0 until loadLazyData or onRefresh sets it to 1 before requesting the first page.
     */
    public int pageNum = 0;
    public CollectionArticleAdapter adapter;
    /**
     * Same list instance the adapter is built on in initView, so rows are changed here in place
     * and the field is never reassigned.
     */
    public List<CollectionArticle> articles = new ArrayList<>();
    public PreferenceStore accountHelper;
    /**
     * Filters passed unchanged to every loadArticles call; onCreate fills them from the arguments,
     * where a missing "boutique" stays 0 and a missing "one" or "vague" leaves category or keyword
     * null.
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
        // The bound views are null after unbinding, so a late callback does nothing; both
        // indicators are ended because either a refresh or a load-more may be running.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more off, onLoadMore runs only when the footer is pulled, not when the
        // list merely scrolls to its end.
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
                // position indexes articles directly because the adapter was given that same list.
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
        // accountHelper is first assigned here; onRefresh and onLoadMore read its token, so they depend on this
        // having run.
        accountHelper = PreferenceStore.getInstance(getActivity());
        // Clears a no-more-data state left by an earlier empty page, and empties the rows so old
        // results are not shown while page 1 loads.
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
        // page == 1 replaces the rows; any later page appends, so a second page of 10 after a first
        // page of 10 leaves 20 rows.
        if (data != null && data.size() > 0) {
            if (page == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                articles.clear();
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
    public void onResume() {
        super.onResume();
        // Re-syncs the list and empty view with the current rows whenever the fragment returns to
        // the foreground.
        if (articles != null && articles.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables the footer if an earlier empty page set no-more-data; rows are not cleared
        // here, since showArticles replaces them when page 1 arrives.
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.loadArticles(boutique, keyword, category, "", 1, accountHelper.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment: with pageNum at 1 this requests page 2 and leaves pageNum at 2, unless
        // the presenter later resets it through setPageNum.
        presenter.loadArticles(boutique, keyword, category, "", ++pageNum, accountHelper.getUserToken());
    }
}
