/*
 * Shows a user's blood glucose readings as a paged list and a scrollable line chart, fetching
 * pages through the presenter with the stored user token. onResume and pull-to-refresh restart at
 * page 1, and load-more advances currentPage. The presenter answers through showRecords, which
 * replaces or appends to dataList, rebuilds every chart point from the whole list, and mirrors
 * each point into bloodDataList. onValueSelected uses that mirror to find a tapped point's
 * creation time. initData must run before any request because it sets helper, and initViews must
 * run before showRecords because it creates the adapter and stores rootView.
 */
package com.dravovo.healthrecords.record.module.check.fragment.sugar;

import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.bean.MessageEvent;
import com.dravovo.base.mvp.BaseMVPFragment;
import com.dravovo.common.bean.BloodData;
import com.dravovo.common.bean.BloodPressureBean;
import com.dravovo.healthrecords.R;
import com.dravovo.healthrecords.record.adapter.BloodPressureAdapter;
import com.dravovo.healthrecords.record.module.check.view.MyMarkerView;
import com.dravovo.healthrecords.record.module.check.view.VerticalTextView;
import com.dovar.dtoast.DToast;
import com.dovar.dtoast.inner.IToast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.check.pressure.record.BloodPressureView;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.common.util.CommonUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own view callback, chart tap listener and refresh and load-more listener, so
 * all page state lives in these fields.
 */
