/*
 * Shows a paged list of temperature records and a line chart of their Celsius values inside a
 * pull-to-refresh layout. onResume and onRefresh reset to page 1 and ask the presenter for
 * records, while onLoadMore asks for the next page. The presenter answers through showRecords,
 * hideLoading and showNoNetwork. showRecords merges each page into pressureList and then rebuilds
 * the whole chart and chartData from that list; onValueSelected searches chartData to find the
 * creation time of a tapped point. initViews must run before showRecords or onResume, because it
 * creates the adapter that they notify.
 */
package com.dravovo.healthrecords.record.module.check.fragment.temperature;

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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import health.form.mvp.check.pressure.record.BloodPressureView;
import app.common.util.CommonUtils;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BloodTemperatureFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, OnChartValueSelectedListener, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.bp_line_chart)
    public LineChart mLineChart;
    @BindView(R.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;
    @BindView(R.id.bp_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.head_form_dia_tv)
    public TextView mDiaTextView;
    @BindView(R.id.head_form_sys_tv)
    public TextView mSysTextView;
    @BindView(R.id.head_form_pul_tv)
    public TextView mPulTextView;
    @BindView(R.id.bp_no_data_view)
    public RelativeLayout mEmptyView;


    /**
     * Page number of the latest request: set to 1 by onResume and onRefresh, increased by
     * onLoadMore, and also writable through setPageNum.
     */
    public int pageNum = 0;
    public final String className = BloodTemperatureFragment.class.getSimpleName();
    public MyMarkerView markerView;
    public PreferenceStore userManager;
    /**
     * Every record shown so far across all loaded pages, in arrival order. The field is final, so
     * the list handed to the adapter in initViews stays the same object that showRecords and
     * onResume clear and refill.
     */
    public final List<BloodPressureBean> pressureList = new ArrayList<>();
    /**
     * One BloodData per chart point, with the same x as its Entry, plus the record's creation
     * time. It is rebuilt on each non-empty showRecords so that onValueSelected can map a point
     * back to a date.
     */
    public List<BloodData> chartData = new ArrayList<>();
    public BloodPressureAdapter adapter;
    public View rootView;



    @Override
    public void initView() {
        // Later methods call requestTemperatureRecords on this presenter, so it must exist before
        // onResume first runs.
        presenter = new BloodPressurePresenter();
    }

    @Override
    public void initViews(View view) {
        // The header views are relabelled only when they are bound. Two columns show Celsius and
        // Fahrenheit, the third column is hidden, and the vertical axis label reads Celsius.
        if (mDiaTextView != null) {
            mDiaTextView.setText(getResources().getString(R.string.bp_temp_c));
            mSysTextView.setText(getResources().getString(R.string.bp_temp_f));
            mPulTextView.setVisibility(View.GONE);
            mVerTextView.setText(getResources().getString(R.string.bp_temp_c));
        }
        // Kept so that showRecords can look up the chart view again by id.
        this.rootView = view;
        // Starts with empty no-data text, so a chart without data shows nothing until a load
        // reports a total of zero.
        setNoDataHint(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, pressureList, 2);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // With auto-load off, the next page is fetched only when the user pulls up and onLoadMore
        // fires.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        userManager = PreferenceStore.getInstance(getContext());
    }


    /**
     * 显示体温记录：更新列表并重建折线图；没有记录时按总数决定是否显示空视图
     *
     * @param records 本次获取的记录
     * @param page    页码，为 1 时先清空已有记录
     * @param total   记录总数，为 0 时清空列表并显示空视图
     */
    @Override
    public void showRecords(List<BloodPressureBean> records, int page, int size, int total) {
        // An empty page skips the chart rebuild entirely and falls to the else branch.
        if (records.size() > 0) {
            // 重新获取图表控件，清除上一次的数据
            if (mLineChart != null) {
                // Old values are cleared and the chart field is fetched again from rootView under
                // the same id before new data is set on it.
                if (mLineChart.getLineData() != null) {
                    mLineChart.getLineData().clearValues();
                }
                mLineChart.removeAllViews();
                mLineChart.clear();
                mLineChart = null;
                if (rootView != null) {
                    mLineChart = rootView.findViewById(R.id.bp_line_chart);
                }
                mLineChart.invalidate();
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            // 第一页时先清空已有记录
            if (page == 1) {
                pressureList.clear();
            }
            pressureList.addAll(records);
            adapter.notifyDataSetChanged();

            List<Entry> mValues = new ArrayList<>();
            // x starts at 0 and is incremented before use, so the points are numbered 1 to n in
            // list order and each x value is unique.
            float x = 0;
            chartData.clear();
            for (BloodPressureBean bp : pressureList) {
                x++;
                // The Celsius value is parsed from a string, so a value that is not numeric throws
                // NumberFormatException here.
                mValues.add(new Entry(x, Float.parseFloat(bp.getC())));
                chartData.add(new BloodData(x, Float.parseFloat(bp.getC()), 0, bp.getCreatedDate()));
            }
            LineDataSet dataSet;
            dataSet = new LineDataSet(mValues, getResources().getString(R.string.health_form_temp));
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setLineWidth(1.5f);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(2f);
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            dataSet.setDrawCircleHole(true);
            dataSet.setCircleHoleRadius(1.0f);
            dataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(true);
            // A transparent highlight colour means a selection shows only the marker and the
            // toast, with no highlight lines.
            dataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            dataSet.setDrawFilled(true);
            dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            mLineChart.setData(data);
            mLineChart.setOnChartValueSelectedListener(this);

            markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(mLineChart);
            mLineChart.setMarker(markerView);
            mLineChart.getDescription().setEnabled(false);
            //是否可以触摸
            mLineChart.setTouchEnabled(true);
            // 是否可以缩放
            mLineChart.setScaleEnabled(false);
            //可点击
            mLineChart.setClickable(true);
            //可拖动
            mLineChart.setDragEnabled(true);
            // 不启用双指缩放
            mLineChart.setPinchZoom(false);

            //设置yAxis
            mLineChart.setExtraBottomOffset(6f);
            YAxis yAxis = mLineChart.getAxisLeft();
            yAxis.setTextSize(12);
            yAxis.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            // Leaves 18 percent of the value range as headroom above the highest point, while the
            // bottom gets no extra space.
            yAxis.setSpaceTop(0.18f);
            yAxis.setSpaceBottom(0);

            YAxis rightAxis = mLineChart.getAxisRight();
            rightAxis.setEnabled(false);
            yAxis.setGridLineWidth(0.5f);
            yAxis.setGridColor((getResources().getColor(R.color.record_line_axis)));

            yAxis.enableGridDashedLine(5f, 5f, 0f);

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceMin(0f);
            xAxis.setDrawAxisLine(false);
            // Resets any zoom or pan left over from the previous data by setting the minimum scale
            // to 1 and applying an identity matrix.
            mLineChart.setScaleMinima(1f, 1f);
            mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);
            // The axis runs from 0 to n, so the last point sits at the right edge and one empty
            // step remains left of point 1.
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(pressureList.size());
            xAxis.setEnabled(true);
            xAxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            xAxis.setGridLineWidth(0.5f);
            xAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setTextSize(0);
            Legend legend = mLineChart.getLegend();
            legend.setTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
            legend.setTextSize(12);
            legend.setFormSize(18f);
            legend.setForm(Legend.LegendForm.LINE);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXEntrySpace(20f);
            legend.setYEntrySpace(4);
            legend.setWordWrapEnabled(true);
            legend.setYOffset(15f);
            // No more than 6 x units are visible at once. With 20 records, the user drags sideways
            // to see the rest, since scaling is disabled.
            mLineChart.setVisibleXRangeMaximum(6f);
            mLineChart.invalidate();

        } else {
            // 总数为0时清空列表与图表并显示空视图
            if (total == 0) {
                pressureList.clear();
                adapter.notifyDataSetChanged();
                setNoDataHint(true);
                mLineChart.clear();
                mLineChart.invalidate();
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // 数据全部加载完毕
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }



    @Override
    public void hideLoading() {
        // Both states are finished because this callback does not say whether a refresh or a
        // load-more started the request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNoNetwork() {
        // Posts an empty MessageEvent to the other EventBus subscribers. Only the refresh state is
        // finished here.
        EventBus.getDefault().post(new MessageEvent());
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data flag set by an earlier empty page, so pulling up works again
        // after a refresh.
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.requestTemperatureRecords(getContext(), pageNum, userManager.getUserToken());
    }

    @Override
    public void onNothingSelected() {
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one requested, and showRecords appends the result.
        pageNum++;
        presenter.requestTemperatureRecords(getContext(), pageNum, userManager.getUserToken());
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
        long date = 0;
        // The x and y of the tapped entry are matched against chartData. Because x is unique, at
        // most one record matches; if none matches, date stays 0 and that value is formatted.
        for (BloodData b : chartData) {
            if (b.getX() == e.getX() && b.getY1() == e.getY()) {
                date = b.getCreatedDate();
            }
        }
        // Shows the point's formatted creation time in a custom toast, offset from the centre by
        // -10 and -240.
        DToast.make(getContext())
                .setView(View.inflate(getContext(), R.layout.custom_toast_view, null))
                .setText(R.id.tv_content_custom, CommonUtils.formatDateTime(date))
                .setGravity(Gravity.CENTER, -10, -240)
                .show();
    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1. The list is emptied first so that no stale rows stay
        // visible while the request is in flight.
        mRefreshLayout.setNoMoreData(false);
        pressureList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        presenter.requestTemperatureRecords(getContext(), pageNum, userManager.getUserToken());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    public final void setNoDataHint(boolean isShow) {
        // Shows the no-data text only when asked to; otherwise an empty string leaves a blank
        // chart.
        mLineChart.setNoDataText(isShow ? getString(R.string.health_no_data) : "");
        mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

}
