/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and pull-up load-more.
 * Each time the screen resumes it reads the user token from PreferenceStore and reloads from page
 * 1; refresh resets to page 1 and load-more asks for the next page, all through
 * CollectionPresenter.loadCollections with the current keyword. Results arrive through the
 * CollectionView callbacks: showCollections replaces or extends the shared articles list the
 * adapter renders, and hideLoading ends any refresh or load-more animation. The search field, item
 * clicks and empty view are handled around that same list.
 */
package com.dravovo.wiki.module.collect;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.wiki.R;
import com.dravovo.wiki.adapter.CollectionArticleAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import app.collect.mvp.CollectionItemClickListener;
import app.collect.mvp.CollectionPresenter;
import app.collect.mvp.CollectionView;
import app.collect.mvp.SearchEditorActionListener;
import app.collect.mvp.SearchFocusListener;
import app.common.util.CommonUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/wiki/CollectionActivity")
public class CollectionActivity extends BaseMVPActivity<CollectionPresenter> implements CollectionView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.collection_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_collection_search)
    public TextView mTvSearch;
    @BindView(R.id.et_collection_search)
    public EditText mEtSearchContent;
    @BindView(R.id.collection_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.collection_ll_content)
    public LinearLayout mContentLayout;
    @BindView(R.id.view_empty_search_layout)
    public View mTvEmpty;
    public final String TAG = CollectionActivity.class.getSimpleName();
    /**
     * Pages count from 1: reloadData and onRefresh reset to 1, onLoadMore advances first and then requests.
     * setPageNum is the only other way to change it.
     */
    public int pageNum = 0;
    public CollectionArticleAdapter articleAdapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    public final List<CollectionArticle> articles = new ArrayList<>();
    /**
     * Search term sent with every page request; the search button resets it to empty.
     */
    public String keyword = "";
    public PreferenceStore userHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), true, false);
        } catch (Exception e) {
            e.toString();
        }
        // Window.setStatusBarColor and these layout flags need API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // draw the content behind a transparent status bar
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        // Only the presenter is created here; the views are wired in initData.
        presenter = new CollectionPresenter();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        mEtSearchContent.setOnFocusChangeListener(new SearchFocusListener(this));
        mEtSearchContent.setOnEditorActionListener(new SearchEditorActionListener(this));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // With auto load-more off, the next page is requested only when the user pulls up past the
        // footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        articleAdapter = new CollectionArticleAdapter(this, R.layout.activity_collection_item, articles);
        mRecyclerView.setAdapter(articleAdapter);
        // Item clicks go to CollectionItemClickListener, which receives the activity.
        articleAdapter.onItemClickListener = new CollectionItemClickListener(this);
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void hideLoading() {
        // The binding's unbind sets mRefreshLayout to null, so a response arriving after the views
        // are released is ignored here.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCollections(List<CollectionArticle> data, int page, int pageSize, int total) {
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list; later pages append. For example, a refresh keeps the old
            // rows visible until page 1 arrives, then swaps them.
            if (page == 1) articles.clear();
            mContentLayout.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            articles.addAll(data);
            articleAdapter.notifyDataSetChanged();
        } else {
            // An empty result shows the empty view only when total is 0. Otherwise the loaded
            // items stay on screen.
            if (total == 0) {
                articles.clear();
                articleAdapter.notifyDataSetChanged();
                mContentLayout.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
            }
            // Stops further pull-up requests until reloadData or onRefresh calls
            // setNoMoreData(false).
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userHelper is set here before any request reads its token. onLoadMore and onRefresh depend on onResume
        // having run first.
        userHelper = PreferenceStore.getInstance(this);
        reloadData();
    }

    public final void reloadData() {
        // Order matters: the footer's no-more state and the old rows are cleared before pageNum is
        // reset and page 1 requested, so the screen starts empty rather than showing stale rows
        // while loading.
        mRefreshLayout.setNoMoreData(false);
        articles.clear();
        articleAdapter.notifyDataSetChanged();
        pageNum = 1;
		presenter.loadCollections(0, keyword, "", "", pageNum, userHelper.getUserToken());
    }

    @OnClick({R.id.iv_wiki_head_banner_back, R.id.tv_collection_search, R.id.et_collection_search})
    public void onViewClicked(View view) {
        // The back arrow closes the screen; the search text view clears the keyword, hides the
        // cursor and keyboard, and reloads the unfiltered list; tapping the edit text only shows
        // its cursor.
        if (view.getId() == R.id.iv_wiki_head_banner_back) this.finish();
        else if (view.getId() == R.id.tv_collection_search) {
            if (mEtSearchContent != null) {
                mEtSearchContent.setText("");
                keyword = "";
                mEtSearchContent.setCursorVisible(false);
            }
            CommonUtils.hideKeyboard(mEtSearchContent);
            reloadData();
        } else if (view.getId() == R.id.et_collection_search) mEtSearchContent.setCursorVisible(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment comes before the request, so after page 1 the first pull-up asks for page
        // 2.
        ++pageNum;
        presenter.loadCollections(0, keyword, "", "", pageNum, userHelper.getUserToken());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike reloadData, the current rows are not cleared here; showCollections clears them
        // when page 1 arrives.
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
		presenter.loadCollections(0, keyword, "", "", pageNum, userHelper.getUserToken());
    }

    @Override
    public void setPageNum(int pageNum) {
        // Overwrites the page counter; the next load-more will request this value plus one.
        this.pageNum = pageNum;
    }
}
