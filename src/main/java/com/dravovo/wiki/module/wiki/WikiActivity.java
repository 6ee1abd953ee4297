/*
 * Shows a wiki home screen made of a banner carousel, a strip of category tabs and a paged article
 * list, all requested through the presenter; results come back through the WikiView callbacks
 * showBanners, showCategories and showArticles. The fields pageNum, articleType and categoryName
 * together form the article query that fetchArticles sends. Tab selection, pull-to-refresh,
 * load-more and the retry tap each reset or advance that query before fetching. The categories
 * list feeds both the tab strip and a dropdown grid popup, and updateCategorySelection keeps their
 * select flags in step. A connectivity receiver registered in initListener and removed in
 * onDestroy swaps between the content and a no-network panel.
 */
package com.dravovo.wiki.module.wiki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.mvp.BaseMVPFragmentActivity;
import com.dravovo.common.bean.CategoryBean;
import com.dravovo.common.bean.CollectionArticle;
import com.dravovo.common.data.bean.BannerBean;
import com.dravovo.wiki.R;
import com.dravovo.wiki.adapter.CategorySecondAdapter;
import com.dravovo.wiki.adapter.CollectionArticleAdapter;
import com.dravovo.wiki.module.search.SearchActivity;
import com.dovar.dtoast.DToast;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.stx.xhb.androidx.XBanner;

