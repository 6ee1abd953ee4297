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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import health.form.mvp.check.pressure.record.BloodPressureView;
import app.common.util.CommonUtils;
import g.f.b.a.c.e_2;
import g.f.b.a.c.h_2;
import g.f.b.a.d.j_2;
import g.f.b.a.d.k_2;
import g.f.b.a.g.b.f_2;
import g.k.a.b.b.i_2;
import g.k.a.b.f.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows temperature records as a paged list and a line chart, using the blood pressure presenter,
 * view contract and adapter.
 */
public class BloodTemperatureFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, g.f.b.a.h.d_2, g.k.a.b.f.b, c_2 {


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
     * Page number for the next load. Pull-to-refresh and onResume reset it to 1, and load-more
     * increments it before loading.
     */
    public int pageNum = 0;
    public final String className = BloodTemperatureFragment.class.getSimpleName();
    public MyMarkerView markerView;
    public PreferenceStore userManager;
    /**
     * Passed to the adapter, so it is only cleared and refilled, never reassigned.
     */
    public final List<BloodPressureBean> pressureList = new ArrayList<>();
    /**
     * One item per chart point, with the same x and y as its Entry. The tap handler uses these to
     * look up the record's creation date.
     */
    public List<BloodData> chartData = new ArrayList<>();
    public BloodPressureAdapter adapter;
    public View rootView;



    @Override
    public void initView() {
        presenter = new BloodPressurePresenter();
    }

    @Override
    public void initViews(View view) {
        // Reuses the blood pressure header, with Celsius and Fahrenheit labels in two columns and
        // the pulse column hidden.
        if (mDiaTextView != null) {
            mDiaTextView.setText(getResources().getString(R.string.bp_temp_c));
            mSysTextView.setText(getResources().getString(R.string.bp_temp_f));
            mPulTextView.setVisibility(View.GONE);
            mVerTextView.setText(getResources().getString(R.string.bp_temp_c));
        }
        // Kept so showRecords can find the chart view again after dropping its old instance.
        this.rootView = view;
        // Leaves the no-data text blank until a load reports a total of zero.
        setNoDataHint(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, pressureList, 2);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.w(new ClassicsHeader(getContext()));
        mRefreshLayout.v(new ClassicsFooter(getContext()));
        mRefreshLayout.N = false;
        mRefreshLayout.u(this);
        mRefreshLayout.d0 = this;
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
        // Only a non-empty page rebuilds the list and the chart; an empty page goes to the else
        // branch.
        if (records.size() > 0) {
            // 重新获取图表控件，清除上一次的数据
            if (mLineChart != null) {
                if (mLineChart.getLineData() != null) {
                    mLineChart.getLineData().b();
                }
                mLineChart.removeAllViews();
                mLineChart.f();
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
                // Page 1 replaces what is shown, and later pages append to it.
                pressureList.clear();
            }
            pressureList.addAll(records);
            adapter.notifyDataSetChanged();

            List<Entry> mValues = new ArrayList<>();
            // X values start at 1 and run over the whole loaded list, not just this page. After
            // pages of 10 and 3 records, x runs from 1 to 13.
            float i = 0;
            chartData.clear();
            for (BloodPressureBean bp : pressureList) {
                i++;
                // Float.parseFloat throws if getC() is null or not a number.
                mValues.add(new Entry(i, Float.parseFloat(bp.getC())));
                chartData.add(new BloodData(i, Float.parseFloat(bp.getC()), 0, bp.getCreatedDate()));
                float highLine = Float.parseFloat(bp.getC());
            }
            k_2 set1;
            set1 = new k_2(mValues, getResources().getString(R.string.health_form_temp));
            set1.d = g.f.b.a.c.i_2.a.LEFT;
            set1.T0(1.5f);
            set1.J = true;
            set1.W0(2f);
            set1.U0(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            set1.K = true;
            set1.V0(1.0f);
            set1.E = ContextCompat.getColor(getContext(), R.color.record_tab_bg_p);
            set1.Q0(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            set1.j = false;
            set1.e = true;
            set1.t = ContextCompat.getColor(getContext(), R.color.transparent);
            set1.B = true;
            set1.y = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1);
            ArrayList<f_2> dataSets = new ArrayList<>();
            dataSets.add(set1);
            j_2 data = new j_2(dataSets);
            mLineChart.setData(data);
            mLineChart.setOnChartValueSelectedListener(this);

            markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(mLineChart);
            mLineChart.setMarker(markerView);
            mLineChart.getDescription().a_4 = false;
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
            g.f.b.a.c.i_2 yAxis = mLineChart.getAxisLeft();
            yAxis.a(12);
            yAxis.e = getResources().getColor(R.color.scan_login_sub_name_color);
            yAxis.H = 0.18f;
            yAxis.I = 0;

            g.f.b.a.c.i_2 yAxis1 = mLineChart.getAxisRight();
            yAxis1.a_4 = false;
            yAxis.h(0.5f);
            yAxis.i = (getResources().getColor(R.color.record_line_axis));

            yAxis.d(5f, 5f, 0f);

            h_2 xAxis = mLineChart.getXAxis();
            xAxis.G = h_2.a.BOTTOM;
            xAxis.q = false;
            xAxis.F = 0f;
            xAxis.z = false;
            xAxis.y = false;
            mLineChart.t(1f, 1f);
            mLineChart.getViewPortHandler().m(new Matrix(), mLineChart, true);
            // The axis runs from 0 to the record count, so with 5 records it is 0..5 and points
            // 1..5 fit inside it.
            xAxis.j(0);
            xAxis.i(pressureList.size());
            xAxis.a_4 = true;
            xAxis.i = getResources().getColor(R.color.record_line_axis);
            xAxis.h(0.5f);
            xAxis.e = getResources().getColor(R.color.white);
            xAxis.a(0);
            e_2 l = mLineChart.getLegend();
            l.e = ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color);
            l.a(12);
            l.l = 18f;
            l.k = e_2.b.LINE;
            l.h = e_2.e_3.BOTTOM;
            l.g_3 = e_2.c_2.CENTER;
            l.i = e_2.d_2.HORIZONTAL;
            l.n = 20f;
            l.o = 4;
            l.u = true;
            l.b(15f);
            // At most 6 x units are visible at once. Scaling is off and dragging is on, so the
            // user scrolls to see older points.
            mLineChart.setVisibleXRangeMaximum(6f);
            mLineChart.invalidate();

        } else {
            // 总数为0时清空列表与图表并显示空视图
            if (total == 0) {
                pressureList.clear();
                adapter.notifyDataSetChanged();
                setNoDataHint(true);
                mLineChart.invalidate();
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
            // 数据全部加载完毕
            mRefreshLayout.k();
        }
    }



    @Override
    public void finishLoading() {
        // The refresh layout is null once the views are unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.i();
            mRefreshLayout.l();
        }
    }

