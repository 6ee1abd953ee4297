/*
 * Lists blood-oxygen readings page by page and plots every loaded SpO2 and pulse value as two
 * lines. It borrows the blood-pressure presenter, view interface, layout and adapter. onResume and
 * pull-to-refresh request page 1, and pull-up requests the next page. The presenter answers
 * through showRecords, hideLoading, showNoNetwork and setPageNum. showRecords replaces or extends
 * records, then rebuilds the whole chart from all of them. bloodDataList and chartEntries let
 * onValueSelected color the marker and show the tapped reading's date. showNoNetwork posts a
 * MessageEvent that the host activity turns into its retry view.
 */
package com.dravovo.healthrecords.record.module.check.fragment.oxygen;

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
import com.dravovo.healthrecords.R2;
import com.dravovo.healthrecords.record.adapter.BloodPressureAdapter;
import com.dravovo.healthrecords.record.module.check.view.MyMarkerView;
import com.dravovo.healthrecords.record.module.check.view.VerticalTextView;
import com.dovar.dtoast.DToast;
import com.dovar.dtoast.inner.IToast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.prefs.PreferenceStore;

import app.common.util.CommonUtils;

import health.form.mvp.check.pressure.record.BloodPressureView;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//血氧记录
public class BloodOxygenFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, OnChartValueSelectedListener, OnLoadMoreListener, OnRefreshListener {

    public final String tag = BloodOxygenFragment.class.getSimpleName();

    /**
     * Set in initData. Every request reads the user token from it, so initData must run before
     * onResume.
     */
    public PreferenceStore userHelper;

