/*
 * Shows the user's heart function reports as a paged list inside a pull-to-refresh layout. The
 * first lazy load and every refresh ask HeartReportPresenter for page 1 with the stored user
 * token, and each pull-up asks for the next page. The presenter answers through showHeartReports,
 * showNetworkError and hideLoading. pageIndex and reports are shared by these calls, and because
 * reports is the list the adapter was built with, it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.dravovo.healthrecords.record.module.report.fragment.heart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.BaseLazyMVPFragment;
import com.dravovo.base.bean.MessageEvent;
import com.dravovo.common.bean.HeartReportBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.adapter.HeartReportAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import app.core.health.records.module.report.fragment.heart.HeartReportPresenter;
import app.core.health.records.module.report.fragment.heart.HeartReportView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 心功能检测界面
 */
public class HeartReportFragment extends BaseLazyMVPFragment<HeartReportPresenter> implements HeartReportView, OnRefreshListener, OnLoadMoreListener {

    /** 刷新控件 */
    @BindView(R.id.heart_report_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /** 列表控件 */
    @BindView(R.id.heart_report_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.view_empty_layout)
    public View tvEmpty;
    @BindView(R.id.ll_heart_report)
    public LinearLayout llHeartReport;
    public HeartReportAdapter adapter;
    /**
     * 1-based page number of the last request; it stays 0 until the first lazy load sets it to 1.
     */
    public int pageIndex = 0;
    public List<HeartReportBean> reports = new ArrayList<>();
    public PreferenceStore userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_report;
    }

    @Override
    public void initView(View contentView) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more off, the next page is requested only when the user pulls up, which
        // triggers onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        adapter = new HeartReportAdapter(getActivity(), R.layout.item_heart_report, reports);
        mRecyclerView.setAdapter(adapter);
        // A row click opens that report's PDF (HeartReportClickListener)
        adapter.itemClickListener = new ReportClickListener();
    }

    /**
     * The adapter's row listener; HeartReportClickListener reaches this fragment through it.
     */
    public class ReportClickListener implements HeartReportAdapter.OnHeartReportClickListener {
        public final HeartReportFragment fragment = HeartReportFragment.this;
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadLazyData() {
        // userInfo is set only here, so onRefresh and onLoadMore require this lazy load to have
        // run first.
        userInfo = PreferenceStore.getInstance(getActivity());
        // This re-enables the footer in case an earlier empty page called
        // finishLoadMoreWithNoMoreData, and it empties the list before page 1 is requested so that
        // old rows do not show while the request loads.
        mRefreshLayout.setNoMoreData(false);
        reports.clear();
        adapter.notifyDataSetChanged();

        pageIndex = 1;
        presenter.requestHeartReports(getContext(), pageIndex, userInfo.getUserToken());
    }

    @Override
    public void initPresenter() {
        presenter = new HeartReportPresenter();
    }

    @Override
    public void hideLoading() {
        // Presenter callbacks can arrive after HeartReportFragment_ViewBinding.unbind has set
        // mRefreshLayout to null, which is why the check is here.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNetworkError() {
        // Subscribers elsewhere receive a plain MessageEvent. Only finishRefresh() is called here,
        // unlike hideLoading, which also calls finishLoadMore().
        EventBus.getDefault().post(new MessageEvent());
        // Rolls back the increment made by onLoadMore: a failed request for page 3 leaves
        // pageIndex at 2, so the next pull asks for page 3 again. Page 1 is never decremented.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showHeartReports(List<HeartReportBean> dataList, int curPage, int pageSize, int totalCount) {
        if (dataList != null && dataList.size() > 0) {
            // Page 1 replaces the whole list, while later pages are appended to it.
            if (curPage == 1) {
                llHeartReport.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                reports.clear();
            }
            reports.addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page after page 1 keeps the rows already shown and only ends load-more.
            if (curPage == 1) {
                llHeartReport.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (totalCount == 0) {
                // 清空数据
                reports.clear();
                adapter.notifyDataSetChanged();
            }
            // Marks that there is no more data, so the footer stops offering load-more until
            // onRefresh or loadLazyData calls setNoMoreData(false).
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh keeps the current rows until page 1 arrives, and showHeartReports then clears
        // and replaces them.
        mRefreshLayout.setNoMoreData(false);
        pageIndex = 1;
        presenter.requestHeartReports(getContext(), pageIndex, userInfo.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // This is a pre-increment, so the first pull after page 1 requests page 2.
        presenter.requestHeartReports(getContext(), ++pageIndex, userInfo.getUserToken());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
