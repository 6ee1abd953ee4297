/*
 * Shows a user's blood uric acid records as a paged list and a line chart, reusing the blood
 * pressure layout, adapter and presenter. initData gets the preference store for the user token,
 * initView creates the presenter, and initViews relabels the header columns and sets up the list
 * and the pull-to-refresh layout. onResume and onRefresh reset to page 1 and request records,
 * while onLoadMore requests the next page. showRecords either replaces or extends
 * bloodPressureList, then redraws the chart from the whole list. Tapping a chart point shows a
 * toast with that record's created date, looked up through bloodDataList.
 */
package com.dravovo.healthrecords.record.module.check.fragment.uric;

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
import app.common.util.CommonUtils;
import health.form.mvp.check.pressure.record.BloodPressureView;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 血尿酸 统计
 */

public class BloodUricFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, OnChartValueSelectedListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.bp_line_chart)
    public LineChart mLineChart; //折线图
    @BindView(R.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;//纵向文字
    @BindView(R.id.bp_recyclerView)
    public RecyclerView mRecyclerView; //列表
    @BindView(R.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout; //刷新控件
    @BindView(R.id.head_form_dia_tv)
    public TextView mDiaTextView;
    @BindView(R.id.head_form_sys_tv)
    public TextView mSysTextView;
    @BindView(R.id.head_form_pul_tv)
    public TextView mPulTextView;
    /**
     * Created anew by every non-empty showRecords call. onValueSelected reads it, and the chart
     * listener is only registered in that same call.
     */
    public MyMarkerView markerView;
    public final String logTag = BloodUricFragment.class.getSimpleName();
    public BloodPressureAdapter adapter;

    @BindView(R.id.bp_no_data_view)
    public RelativeLayout mEmptyView;
    public int pageNum = 0;
    public View rootView;
    public final List<BloodPressureBean> bloodPressureList = new ArrayList<>();
    /**
     * Rebuilt from bloodPressureList on every non-empty result with the same x and y as the chart
     * points, so findCreatedDate can map a tapped point back to its created date.
     */
    public List<BloodData> bloodDataList = new ArrayList<>();
    public PreferenceStore userManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void initData() {
        userManager = PreferenceStore.getInstance(getContext());
    }

    @Override
    public void initView() {
        presenter = new BloodPressurePresenter();
    }

    @Override
    public void initViews(View view) {
        // Relabels the reused blood pressure header: the first column shows mmol, the second
        // mg/dL, and the pulse column is hidden.
        if (mDiaTextView != null) {
            mDiaTextView.setText(getResources().getString(R.string.bp_uric_mmol));
            mSysTextView.setText(getResources().getString(R.string.bp_uric_mgdl));
            mPulTextView.setVisibility(View.GONE);
            mVerTextView.setText(getResources().getString(R.string.bp_uric_mmol));
        }

        rootView = view;
        // Passing false gives the chart a blank no-data text, so nothing is shown before the first
        // result arrives; only an empty result with totalCount 0 switches to the no-data message.
        updateNoDataText(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, bloodPressureList, 4);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setEnableAutoLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 上拉加载
        presenter.requestUricRecords(getContext(), ++pageNum, userManager.getUserToken());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 下拉刷新
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.requestUricRecords(getContext(), pageNum, userManager.getUserToken());
    }

    /**
     * The colour is set on every call, but the text is only visible while the chart has no data.
     */
    public final void updateNoDataText(boolean showNoDataOnly) {
        mLineChart.setNoDataText(showNoDataOnly ? getString(R.string.health_no_data) : "");
        mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

    @Override
    public void hideLoading() {
        // Finishes both gestures because either a refresh or a load-more may be the one waiting.
        // The null check covers calls that arrive after the view bindings are cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showNoNetwork() {
        // Posts an empty MessageEvent on the default EventBus and stops the refresh spinner.
        EventBus.getDefault().post(new MessageEvent());
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showRecords(List<BloodPressureBean> list, int page, int pageSize, int totalCount) {
        if (list.size() > 0) {
            if (mLineChart != null) {
                if (mLineChart.getLineData() != null) {
                    // Empties the old data set and clears the chart, then looks the chart up again
                    // by id from rootView before it is reconfigured.
                    mLineChart.getLineData().clearValues();
                }
                mLineChart.removeAllViews();
                mLineChart.clear();
                mLineChart = null;
                if (rootView != null)
                    mLineChart = (LineChart) rootView.findViewById(R.id.bp_line_chart);
                mLineChart.invalidate();
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            // Page 1 replaces the rows and any other page appends to them, so the list holds every
            // page loaded since the last reset.
            if (page == 1) {
                bloodPressureList.clear();
            }
            bloodPressureList.addAll(list);
            adapter.notifyDataSetChanged();

            ////////////// 绘制折线图  ///////////////////////////////////////////////////////////////
            ArrayList<Entry> entries = new ArrayList<>(); // 点集合
            float index = 0f;
            bloodDataList.clear();
            // The chart is rebuilt over the whole accumulated list, not just the new page. Each
            // record's getMmol must parse as a float.
            for (BloodPressureBean bp : bloodPressureList) {
                // index is incremented before use, so x runs 1, 2, 3 and so on; for mmol values
                // "0.30", "0.42" and "0.38" the points are (1, 0.30), (2, 0.42) and (3, 0.38).
                index++;
                entries.add(new Entry(index, Float.parseFloat(bp.getMmol())));
                // Stores the same x and y as the chart point, with 0f as the third value, so a
                // tapped entry can be matched back to its record.
                bloodDataList.add(new BloodData(index, Float.parseFloat(bp.getMmol()), 0f, bp.getCreatedDate()));

                Float.parseFloat(bp.getMmol());
            }

            LineDataSet lineDataSet = new LineDataSet(entries, getResources().getString(R.string.health_form_ua));
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setLineWidth(1.5f); //坐标后的宽细
            lineDataSet.setDrawCircles(true); //设置是否需要显示小圆点
            lineDataSet.setCircleRadius(2f); //小圆点大小
            lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            lineDataSet.setDrawCircleHole(true); //是否显示圆圈中间小圆点颜色采用CircleColor
            lineDataSet.setCircleHoleRadius(1f); //中间小圆宽度
            lineDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            lineDataSet.setColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(true);
            // Highlighting stays on so taps reach onValueSelected, but the transparent colour
            // keeps the highlight line invisible.
            lineDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1));

            LineData lineData = new LineData(lineDataSet);
            mLineChart.setData(lineData); // 将数据插入图表


            // The listener is registered only when data exists, so onValueSelected can rely on
            // markerView having been created just below.
            mLineChart.setOnChartValueSelectedListener(this);

            // 标签
            markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(mLineChart);
            mLineChart.setMarker(markerView);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setTouchEnabled(true);//设置是否可以触摸
            mLineChart.setScaleEnabled(false);//是否可以缩放
            mLineChart.setPinchZoom(false);
            mLineChart.setClickable(true);
            mLineChart.setDragEnabled(true);//是否可以拖动
            mLineChart.setExtraBottomOffset(6f); // x轴底部距离

            // y 坐标
            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setTextSize(12f);
            leftAxis.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            leftAxis.setSpaceTop(0.18f); //最小间距
            leftAxis.setSpaceBottom(0f); //最小间距
            mLineChart.getAxisRight().setEnabled(false);
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            leftAxis.enableGridDashedLine(5f, 5f, 0.0f);

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false); //不绘制栅格
            xAxis.setSpaceMin(0f);//图表左边空留出间隔
            xAxis.setDrawAxisLine(false);//禁止绘制x轴线//坐标不显示小横线
            // Resets the viewport to an unscaled identity matrix, which drops any zoom or scroll
            // left from the previous data.
            mLineChart.setScaleMinima(1f, 1f); //固定X坐标
            mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true); //操作方式 不可单方向缩放图形
            // With a minimum of 0 and a maximum equal to the record count, the first point at x =
            // 1 sits one unit from the left edge and the last point sits on the right edge; for
            // three records the axis spans 0 to 3.
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(bloodPressureList.size());
            xAxis.setEnabled(true);
            xAxis.setGridColor((getResources().getColor(R.color.record_line_axis)));
            xAxis.setGridLineWidth(0.5f);
            xAxis.setTextColor((getResources().getColor(R.color.white)));
            xAxis.setTextSize(0f);

            Legend legend = mLineChart.getLegend();
            legend.setTextColor((ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color)));
            legend.setTextSize(12f);
            legend.setFormSize((18f));
            legend.setForm((Legend.LegendForm.LINE));
            legend.setVerticalAlignment((Legend.LegendVerticalAlignment.BOTTOM));
            legend.setHorizontalAlignment((Legend.LegendHorizontalAlignment.CENTER));
            legend.setOrientation((Legend.LegendOrientation.HORIZONTAL));
            legend.setXEntrySpace((20f));
            legend.setYEntrySpace((4f));
            legend.setWordWrapEnabled((true));//是否换行显示（为false将无法全部显示出来）
            legend.setYOffset(15f);

            // At most six x units are visible at once, so with ten records the user drags the
            // chart to see the rest.
            mLineChart.setVisibleXRangeMaximum(6f);
            mLineChart.invalidate();
        } else {
            // An empty result clears rows and shows the empty view only when totalCount is 0.
            // Otherwise the existing rows are kept.
            if (totalCount == 0) {
                bloodPressureList.clear();
                adapter.notifyDataSetChanged();
                updateNoDataText(true);
                mLineChart.clear();
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // Any empty page stops further load-more, even when totalCount is above 0. onRefresh
            // and onResume clear this state.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Tints the marker image, then shows a centred toast with the date that findCreatedDate
        // finds for the tapped point's x and y.
        markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
        View view = View.inflate(getContext(), R.layout.custom_toast_view, null);
        DToast.make(getContext())
                .setView(view)
                .setText(R.id.tv_content_custom, CommonUtils.formatTime(findCreatedDate(entry.getX(), entry.getY())))
                .setGravity(Gravity.CENTER, 0, 0)
                .show();
    }

    /**
     * Scans bloodDataList for an exact float match on both x and y; because x is a unique
     * position, at most one record matches. It returns 0 when nothing matches, for example after
     * the list has been cleared.
     */
    private long findCreatedDate(float x, float y) { // 根据点获取时间戳
        long createdDate = 0;
        for (BloodData bf : bloodDataList) {
            if (bf.getX() == x && bf.getY1() == y) {
                bf.getY1();
                createdDate = bf.getCreatedDate();
            }
        }
        return createdDate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does the same reset as onRefresh, and also empties the rows at once so old entries are
        // gone before the page 1 response arrives.
        mRefreshLayout.setNoMoreData(false);
        //下拉刷新
        bloodPressureList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        presenter.requestUricRecords(getContext(), pageNum, userManager.getUserToken());
    }
}