    @Override
    public void notifyRecordsUpdated() {
        k.a.a.c_2.b().g(new MessageEvent());
        mRefreshLayout.l();
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void M(@NonNull i_2 refreshLayout) {
        // A refresh always starts again from page 1.
        mRefreshLayout.t(false);
        pageNum = 1;
        presenter.loadRecords(getContext(), pageNum, userManager.getUserId());
    }

    @Override
    public void X() {
    }


    /**
     * 上拉加载
     */
    @Override
    public void y(@NonNull i_2 refreshLayout) {
        pageNum++;
        presenter.loadRecords(getContext(), pageNum, userManager.getUserId());
    }

    /**
     * Runs when a chart point is selected. It shows the record's date in a toast.
     */
    @Override
    public void j(Entry e, g.f.b.a.f.d_2 h) {
        markerView.getMarkerImageView().setColorFilter(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
        // Stays 0 if no chartData item matches the point. If several items match, the last one
        // wins.
        long date = 0;
        for (BloodData b : chartData) {
            // An exact float comparison works here because chartData and the entries were built
            // from the same parsed values.
            if (b.getX() == e.b() && b.getY1() == e.a()) {
                date = b.getCreatedDate();
            }
        }
        DToast.make(getContext())
                .setView(View.inflate(getContext(), R.layout.custom_toast_view, null))
                .setText(R.id.tv_content_custom, CommonUtils.formatDateTime(date))
                .setGravity(Gravity.CENTER, -10, -240)
                .show();
    }

    @Override
    public void showError(String msg) {

    }


    /**
     * Reloads from page 1 every time the fragment resumes, clearing the list first so old rows do
     * not stay while the load runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRefreshLayout.t(false);
        pressureList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        presenter.loadRecords(getContext(), pageNum, userManager.getUserId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    /**
     * False sets the no-data text to an empty string, so an empty chart shows nothing.
     */
    public final void setNoDataHint(boolean isShow) {
        mLineChart.setNoDataText(isShow ? getString(R.string.health_no_data) : "");
        mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

}
