/*
 * A screen that lists the signed-in user's constitution results page by page, with pull-to-refresh
 * and a load-more footer. initView creates the presenter; initData wires the refresh layout, the
 * non-scrolling list and its adapter. initListener then clears the list and asks the presenter for
 * page 1 using the stored user token. The presenter answers through showConstitutions, hideLoading
 * and showNoNetwork. constitutionList is the same list the adapter displays, so every change is
 * made in place and followed by notifyDataSetChanged.
 */
package com.dravovo.healthrecords.record.module.constitution;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.ConstitutionListBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.adapter.MedicineConstitutionAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.constitution.ConstitutionPresenter;
import health.form.mvp.constitution.ConstitutionView;
import health.form.mvp.constitution.NoNetClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MedicineConstitutionActivity extends BaseMVPActivity<ConstitutionPresenter> implements ConstitutionView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.medicine_constitution_refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.medicine_constitution_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.view_empty_layout)
    public View tvEmpty;
    @BindView(R.id.ll_medicine_constitution)
    public LinearLayout llMedicineConstitution;
    @BindView(R.id.view_no_net_layout)
    public View viewNoNetLayout;

    public MedicineConstitutionAdapter adapter;
    /**
     * Number of the last page requested, counting from 1; set back to 1 by initListener and
     * onRefresh.
     */
    public int page = 0;
    /**
     * Passed to the adapter in initData, so it is cleared and appended to, never replaced.
     */
    public List<ConstitutionListBean> constitutionList = new ArrayList<>();
    public PreferenceStore userHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine_constitution;
    }

    @Override
    public void initListener() {
        userHelper = PreferenceStore.getInstance(this);
        mRefreshLayout.setNoMoreData(false);
        constitutionList.clear();
        // Relies on initData having already created the adapter.
        adapter.notifyDataSetChanged();
        page = 1;
        presenter.requestConstitutionList(this, 1, userHelper.getUserToken());
    }

    @Override
    public void initView() {
        presenter = new ConstitutionPresenter();
    }

    @Override
    public void initData() {
        setHeadTitle(R.string.medicine_constitution);
        viewNoNetLayout.setOnClickListener(new NoNetClickListener(this));

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //自动当前竖向滑动不可用
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MedicineConstitutionAdapter(this, R.layout.item_medicine_constitution,
                constitutionList);
        mRecyclerView.setAdapter(adapter);

        // A row click opens that result's detail (MedicineReportClickListener)
        adapter.itemClickListener = new ItemClickListener();
    }

    /**
     * The adapter's row listener; MedicineReportClickListener reaches this activity through it.
     */
    public class ItemClickListener implements MedicineConstitutionAdapter.OnConstitutionClickListener {
        public final MedicineConstitutionActivity activity = MedicineConstitutionActivity.this;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Clears any earlier end-of-list state so the footer can load again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        page = 1;
        presenter.requestConstitutionList(this, 1, userHelper.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment: after page 1 has loaded, the first load-more requests page 2.
        presenter.requestConstitutionList(this, ++page, userHelper.getUserToken());
    }

    @Override
    public void hideLoading() {
        // The binder's unbind nulls the bound views, so a presenter callback that arrives
        // afterwards must not touch them.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNoNetwork() {
        mRefreshLayout.finishRefresh();
        viewNoNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConstitutions(List<ConstitutionListBean> records, int current, int pageSize, int totalCount) {
        // A first page replaces the list and shows the content; later pages append. Any empty
        // answer marks the footer as having no more data. For example, an empty page 3 with a
        // total of 25 keeps the list and only stops load-more. A total of 0 also clears the list.
        if (records != null && records.size() > 0) {
            if (current == 1) {
                llMedicineConstitution.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                constitutionList.clear();
            }
            constitutionList.addAll(records);
            adapter.notifyDataSetChanged();
        } else {
            if (current == 1) {
                llMedicineConstitution.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (totalCount == 0) {
                constitutionList.clear();
                adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