import navigation.ActivityStack;
import app.prefs.PreferenceStore;
import app.collect.model.SelectableItem;
import app.wiki.ArticleItemClickListener;
import app.wiki.BannerCallback;
import app.wiki.BannerImageLoader;
import app.wiki.BannerPageListener;
import app.wiki.DismissClickListener;
import app.wiki.WikiBannerGlideLoader;
import app.wiki.WikiModel;
import app.wiki.WikiPresenter;
import app.wiki.WikiTabClickListener;
import app.wiki.WikiView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/wiki/WikiActivity")
public class WikiActivity extends BaseMVPFragmentActivity<WikiPresenter> implements WikiView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.encyclopedia_banner)
    public XBanner xBanner;
    @BindView(R.id.encyclopedia_tab)
    public TabLayout mTabLayout;

    @BindView(R.id.ll_line)
    public LinearLayout mLLine;

    @BindView(R.id.wiki_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.wiki_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_empty_layout)
    public View viewEmptyLayout;
    @BindView(R.id.ll_arrow_down)
    public LinearLayout llArrowDown;

    @BindView(R.id.no_network_layout)
    public LinearLayout noNetworkLayout;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    public long lastBackPressTime = 0L;
    public PreferenceStore userSession;
    /**
     * Carousel items, rebuilt on every showBanners call; allocated in initView, so showBanners
     * must not arrive before initView.
     */
    public List<SelectableItem> banners;
    public CategoryPopup categoryPopup;
    /**
     * Index matches tab position: entry 0 is always the local "精选" item added in showCategories,
     * followed by the server categories; the popup grid adapter shows this same list.
     */
    public final List<CategoryBean> categories = new ArrayList<>();
    public CategorySecondAdapter categoryAdapter;
    /**
     * One-based page requested by fetchArticles; the resets set it to 1, onLoadMore adds 1, and
     * the presenter can overwrite it through setPageNum.
     */
    public int pageNum = 0;
    public final List<CollectionArticle> articles = new ArrayList<>();
    public CollectionArticleAdapter articleAdapter;
    /**
     * 1 while the "精选" tab is active (sent with an empty categoryName), 0 when a named category is
     * active.
     */
    public int articleType = 1;
    public String categoryName = "";
    public NetworkChangeReceiver networkReceiver;
    public CategoryTabListener tabListener;

    /**
     * Only toggles the no-network panel against the refresh layout on each connectivity broadcast;
     * reloading the data is left to the retry tap in onViewClicked.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (CommonUtils.isNetworkAvailable(context)) {
                noNetworkLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                getResources().getString(R.string.main_no_network_tips);
                noNetworkLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attached once, in showCategories; each newly selected tab restarts the article list at page
     * 1 for that category.
     */
    public class CategoryTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Runs first so the popup grid highlights the same index and the popup closes before
            // the new fetch starts.
            updateCategorySelection(WikiActivity.this, tab.getPosition());
            categoryName = categories.get(tab.getPosition()).getName();
            // Example: picking tab 3 named "X" sends type 0 with name "X" and page 1, while
            // picking tab 0 sends type 1 with an empty name.
            if ("精选".equals(categoryName)) {
                articleType = 1;
                categoryName = "";
            } else {
                articleType = 0;
            }
            // Clears a no-more-data state left by the previous category so load-more works again.
            mRefreshLayout.setNoMoreData(false);
            pageNum = 1;
            fetchArticles();
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wiki;
    }


    @Override
    public void initData() {
        presenter = new WikiPresenter();
    }

    @Override
    public void initListener() {
        // register network change receiver
        networkReceiver = new NetworkChangeReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onDestroy.
        registerReceiver(networkReceiver, filter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // With auto load-more off, the next page is fetched only when the footer is pulled,
        // through onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                //滚动禁用
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        articleAdapter = new CollectionArticleAdapter(this, R.layout.activity_collection_item, articles);
        mRecyclerView.setAdapter(articleAdapter);
        articleAdapter.onItemClickListener = new ArticleItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Full reload: start again at page 1 on the "精选" tab, which the rebuilt tabs select, and
        // fetch banners, categories and articles together.
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        articleType = 1;
        categoryName = "";
        fetchBanners();
        fetchCategories();
        fetchArticles();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after page 1, pulling the footer requests page 2; if page 2 comes back empty,
        // showArticles marks the list as having no more data.
        pageNum = pageNum + 1;
        fetchArticles();
    }

    /**
     * Unlike the other fetches this calls the model directly, cast to WikiModel, with a
     * BannerCallback wrapping the presenter to deliver the result.
     */
    private void fetchBanners(){
        // load banners
        ((WikiModel) presenter.model).loadBanners("2", new BannerCallback(presenter));
    }

    private void fetchCategories(){
        presenter.fetchCategories();
    }

    /**
     * Reads the user token from userSession, so initView must have created the session before any
     * fetch.
     */
    private void fetchArticles(){
        // load articles
        presenter.fetchArticles(articleType, "", categoryName, "", pageNum, userSession.getUserToken());
    }

    @Override
    public void finishRefreshAndLoadMore(){
        // The binding's unbind nulls mRefreshLayout, so a late presenter callback then does
        // nothing instead of throwing.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when initListener never created the receiver.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void initView() {
        // userSession is created here; fetchArticles, navigateToMine and onResume all depend on
        // it.
        userSession = PreferenceStore.getInstance(this);
        userSession.putStringSetting("FROM_TAB", "wiki");
        banners = new ArrayList<>();
        // load banners
        fetchBanners();
        // load categories
        fetchCategories();
        mRefreshLayout.setNoMoreData(false);
        articles.clear();
        // Relies on articleAdapter having been created in initListener.
        articleAdapter.notifyDataSetChanged();
        pageNum = 1;
        // load articles
        fetchArticles();
    }

    @Override
    public void initStatusBar() {
        // Each status bar colour attempt is wrapped separately so a failure in one does not stop
        // the rest; on Lollipop and later the final step lays content under a transparent status
        // bar.
        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.dravovo.base.R.color.white), false, false);
        }catch (Exception e){
            e.toString();
        }
        try {
            CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), true, false);
        }catch (Exception e){
            e.toString();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final long now = System.currentTimeMillis();
            // Example: a press at time T shows the hint; another at T+1500 closes every activity
            // and cancels pending toasts; one at T+2500 shows the hint again.
            if (now - lastBackPressTime > 2000) {
                showMessage(getString(R.string.exit_tips));
                lastBackPressTime = now;
            } else {
                ActivityStack.getInstance().finishAll();
                DToast.cancel();
            }
            // Consuming the back key stops the default finish of this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showBanners(List<BannerBean> result) {
        // Each BannerBean becomes a SelectableItem of image URL, jump type and jump URL; a null or
        // empty result falls back to a single local default drawable loaded through Glide, with no
        // click listener set here.
        if (result != null && result.size() > 0) {
            result.toString();
            banners.clear();
            for (BannerBean banner : result) {
                banners.add(new SelectableItem(banner.getImgUrl(), banner.getJumpType(), banner.getJumpUrl()));
            }
            xBanner.setBannerData(banners);
            xBanner.loadImage(new BannerImageLoader(this));
            xBanner.setOnItemClickListener(new BannerPageListener(this));
        } else {
            banners.clear();
            banners.add(new SelectableItem(R.drawable.ic_wiki_banner_default));
            xBanner.setBannerData(banners);
            xBanner.loadImage(new WikiBannerGlideLoader(this));
        }
    }

    @Override
    public void showArticles(List<CollectionArticle> list, int page, int pageSize, int total) {
        // Page 1 with data replaces the list and later pages append; an empty page 1 shows the
        // empty layout, total 0 clears the list, and any empty page ends load-more with no more
        // data. Example: page 3 empty with total 25 keeps the loaded items and shows the footer's
        // no-more state.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                viewEmptyLayout.setVisibility(View.GONE);
                articles.clear();
            }
            articles.addAll(list);
            articleAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                mRecyclerView.setVisibility(View.GONE);
                viewEmptyLayout.setVisibility(View.VISIBLE);
            }
            if (total == 0) {
                articles.clear();
                articleAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showCategories(List<CategoryBean> list) {
        // Rebuilds the tabs from scratch with "精选" first and pre-selected; the dropdown arrow is
        // hidden when the server sends no categories, since the popup would then show only that
        // one entry.
        categories.clear();
        mTabLayout.removeAllTabs();
        CategoryBean jingxuan = new CategoryBean();
        jingxuan.setName("精选");
        jingxuan.setSelect(true);
        categories.add(jingxuan);
        if (list != null && list.size() > 0) {
            llArrowDown.setVisibility(View.VISIBLE);
            categories.addAll(list);
        } else {
            llArrowDown.setVisibility(View.GONE);
        }
        for (CategoryBean category : categories) {
            mTabLayout.addTab(mTabLayout.newTab().setText(category.getName()));
        }
        // The listener is added only once, so repeated showCategories calls do not stack duplicate
        // fetches per tab change.
        if(tabListener == null) {
            tabListener = new CategoryTabListener();
            mTabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    @Override
    public void setPageNum(int pn) {
        pageNum = pn;
    }

    @Override
    public void navigateToMine() {
        // A user who is not logged in goes to login with the GOTO_MINE flag set instead of to the
        // mine screen.
        if (userSession.isUserLogin()) {
            ARouter.getInstance().build("/mine/mineActivity").navigation();
        } else {
            PreferenceStore.getInstance(this).putBooleanSetting("GOTO_MINE", true);
            ARouter.getInstance().build("/mine/LoginActivity").navigation();
        }
    }

    /**
     * Full-width dropdown showing the categories list as a four-column grid; tapping the empty
     * area dismisses it, and grid taps go through WikiTabClickListener. Building it replaces the
     * categoryAdapter field, which updateCategorySelection refreshes.
     */
    public class CategoryPopup extends PopupWindow {
        public final WikiActivity activity = WikiActivity.this;

        public CategoryPopup(Context context) {
            super(context);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setFocusable(true);
            // 设置背景颜色
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(context).inflate(R.layout.pop_category, null, false);
            RecyclerView labelList = view.findViewById(R.id.rv_label);
            view.findViewById(R.id.view_empty).setOnClickListener(new DismissClickListener(this));
            categoryAdapter = new CategorySecondAdapter(WikiActivity.this, R.layout.item_second_category, categories);
            labelList.setLayoutManager(new GridLayoutManager(WikiActivity.this, 4));
            labelList.setAdapter(categoryAdapter);
            categoryAdapter.onItemClickListener = new WikiTabClickListener(this);
            setContentView(view);
        }
    }

    /**
     * Marks only the entry at index as selected, so index 2 of 5 gives the flags false, false,
     * true, false, false; it then refreshes the grid and closes the popup if one exists.
     */
    public static void updateCategorySelection(WikiActivity act, int index) {
        if (act.categories != null && act.categories.size() > 0) {
            for (int i = 0; i < act.categories.size(); i++) {
                act.categories.get(i).setSelect(i == index);
            }
        }
        if (act.categoryAdapter != null) {
            act.categoryAdapter.notifyDataSetChanged();
        }
        if(act.categoryPopup != null){
            act.categoryPopup.dismiss();
        }
    }

    @OnClick({R.id.ll_arrow_down, R.id.ll_wiki_search, R.id.no_network_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_arrow_down) {
            // The popup is built on the first arrow tap, then reused and anchored below mLLine.
            if (categoryPopup == null) {
                categoryPopup = new CategoryPopup(this);
            }
            categoryPopup.showAsDropDown(mLLine);
        } else if (view.getId() == R.id.ll_wiki_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.no_network_layout) {
            // Reloads all three sources from page 1 but, unlike onRefresh, keeps the current
            // articleType and categoryName.
            if (CommonUtils.isNetworkAvailable(this)) {
                noNetworkLayout.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setNoMoreData(false);
                pageNum = 1;
                fetchBanners();
                fetchCategories();
                fetchArticles();
            } else {
                getResources().getString(R.string.main_no_network_tips);
                noNetworkLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-records this tab on every resume, because other screens can overwrite FROM_TAB.
        userSession.putStringSetting("FROM_TAB", "wiki");
        updateBottomNavigation();
    }

}