public class BloodSugarFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, OnChartValueSelectedListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.bp_line_chart)
    public LineChart mLineChart;

    @BindView(R.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;

    @BindView(R.id.bp_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.head_form_dia_tv) public TextView mDiaTextView;
    @BindView(R.id.head_form_sys_tv) public TextView mSysTextView;
    @BindView(R.id.head_form_pul_tv) public TextView mPulTextView;

    @BindView(R.id.bp_no_data_view) public RelativeLayout mEmptyView;
    public final String tag = BloodSugarFragment.class.getSimpleName();
    public PreferenceStore helper;
    public MyMarkerView markerView;
    /**
     * Starts at 0, but every load path first sets it to 1, and load-more pre-increments it, so the
     * page after 1 is requested as 2; setPageNum lets the presenter overwrite it.
     */
    public int currentPage = 0;
    public BloodPressureAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so it is only mutated in place
     * and each change is followed by notifyDataSetChanged.
     */
    public final List<BloodPressureBean> dataList = new ArrayList<>();
    /**
     * Parallel to the chart entries: same x index and mmol value per reading, plus its creation
     * time, which chart entries cannot carry.
     */
    public List<BloodData> bloodDataList = new ArrayList<>();
    public View rootView;

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A previous empty page sets the footer to "no more data"; clearing it here lets load-more
        // work again after the reload.
        mRefreshLayout.setNoMoreData(false);
        currentPage = 1;
        presenter.requestSugarRecords(getContext(), currentPage, helper.getUserToken());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.requestSugarRecords(getContext(), ++currentPage, helper.getUserToken());
    }

    @Override
    public void hideLoading() {
        // The bound views are nulled on unbind, so a response arriving after that would otherwise
        // fail here.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNoNetwork() {
        EventBus.getDefault().post(new MessageEvent());
        // Only the refresh header is finished here; load-more state is left to hideLoading.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showRecords(List<BloodPressureBean> list, int current, int pageSize, int totalCount) {
        // A non-empty page updates list and chart; an empty one falls to the else branch below.
        if (list.size() > 0) {

            // Clears the old values, then fetches the chart again by id from rootView, so the data
            // set built below starts from an empty chart.
            if (mLineChart != null) {
                if (mLineChart.getLineData() != null) {
                    mLineChart.getLineData().clearValues();
                }
                mLineChart.removeAllViews();
                mLineChart.clear();
                mLineChart = null;
                if (rootView != null)
                    mLineChart = rootView.findViewById(R.id.bp_line_chart);
                mLineChart.invalidate();
            }

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }

            // Page 1 replaces the list, later pages append: page 1 with 10 items and then page 2
            // with 10 gives 20 rows and 20 chart points.
            if (current == 1) {
                dataList.clear();
            }

            dataList.addAll(list);

            adapter.notifyDataSetChanged();

            // 动态添加Y点数据
            ArrayList<Entry> entries = new ArrayList<>();
            // x is raised before each entry, so points sit at 1..n; with the axis spanning 0..n,
            // three readings land at x 1, 2 and 3 on an axis from 0 to 3.
            Float x = 0F;
            bloodDataList.clear();
            for (BloodPressureBean bean : dataList) {
                x += 1F;
                // getMmol is parsed as a float, so a non-numeric value throws
                // NumberFormatException and aborts the whole update.
                entries.add(new Entry(x, Float.parseFloat(bean.getMmol())));
                // y2 is always 0 here; the lookup in onValueSelected matches on x and the first y
                // only.
                bloodDataList.add(new BloodData(x, Float.parseFloat(bean.getMmol()), 0F, bean.getCreatedDate()));
                Float.parseFloat(bean.getMmol());
            }

            // 创建一个数据集,并给它一个类型
            LineDataSet lineDataSet = new LineDataSet(entries, getResources().getString(R.string.health_form_blood_glucose));
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); //设置折线应用于左侧还是右侧的坐标轴
            //〈〈〈〈〈〈〈〈〈〈〈设置数据集的外观 〈〈〈〈〈〈〈〈〈〈〈
            lineDataSet.setLineWidth(1.5F);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleRadius(2F);
            lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            lineDataSet.setDrawCircleHole(true);
            lineDataSet.setCircleHoleRadius(1F);
            lineDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));

            lineDataSet.setColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));

            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(true);
            // The highlight line is drawn transparent, so a selection shows only through the
            // marker view.
            lineDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1));

            // 保存数据集对象
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);

            // 创建一个数据集对象
            LineData lineData = new LineData(dataSets);
            // 绑定数据
            mLineChart.setData(lineData);
            //点击事件
            mLineChart.setOnChartValueSelectedListener(this);

            // A new marker is made on each non-empty page; onValueSelected relies on this field,
            // which is only set after such a page has arrived.
            markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(mLineChart);
            mLineChart.setMarker(markerView); // Set the marker to the chart

            //坐标描述
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setTouchEnabled(true);
            // Scaling is off and dragging on, so with the visible range capped below the user
            // scrolls sideways through older points instead of zooming.
            mLineChart.setScaleEnabled(false);
            mLineChart.setClickable(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setPinchZoom(false);
            mLineChart.setExtraBottomOffset(6F);

            YAxis leftYaxis = mLineChart.getAxisLeft();
            leftYaxis.setTextSize(12F);
            leftYaxis.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            leftYaxis.setSpaceTop(0.18F);
            leftYaxis.setSpaceBottom(0F);
            // 取消右侧Y坐标线
            mLineChart.getAxisRight().setEnabled(false);

            leftYaxis.setGridLineWidth(0.5F);
            leftYaxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            leftYaxis.enableGridDashedLine(5, 5, 0);

            // x轴
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceMin(0);
            xAxis.setDrawAxisLine(false);
            // Resets zoom to 1:1 and the viewport matrix to identity, so the rebuilt chart does
            // not keep the previous scroll or zoom.
            mLineChart.setScaleMinima(1, 1);
            mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);
            xAxis.setAxisMinimum(0F);
            xAxis.setAxisMaximum((float) dataList.size());
            xAxis.setEnabled(true);
            xAxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            xAxis.setGridLineWidth(0.5F);
            xAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setTextSize(0F);

            // 图表标签样式
            Legend legend = mLineChart.getLegend();
            legend.setTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
            legend.setTextSize(12F);
            legend.setFormSize(18F);
            legend.setForm(Legend.LegendForm.LINE); //图例线形状
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXEntrySpace(20);
            legend.setYEntrySpace(4);
            legend.setWordWrapEnabled(true);
            legend.setYOffset(15);

            // At most six x units are visible at once: with 20 readings the axis spans 0..20 and
            // the rest is reached by dragging.
            mLineChart.setVisibleXRangeMaximum(6F);//设置x轴最大范围

            mLineChart.invalidate();
        } else {
            // totalCount == 0 means the user has no records at all. An empty page past the last
            // one keeps the data already shown.
            if (totalCount == 0) {
                // No records at all: the list, the chart and its lookup mirror are emptied and the
                // empty view replaces the list.
                dataList.clear();
                adapter.notifyDataSetChanged();

                setNoDataText(true);

                bloodDataList.clear();
                mLineChart.clear();
                mLineChart.invalidate();

                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            // Runs for both empty cases; the flag is reset by onRefresh and onResume.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Tints the marker image each time a point is tapped.
        markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));

        IToast toast = DToast.make(getContext()).setView(View.inflate(getContext(), R.layout.custom_toast_view, null));
        // Look up the creation time of the selected point
        long createdDate = 0L;
        for (BloodData data : this.bloodDataList) {
            if (data.getX() == entry.getX() && data.getY1() == entry.getY()) {
                data.getY1();
                createdDate = data.getCreatedDate();
            }
        }
        // Shows the formatted time in a custom toast centred on screen, shifted 10 left and 240
        // up.
        toast.setText(R.id.tv_content_custom, CommonUtils.formatDate(createdDate))
                .setGravity(Gravity.CENTER, -10, -240)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and empties the list first, so returning to this screen
        // discards any pages already loaded.
        mRefreshLayout.setNoMoreData(false);
        dataList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.requestSugarRecords(getContext(), currentPage, helper.getUserToken());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    @Override
    public void setPageNum(int pageNum) {
        currentPage = pageNum;
    }

    @Override
    public void initData() {
        // Must precede any request, since every load reads the user token from this store.
        helper = PreferenceStore.getInstance(getContext());
    }

    @Override
    public void initView() {
        presenter = new BloodPressurePresenter();
    }

    @Override
    public void initViews(View v) {

        // Reuses the blood pressure layout: the two header columns are relabelled for mmol and
        // mg/dL and the pulse column is hidden.
        if (mDiaTextView != null) {
            mDiaTextView.setText(getResources().getString(R.string.bp_sugar_mmol));
            mSysTextView.setText(getResources().getString(R.string.bp_sugar_mgdl));
            mPulTextView.setVisibility(View.GONE);
            mVerTextView.setText(getResources().getString(R.string.bp_sugar_mmol));
        }

        // Kept so showRecords can look the chart up again by id.
        this.rootView = v;
        // Blank until a response reports no records, so no "no data" text flashes before the first
        // load.
        setNoDataText(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given dataList itself, which is why that list is never reassigned.
        adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, dataList, 3);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // With auto load-more off, the next page is requested only when the user pulls the footer.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    public final void setNoDataText(boolean show) {
        // An empty string shows nothing while data is still loading; the message is only shown
        // once a response reports no records.
        mLineChart.setNoDataText(show ? getString(R.string.health_no_data) : "");
        mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }
}
