/*
 * Shows a paged list of common reports inside a pull-to-refresh layout, fetching pages through
 * CheckReportPresenter and receiving results through the CheckReportView callbacks. loadLazyData
 * and onRefresh request page 1, and onLoadMore requests the next page. showCheckReports replaces
 * the rows for page 1, appends them for later pages, and switches between the list and the empty
 * view. A network error posts a MessageEvent to the host activity and rolls the page counter back.
 */
package com.dravovo.healthrecords.record.module.report.fragment.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.prefs.PreferenceStore;
import com.dravovo.base.BaseLazyMVPFragment;
import com.dravovo.base.bean.MessageEvent;
import com.dravovo.common.bean.CommonReportBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.adapter.CommonReportAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.core.health.records.module.report.fragment.check.CheckReportPresenter;
import app.core.health.records.module.report.fragment.check.CheckReportView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 常规报告
 *
 */

public class CommonReportFragment extends BaseLazyMVPFragment<CheckReportPresenter> implements
        CheckReportView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.common_report_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.common_report_refreshLayout)
    public SmartRefreshLayout mRefreshLayout ;

    /**
     * Shown in place of the list when page 1 comes back empty.
     */
    @BindView(R.id.view_empty_layout)
    public View tvEmpty;

    @BindView(R.id.ll_common_report)
    public LinearLayout llCommonReport;

    /**
     * Pages are numbered from 1, and 0 means nothing has been requested yet. loadLazyData and
     * onRefresh reset it to 1, and onLoadMore advances it by one.
     */
    public int pageIndex = 0;

    /**
     * The same list object the adapter was built with, so it is only mutated in place and then
     * followed by notifyDataSetChanged.
     */
    public List<CommonReportBean> reports = new ArrayList<>();
    public CommonReportAdapter adapter;
    /**
     * Null until loadLazyData runs.
     */
    public PreferenceStore preferenceStore;

    @Override
    public void initData() {

    }

    @Override
    public void showCheckReports(List<CommonReportBean> reports, int pageIndex, int pageSize, int totalCount) {
        // Uses the pageIndex passed in by the presenter, not the field. For example, page 1 with
        // 10 rows clears and then holds 10, and page 2 with 10 more appends to make 20.
        if(reports!=null && reports.size()>0){
            if(pageIndex == 1){
                llCommonReport.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                this.reports.clear();
            }
            this.reports.addAll(reports);
            adapter.notifyDataSetChanged();
        }else{
            //无数据
            if(pageIndex == 1){
                llCommonReport.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            // A totalCount of 0 also empties rows left from earlier pages; every empty result
            // marks the footer as having no more data, which blocks further loads until
            // setNoMoreData(false).
            if(totalCount ==0){
                this.reports.clear();
                adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_report;
    }

    @Override
    public void initPresenter() {
        presenter = new CheckReportPresenter();
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Turning auto-load off means the next page is requested only when the user pulls up the
        // footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // Vertical list with its own scrolling turned off
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the reports list itself, so later clears and additions show once
        // notified.
        adapter = new CommonReportAdapter(getActivity() ,R.layout.item_common_report, reports);
        mRecyclerView.setAdapter(adapter);
        // A row click opens that report's health form (RecordItemClickListener)
        adapter.itemClickListener = new ReportClickListener();
    }

    /**
     * The adapter's row listener; RecordItemClickListener reaches this fragment through it.
     */
    public class ReportClickListener implements CommonReportAdapter.OnReportClickListener {
        public final CommonReportFragment fragment = CommonReportFragment.this;
    }

    /**
     * Sets preferenceStore, which onRefresh and onLoadMore read, so those must run after this.
     * Clears the shown rows before requesting page 1 with the stored user token.
     */
    @Override
    public void loadLazyData() {
        preferenceStore = PreferenceStore.getInstance(getActivity());
        // Clears the no-more-data state that an empty page leaves on the footer.
        mRefreshLayout.setNoMoreData(false);
        reports.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        presenter.requestCheckReports(getContext(), pageIndex, preferenceStore.getUserToken());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more before asking for page 1 again.
        mRefreshLayout.setNoMoreData(false);
        pageIndex = 1;
        presenter.requestCheckReports(getContext(), pageIndex, preferenceStore.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request; if it fails, showNetworkError steps back. For example, a
        // failed page 3 returns the counter to 2, so the next pull asks for page 3 again.
        pageIndex+=1;
        presenter.requestCheckReports(getContext(), pageIndex, preferenceStore.getUserToken());
    }

    @Override
    public void hideLoading() {
        // The binding sets mRefreshLayout to null on unbind, so a result arriving after that must
        // not touch it.
        if(mRefreshLayout != null){
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNetworkError() {
        // The host activity shows its no-network layout on receiving this event.
        EventBus.getDefault().post(new MessageEvent());
      // The counter never drops below 1, so a failed page 1 leaves it at 1.
      if(pageIndex > 1){
          pageIndex--;
      }
      mRefreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