    @BindView(R2.id.bp_line_chart)
    public LineChart mLineChart;
    /**
     * Created anew in each non-empty showRecords. onValueSelected relies on it, which works
     * because points can only be tapped after showRecords has drawn them.
     */
    public MyMarkerView markerView;
    @BindView(R2.id.bp_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;
    @BindView(R2.id.bp_no_data_view)
    public RelativeLayout mEmptyView;
    /**
     * Reads the same records list this fragment mutates, so every change to records needs
     * notifyDataSetChanged.
     */
    public BloodPressureAdapter adapter;

    /**
     * Header labels from the pressure layout. initViews gives them oxygen, pulse and
     * perfusion-index units.
     */
    @BindView(R2.id.head_form_sys_tv)
    public TextView mSysTextView;

    @BindView(R2.id.head_form_dia_tv)
    public TextView mDiaTextView;
    @BindView(R2.id.head_form_pul_tv)
    public TextView mPulTextView;

    /**
     * One-based page last requested. onResume and onRefresh set it to 1, onLoadMore increments it,
     * and the presenter can overwrite it through setPageNum.
     */
    public int pageNum = 0;
    /**
     * All rows loaded so far across pages, in arrival order.
     */
    public final List<BloodPressureBean> records = new ArrayList<>();
    /**
     * SpO2 points only. onValueSelected uses it to tell which line a tapped point belongs to.
     */
    public List<Entry> chartEntries = new ArrayList<>();
    /**
     * One element per record, holding its x position, SpO2, pulse and creation date, so a tapped
     * point can be traced back to a date.
     */
    public List<BloodData> bloodDataList=new ArrayList<>();

    /**
     * Kept so showRecords can look the chart up again.
     */
    public View rootView;

    @Override
    public void initView() {
        presenter = new BloodPressurePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    @Override
    public void initViews(View view) {
        if (mDiaTextView != null) {
            mDiaTextView.setText(getResources().getString(R.string.bo_form_unit));
            mSysTextView.setText(getResources().getString(R.string.bo_form_pul_unit));
            mPulTextView.setText(getResources().getString(R.string.bo_form_perfusion_index_unit));
            mVerTextView.setText(getResources().getString(R.string.bo_unit));
        }
        rootView=view;
        // Blank until a load returns no records, so the chart shows no "no data" message while the
        // first page is loading.
        updateNoDataText(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BloodPressureAdapter(
                getActivity(),
                R.layout.activity_blood_pressure_item,
                records,
                1);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // The next page is fetched only when the user pulls up, not when the list merely scrolls
        // to the end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        userHelper = PreferenceStore.getInstance(getContext());
    }

    //结束加载控件
    @Override
    public void hideLoading() {
        // Ends both animations, since this callback does not say whether a refresh or a load-more
        // started the request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNoNetwork() {
        // The host activity receives this on the main thread and switches to its retry view.
        MessageEvent messageEvent =new MessageEvent();
        EventBus.getDefault().post(messageEvent);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showRecords(List<BloodPressureBean> beanList, int requestPageNum, int pageSize, int totalCount) {

        // A non-empty page, whether the first one or a later one.
        if (beanList.size() > 0) {
            if(mLineChart!=null){
                if(mLineChart.getLineData()!=null){
                    // Empties the old data sets and the chart. Re-finding the view from rootView
                    // refills the field that was just nulled.
                    mLineChart.getLineData().clearValues();
                }
                mLineChart.removeAllViews();
                mLineChart.clear();
                mLineChart = null;
                if(rootView!=null){
                    mLineChart = rootView.findViewById(R.id.bp_line_chart);

                }
                mLineChart.invalidate();
            }

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }

            // Page 1 replaces the list, and other pages append. For example, page 1 with 10 rows
            // gives 10 records, and page 2 with 10 more gives 20.
            if (requestPageNum == 1) {
                records.clear();
            }
            records.addAll(beanList);
            adapter.notifyDataSetChanged();
            ArrayList<Entry> spo2Entries = new ArrayList<>();
            ArrayList<Entry> pulseEntries = new ArrayList<>();
            // Incremented before use, so the first record sits at x = 1. With 12 records, x runs
            // from 1 to 12 and the chart is rebuilt over all of them.
            float timeValue = 0;

            bloodDataList.clear();
            for (BloodPressureBean bean : records) {
                timeValue += 1;
                // Float.parseFloat throws on a null or non-numeric string. One such row stops this
                // rebuild partway, after the list has already been updated.
                spo2Entries.add(new Entry(timeValue, Float.parseFloat(bean.getSpO2())));
                pulseEntries.add(new Entry(timeValue, Float.parseFloat(bean.getPr())));


                bloodDataList.add(new BloodData(timeValue,Float.parseFloat(bean.getSpO2()),Float.parseFloat(bean.getPr()),bean.getCreatedDate()));
                Float.parseFloat(bean.getSpO2());
                Float.parseFloat(bean.getPr());

            }
            chartEntries.clear();

            // Only SpO2 points are kept for the test in onValueSelected.
            chartEntries.addAll(spo2Entries);



            // Both lines use the left axis, so SpO2 and pulse share one scale.
            LineDataSet spo2DataSet = new LineDataSet(spo2Entries, getResources().getString(R.string.health_form_blood_o2));
            spo2DataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            spo2DataSet.setLineWidth(1.5f);
            spo2DataSet.setDrawCircles(true);
            spo2DataSet.setCircleRadius(2f);
            spo2DataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            spo2DataSet.setDrawCircleHole(true);
            spo2DataSet.setCircleHoleRadius(1f);
            spo2DataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));

            spo2DataSet.setColor(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            spo2DataSet.setDrawValues(false);
            spo2DataSet.setHighlightEnabled(true);
            // A transparent highlight color hides the highlight lines, leaving only the marker to
            // show the tap.
            spo2DataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            spo2DataSet.setDrawFilled(true);
            spo2DataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1));

            LineDataSet pulseDataSet = new LineDataSet(pulseEntries, getResources().getString(R.string.health_form_pulse_rate));
            pulseDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            pulseDataSet.setLineWidth(1.5f);
            pulseDataSet.setDrawCircles(true);
            pulseDataSet.setCircleRadius(2f);
            pulseDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            pulseDataSet.setDrawCircleHole(true);
            pulseDataSet.setCircleHoleRadius(1f);
            pulseDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            pulseDataSet.setColor(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            pulseDataSet.setDrawValues(false);
            pulseDataSet.setHighlightEnabled(true);
            pulseDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.transparent));
            pulseDataSet.setDrawFilled(true);
            pulseDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg2));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(spo2DataSet);
            dataSets.add(pulseDataSet);

            LineData data = new LineData(dataSets);
            mLineChart.setData(data);
            mLineChart.setOnChartValueSelectedListener(this);

            // The marker is bound to the current chart so it draws within that chart's bounds.
            markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(mLineChart);

            mLineChart.setMarker(markerView);

            mLineChart.getDescription().setEnabled(false);
            mLineChart.setTouchEnabled(true);
            // With scaling off and dragging on, the user can only scroll sideways through the
            // six-unit window set at the end.
            mLineChart.setScaleEnabled(false);
            mLineChart.setClickable(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setPinchZoom(false);

            mLineChart.setExtraBottomOffset(6f);
            //左边Y轴
            YAxis yAxisLeft = mLineChart.getAxisLeft();
            yAxisLeft.setTextSize(12f);
            yAxisLeft.setTextColor(getResources().getColor(R.color.scan_login_sub_name_color));
            // Leaves 18% of the range free above the top value and none below the lowest value.
            yAxisLeft.setSpaceTop(0.18f);
            yAxisLeft.setSpaceBottom(0);

            YAxis yAxisRight = mLineChart.getAxisRight();
            yAxisRight.setEnabled(false);

            yAxisLeft.setGridLineWidth(0.5f);
            yAxisLeft.setGridColor(getResources().getColor(R.color.record_line_axis));
            yAxisLeft.enableGridDashedLine(5f, 5f, 0f);

            //设置x轴
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceMin(0f);
            xAxis.setDrawAxisLine(false);

            // Resets the zoom to 1 and refreshes the viewport with an identity matrix, so each
            // rebuild starts unzoomed.
            mLineChart.setScaleMinima(1f, 1f);
            Matrix matrix = new Matrix();
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, true);
            xAxis.setAxisMinimum(0f);
            // Matches the last x value, which equals the record count, so the final point sits on
            // the right edge.
            xAxis.setAxisMaximum(records.size());
            xAxis.setEnabled(true);
            xAxis.setGridColor(getResources().getColor(R.color.record_line_axis));
            xAxis.setGridLineWidth(0.5f);
            xAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setTextSize(0f);

            //设置图例
            Legend legend = mLineChart.getLegend();
            legend.setTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
            legend.setTextSize(12f);
            legend.setFormSize(18f);
            legend.setForm(Legend.LegendForm.LINE);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXEntrySpace(20f);
            legend.setYEntrySpace(4f);
            legend.setWordWrapEnabled(true);
            legend.setYOffset(15f);

            // Shows at most six x units at a time. This is applied after setData because the range
            // is computed from the data.
            mLineChart.setVisibleXRangeMaximum(6);
            mLineChart.invalidate();
        } else {
            // An empty page. With totalCount 0 there are no records at all, so the list, chart and
            // lookups are cleared and the empty view is shown. An empty later page only ends
            // paging.
            if (totalCount == 0) {
                //没有记录
                records.clear();
                adapter.notifyDataSetChanged();
                chartEntries.clear();
                bloodDataList.clear();
                // This is the only point where the chart's "no data" text becomes visible.
                updateNoDataText(true);
                mLineChart.clear();
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // Marks paging as finished. onRefresh and onResume clear the flag again with
            // setNoMoreData(false).
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public final void updateNoDataText(boolean show) {
        // The chart shows this text only while it has no data set.
        String noDataText = show ? getString(R.string.health_no_data) : "";
        mLineChart.setNoDataText(noDataText);
        mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void showError(String errMsg) {

    }

    //点击某个点的回调
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

        // Matches on both x and y. For example, if SpO2 and pulse are both 98 at x = 3, a tap on
        // the pulse point is treated as SpO2.
        boolean isSpO2Entry=false;
        for(int i=0;i<chartEntries.size();i++){
            if(chartEntries.get(i).getX()==entry.getX()
                    &&chartEntries.get(i).getY()==entry.getY()){
                isSpO2Entry=true;
                break;
            }

        }

        if(isSpO2Entry){
            markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
        }else {
            markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.chart_line_color));
        }

        IToast toast = DToast.make(getContext())
                .setView(View.inflate(getContext(), R.layout.custom_toast_view, null));

        // Stays 0 when no record matches the tapped point.
        long createdDate=0;

        // There is no break, so the last match wins. Because each record has its own x, at most
        // one record can match.
        for(int i=0;i<bloodDataList.size();i++){
            BloodData data=bloodDataList.get(i);
            if(data.getX()==entry.getX()){
                if(data.getY1()==entry.getY()||data.getY2()==entry.getY()){
                    createdDate = data.getCreatedDate();
                }
            }
        }


        String dateStr = CommonUtils.formatDate(createdDate);

        // The offsets move the toast slightly left of center and upward.
        toast.setText(R.id.tv_content_custom, dateStr).setGravity(Gravity.CENTER, -10, -240).show();

    }

    //上拉时加载下一页数据
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before the request. A failed request does not undo this here unless the
        // presenter calls setPageNum.
        pageNum += 1;
        presenter.requestOxygenRecords(getContext(), pageNum, userHelper.getUserToken());
    }
    //下拉刷新，从第一页重新加载
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more after finishLoadMoreWithNoMoreData has disabled it.
        mRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        presenter.requestOxygenRecords(getContext(), pageNum, userHelper.getUserToken());
    }


    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume. The list empties at once and stays empty until the
        // response arrives.
        mRefreshLayout.setNoMoreData(false);
        records.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        presenter.requestOxygenRecords(getContext(), pageNum, userHelper.getUserToken());
    }
}
