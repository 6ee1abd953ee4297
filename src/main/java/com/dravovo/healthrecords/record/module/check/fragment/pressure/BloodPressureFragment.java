/*
 * Shows a user's blood-pressure records as a paged list and as a two-line chart, with
 * pull-to-refresh and load-more. initViews wires the adapter over pressureList and the refresh
 * listeners. onResume, onRefresh and onLoadMore ask the presenter for a page, passing the stored
 * user token. The presenter answers through showRecords, which merges the page into pressureList
 * and rebuilds the whole chart from it, or through hideLoading, showNoNetwork and setPageNum.
 * Tapping a point runs onValueSelected, which reads entries and bloodDataList, both filled by
 * showRecords, to tint the marker and toast the record's date.
 */
package com.dravovo.healthrecords.record.module.check.fragment.pressure;

import app.common.util.CommonUtils;

import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import health.form.mvp.check.pressure.record.BloodPressureView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BloodPressureFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, OnChartValueSelectedListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Set in initData and read for the user token on every request, so initData must run before
     * onResume, onRefresh or onLoadMore.
     */
    public PreferenceStore preferenceStore;
    public BloodPressureAdapter adapter;
    @BindView(R.id.bp_no_data_view)
    public RelativeLayout mEmptyView;
    @BindView(R.id.bp_line_chart)
    public LineChart mLineChart;
    /**
     * Created anew by every non-empty showRecords; a point can only be selected once the chart has
     * data, and by then this marker exists.
     */
    public MyMarkerView markerView;
    @BindView(R.id.bp_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;
    /**
     * Kept by initViews so showRecords can look up the chart again by id.
     */
    public View rootView;
    public final String TAG = BloodPressureFragment.class.getSimpleName();
    /**
     * Starts at 0. onResume and onRefresh reset it to 1, onLoadMore pre-increments it before
     * requesting, and setPageNum lets the presenter overwrite it.
     */
    public int pageNum = 0;
    /**
     * Backs the adapter directly, so each change is followed by notifyDataSetChanged. It holds
     * every page loaded since the last reset, in arrival order.
     */
    public final List<BloodPressureBean> pressureList = new ArrayList<>();
    /**
     * Holds only the systolic entries. onValueSelected uses it to tell which line a selected entry
     * belongs to.
     */
    public List<Entry> entries = new ArrayList<>();
    /**
     * One item per x position, with both values and the created date, so onValueSelected can find
     * the date of a selected entry.
     */
    public List<BloodData> bloodDataList = new ArrayList<>();

    /**
     * Each resume starts over from page 1: re-opens load-more, stops the refresh animation, and
     * shows the list empty before the request goes out.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mRefreshLayout.setNoMoreData(false);
        this.mRefreshLayout.finishRefresh();
        this.pressureList.clear();
        this.adapter.notifyDataSetChanged();
        this.pageNum = 1;
        this.presenter.requestPressureRecords(getContext(), this.pageNum, this.preferenceStore.getUserToken());
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        entry.toString();
        this.mLineChart.getLowestVisibleX();
        this.mLineChart.getHighestVisibleX();
        this.mLineChart.getXChartMin();
        this.mLineChart.getXChartMax();
        this.mLineChart.getYChartMin();
        this.mLineChart.getYChartMax();
        // The marker takes the systolic colour when the entry belongs to the systolic line
        boolean isSysEntry = false;
        // Matches on both x and y because a systolic and a diastolic entry share each x. If both
        // values at one x are equal, the tap counts as systolic.
        for (int index = 0; index < this.entries.size(); index++) {
            if (this.entries.get(index).getX() == entry.getX() && this.entries.get(index).getY() == entry.getY()) {
                isSysEntry = true;
                break;
            }
        }
        this.markerView.getMarkerImageView().setColorFilter(isSysEntry ? ContextCompat.getColor(getContext(), R.color.record_tab_bg_p) : ContextCompat.getColor(getContext(), R.color.chart_line_color));
        IToast toast = DToast.make(getContext()).setView(View.inflate(getContext(), R.layout.custom_toast_view, null));
        // Stays 0 when no item matches, and 0 is then passed to formatDate.
        long createdDate = 0L;
        // Each x occurs once in bloodDataList, so the x test picks the position and the y test
        // confirms the entry is one of its two values. The loop has no break, so a later match
        // would overwrite the date.
        for (BloodData data : this.bloodDataList) {
            if (data.getX() == entry.getX() && (data.getY1() == entry.getY() || data.getY2() == entry.getY())) {
                data.getY1();
                data.getY2();
                createdDate = data.getCreatedDate();
            }
        }
        // The toast is shifted 10 px left and 240 px up from centre.
        toast.setText(R.id.tv_content_custom, CommonUtils.formatDate(createdDate)).setGravity(Gravity.CENTER, -10, -240).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    /**
     * The next onLoadMore requests this value plus one, e.g. page 3 after setPageNum(2).
     */
    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Ends both the load-more and refresh animations; the null check covers a call that arrives
     * after unbind has cleared the field.
     */
    @Override
    public void hideLoading() {
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.finishLoadMore();
            this.mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Posts an empty MessageEvent on the default EventBus for whatever subscriber handles it, then
     * stops only the refresh animation.
     */
    @Override
    public void showNoNetwork() {
        EventBus.getDefault().post(new MessageEvent());
        this.mRefreshLayout.finishRefresh();
    }

    /**
     * Takes one page from the presenter. A non-empty page is merged into pressureList and the
     * chart is rebuilt from the whole merged list. An empty page shows the empty state when total
     * is 0, and otherwise only marks that no more pages exist.
     */
    @Override
    public void showRecords(List<BloodPressureBean> list, int page, int pageSize, int total) {
        if (list.size() > 0) {
            // Clears the old chart data and looks up the chart again under rootView before the new
            // data sets are attached.
            if (this.mLineChart != null) {
                if (this.mLineChart.getLineData() != null) {
                    this.mLineChart.getLineData().clearValues();
                }
                this.mLineChart.removeAllViews();
                this.mLineChart.clear();
                this.mLineChart = null;
                if (this.rootView != null) {
                    this.mLineChart = (LineChart) this.rootView.findViewById(R.id.bp_line_chart);
                }
                this.mLineChart.invalidate();
            }
            if (this.mRecyclerView != null) {
                this.mRecyclerView.setVisibility(View.VISIBLE);
                this.mEmptyView.setVisibility(View.GONE);
            }
            // Page 1 replaces the list and any other page appends, e.g. 20 rows followed by a page
            // 2 of 5 rows gives 25 rows.
            if (page == 1) {
                this.pressureList.clear();
            }
            this.pressureList.addAll(list);
            this.adapter.notifyDataSetChanged();
            ArrayList<Entry> sysEntries = new ArrayList<>();
            ArrayList<Entry> diaEntries = new ArrayList<>();
            // Rebuilt from scratch because the chart covers the whole merged list, not just this
            // page.
            this.bloodDataList.clear();
            Iterator<BloodPressureBean> iterator = this.pressureList.iterator();
            // x positions start at 1
            float x = 0.0f;
            // Each bean gives one systolic entry, one diastolic entry and one BloodData at the
            // same x, so three beans give x = 1, 2, 3. A sys or dia string that does not parse as
            // a float makes parseFloat throw NumberFormatException, and the rebuild stops there.
            while (iterator.hasNext()) {
                BloodPressureBean bean = iterator.next();
                float nextX = x + 1.0f;
                sysEntries.add(new Entry(nextX, Float.parseFloat(bean.getSys())));
                diaEntries.add(new Entry(nextX, Float.parseFloat(bean.getDia())));
                this.bloodDataList.add(new BloodData(nextX, Float.parseFloat(bean.getSys()), Float.parseFloat(bean.getDia()), bean.getCreatedDate()));
                Float.parseFloat(bean.getDia());
                Float.parseFloat(bean.getSys());
                x = nextX;
            }
            // Only systolic entries go here, which is what onValueSelected relies on to choose the
            // marker colour.
            this.entries.clear();
            this.entries.addAll(sysEntries);
            // Systolic line on the left axis in record_tab_bg_p. Values are not drawn, and the
            // highlight colour is transparent, so a tap shows only the marker.
            LineDataSet sysDataSet = new LineDataSet(sysEntries, getResources().getString(R.string.blood_press_sbp));
            YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
            sysDataSet.setAxisDependency(dependency);
            sysDataSet.setLineWidth(1.5f);
            sysDataSet.setDrawCircles(true);
            sysDataSet.setCircleRadius(2.0f);
            sysDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            sysDataSet.setDrawCircleHole(true);
            sysDataSet.setCircleHoleRadius(1.0f);
            sysDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            sysDataSet.setColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            sysDataSet.setDrawValues(false);
            sysDataSet.setHighlightEnabled(true);
            sysDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            sysDataSet.setDrawFilled(true);
            sysDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1));
            // Diastolic line, styled like the systolic one but with its own fill and
            // chart_line_color, the same colour onValueSelected gives the marker for non-systolic
            // entries.
            LineDataSet diaDataSet = new LineDataSet(diaEntries, getResources().getString(R.string.blood_press_dbp));
            diaDataSet.setAxisDependency(dependency);
            diaDataSet.setLineWidth(1.5f);
            diaDataSet.setDrawCircles(true);
            diaDataSet.setCircleRadius(2.0f);
            diaDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            diaDataSet.setDrawCircleHole(true);
            diaDataSet.setCircleHoleRadius(1.0f);
            diaDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            diaDataSet.setColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            diaDataSet.setDrawValues(false);
            diaDataSet.setHighlightEnabled(true);
            diaDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            diaDataSet.setDrawFilled(true);
            diaDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg2));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // Systolic is added as data set 0 and diastolic as 1, and the legend lists them in
            // that order.
            dataSets.add(sysDataSet);
            dataSets.add(diaDataSet);
            LineData lineData = new LineData(dataSets);
            this.mLineChart.setData(lineData);
            this.mLineChart.setOnChartValueSelectedListener(this);
            // A fresh marker is bound to the chart on each rebuild; onValueSelected tints this
            // instance's image.
            this.markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            this.markerView.setChartView(this.mLineChart);
            this.mLineChart.setMarker(this.markerView);
            this.mLineChart.getDescription().setEnabled(false);
            this.mLineChart.setTouchEnabled(true);
            // With scaling off, points beyond the visible range set below are reached only by
            // dragging sideways.
            this.mLineChart.setScaleEnabled(false);
            this.mLineChart.setClickable(true);
            this.mLineChart.setDragEnabled(true);
            this.mLineChart.setPinchZoom(false);
            this.mLineChart.setExtraBottomOffset(6.0f);
            YAxis axisLeft = this.mLineChart.getAxisLeft();
            axisLeft.setTextSize(12.0f);
            axisLeft.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            axisLeft.setSpaceTop(0.18f);
            axisLeft.setSpaceBottom(0.0f);
            this.mLineChart.getAxisRight().setEnabled(false);
            axisLeft.setGridLineWidth(0.5f);
            axisLeft.setGridColor(getResources().getColor(R.color.record_line_axis));
            axisLeft.enableGridDashedLine(5.0f, 5.0f, 0.0f);
            XAxis xAxis = this.mLineChart.getXAxis();
            XAxis.XAxisPosition position = XAxis.XAxisPosition.BOTTOM;
            xAxis.setPosition(position);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceMin(0.0f);
            xAxis.setDrawAxisLine(false);
            // Resets the scale minimum and the viewport matrix so each rebuild starts unzoomed,
            // before the visible range is limited below.
            this.mLineChart.setScaleMinima(1.0f, 1.0f);
            this.mLineChart.getViewPortHandler().refresh(new Matrix(), this.mLineChart, true);
            // X runs from 0 to the list size, leaving a gap left of the first point at x = 1; with
            // 3 records the axis spans 0 to 3.
            xAxis.setAxisMinimum(0.0f);
            xAxis.setAxisMaximum(this.pressureList.size());
            xAxis.setEnabled(true);
            xAxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            xAxis.setGridLineWidth(0.5f);
            // X values are only sequence positions; the record's date reaches the user through the
            // toast in onValueSelected.
            xAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setTextSize(0.0f);
            Legend legend = this.mLineChart.getLegend();
            legend.setTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
            legend.setTextSize(12.0f);
            legend.setFormSize(18.0f);
            legend.setForm(Legend.LegendForm.LINE);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXEntrySpace(20.0f);
            legend.setYEntrySpace(4.0f);
            legend.setWordWrapEnabled(true);
            legend.setYOffset(15.0f);
            // About six x units fit in view, so with 10 records the rest are reached by dragging.
            this.mLineChart.setVisibleXRangeMaximum(6.0f);
            this.mLineChart.invalidate();
        } else {
            // An empty page with total 0 means the user has no records, so the list, chart and
            // recycler are emptied and the no-data text is turned on. With total above 0, the
            // pages already loaded stay shown.
            if (total == 0) {
                this.pressureList.clear();
                this.adapter.notifyDataSetChanged();
                setNoDataState(true);
                this.mLineChart.clear();
                if (this.mRecyclerView != null) {
                    this.mRecyclerView.setVisibility(View.GONE);
                    this.mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // Either way, load-more stays closed until onResume or onRefresh calls
            // setNoMoreData(false).
            this.mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is advanced before the call, so after page 1 the first load-more requests
        // page 2.
        this.presenter.requestPressureRecords(getContext(), ++this.pageNum, this.preferenceStore.getUserToken());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-opens load-more that an earlier empty page closed, then asks for page 1, whose reply
        // replaces the list in showRecords.
        this.mRefreshLayout.setNoMoreData(false);
        this.pageNum = 1;
        this.presenter.requestPressureRecords(getContext(), this.pageNum, this.preferenceStore.getUserToken());
    }

    /**
     * Called with false at startup so an empty chart shows no text before the first reply, and
     * with true once the server reports no records.
     */
    public final void setNoDataState(boolean showNoDataText) {
        this.mLineChart.setNoDataText(showNoDataText ? getString(R.string.health_no_data) : "");
        this.mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

    @Override
    public void showError(String str) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void initData() {
        this.preferenceStore = PreferenceStore.getInstance(getContext());
    }

    @Override
    public void initViews(View view) {
        if (this.mVerTextView != null) {
            this.mVerTextView.setText(getResources().getString(R.string.bp_unit));
        }
        this.rootView = view;
        setNoDataState(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares pressureList itself, so showRecords and onResume change the list in
        // place and only notify.
        this.adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, this.pressureList, 0);
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        this.mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Auto load-more is off, so the next page is requested only when the user pulls up and
        // onLoadMore runs.
        this.mRefreshLayout.setEnableAutoLoadMore(false);
        this.mRefreshLayout.setOnLoadMoreListener(this);
        this.mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        // onResume, onRefresh and onLoadMore all call this presenter, so it must exist before any
        // of them runs.
        this.presenter = new BloodPressurePresenter();
    }
}
