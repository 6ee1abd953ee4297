package com.dravovo.healthrecords.record.module.check.fragment.pressure;

import app.common.util.CommonUtils;

import android.graphics.Matrix;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.prefs.PreferenceStore;
import health.form.mvp.check.pressure.record.BloodPressurePresenter;
import health.form.mvp.check.pressure.record.BloodPressureView;
import g.f.b.a.c.e_2;
import g.f.b.a.c.h_2;
import g.f.b.a.d.j_2;
import g.f.b.a.d.k_2;
import g.f.b.a.g.b.f_2;
import g.f.b.a.h.d_2;
import g.k.a.b.b.i_2;
import g.k.a.b.f.b;
import g.k.a.b.f.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows blood-pressure records as a paged list plus a two-line chart, with systolic first and
 * diastolic second.
 */
public class BloodPressureFragment extends BaseMVPFragment<BloodPressurePresenter> implements BloodPressureView, d_2, b, c_2 {
    public PreferenceStore preferenceStore;
    public BloodPressureAdapter adapter;
    @BindView(R.id.bp_no_data_view)
    public RelativeLayout mEmptyView;
    @BindView(R.id.bp_line_chart)
    public LineChart mLineChart;
    public MyMarkerView markerView;
    @BindView(R.id.bp_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.bp_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.bp_vertical_textView)
    public VerticalTextView mVerTextView;
    public View rootView;
    public final String TAG = BloodPressureFragment.class.getSimpleName();
    /**
     * Starts at 0. onResume and M reset it to 1, y pre-increments it before requesting, and
     * setPageNum lets the presenter overwrite it.
     */
    public int pageNum = 0;
    /**
     * The adapter is built over this same list object, so every change here is followed by
     * notifyDataSetChanged.
     */
    public final List<BloodPressureBean> pressureList = new ArrayList<>();
    /**
     * Holds only the systolic entries. j uses it to tell which line a selected entry belongs to.
     */
    public List<Entry> entries = new ArrayList<>();
    /**
     * One item per x position, with both values and the created date, so j can find the date of a
     * selected entry.
     */
    public List<BloodData> bloodDataList = new ArrayList<>();

    @Override
    public void onResume() {
        // Every resume empties the list and reloads page 1, so returning to the fragment never
        // shows stale pages.
        super.onResume();
        this.mRefreshLayout.t(false);
        this.mRefreshLayout.l();
        this.pressureList.clear();
        this.adapter.notifyDataSetChanged();
        this.pageNum = 1;
        this.presenter.requestRecordDetail(getContext(), this.pageNum, this.preferenceStore.getUserToken());
    }

    @Override
    public void j(Entry entry, g.f.b.a.f.d_2 highlight) {
        entry.toString();
        this.mLineChart.getLowestVisibleX();
        this.mLineChart.getHighestVisibleX();
        this.mLineChart.getXChartMin();
        this.mLineChart.getXChartMax();
        this.mLineChart.getYChartMin();
        this.mLineChart.getYChartMax();
        // The marker takes the systolic colour when the entry belongs to the systolic line
        boolean isSysEntry = false;
        // Matches on exact x and y equality. This holds because chart entries and these entries
        // come from the same parsed floats. If diastolic equals systolic at the same x, the entry
        // counts as systolic.
        for (int index = 0; index < this.entries.size(); index++) {
            if (this.entries.get(index).b() == entry.b() && this.entries.get(index).a() == entry.a()) {
                isSysEntry = true;
                break;
            }
        }
        this.markerView.getMarkerImageView().setColorFilter(isSysEntry ? ContextCompat.getColor(getContext(), R.color.record_tab_bg_p) : ContextCompat.getColor(getContext(), R.color.chart_line_color));
        IToast toast = DToast.make(getContext()).setView(View.inflate(getContext(), R.layout.custom_toast_view, null));
        // Stays 0 when nothing matches. If several items match, the last one wins.
        long createdDate = 0L;
        for (BloodData data : this.bloodDataList) {
            if (data.getX() == entry.b() && (data.getY1() == entry.a() || data.getY2() == entry.a())) {
                data.getY1();
                data.getY2();
                createdDate = data.getCreatedDate();
            }
        }
        // Gravity 17 is Gravity.CENTER. The toast is shifted 10 px left and 240 px up from centre.
        toast.setText(R.id.tv_content_custom, CommonUtils.formatDate(createdDate)).setGravity(17, -10, -240).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blood_pressure;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void hideLoading() {
        SmartRefreshLayout smartRefreshLayout = this.mRefreshLayout;
        // Null-checked because this can arrive after the views have been unbound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.i();
            this.mRefreshLayout.l();
        }
    }

    @Override
    public void showNoNetwork() {
        k.a.a.c_2.b().g(new MessageEvent());
        this.mRefreshLayout.l();
    }

    @Override
    public void showRecords(List<BloodPressureBean> list, int page, int pageSize, int total) {
        // An empty page is not an error. It only clears the screen when the server reports no
        // records at all.
        if (list.size() > 0) {
            LineChart lineChart = this.mLineChart;
            if (lineChart != null) {
                if (lineChart.getLineData() != null) {
                    this.mLineChart.getLineData().b();
                }
                this.mLineChart.removeAllViews();
                this.mLineChart.f();
                this.mLineChart = null;
                // The chart field is looked up again from the root view that initViews saved.
                View view = this.rootView;
                if (view != null) {
                    this.mLineChart = (LineChart) view.findViewById(R.id.bp_line_chart);
                }
                this.mLineChart.invalidate();
            }
            RecyclerView recyclerView = this.mRecyclerView;
            if (recyclerView != null) {
                recyclerView.setVisibility(0);
                this.mEmptyView.setVisibility(8);
            }
            // Page 1 replaces the list and later pages append. The chart is rebuilt from the whole
            // accumulated list either way.
            if (page == 1) {
                this.pressureList.clear();
            }
            this.pressureList.addAll(list);
            this.adapter.notifyDataSetChanged();
            ArrayList<Entry> sysEntries = new ArrayList<>();
            ArrayList<Entry> diaEntries = new ArrayList<>();
            this.bloodDataList.clear();
            Iterator<BloodPressureBean> iterator = this.pressureList.iterator();
            // x positions start at 1
            float x = 0.0f;
            while (iterator.hasNext()) {
                BloodPressureBean bean = iterator.next();
                float nextX = x + 1.0f;
                // parseFloat throws on a null or non-numeric sys or dia value, which aborts the
                // whole redraw.
                sysEntries.add(new Entry(nextX, Float.parseFloat(bean.getSys())));
                diaEntries.add(new Entry(nextX, Float.parseFloat(bean.getDia())));
                this.bloodDataList.add(new BloodData(nextX, Float.parseFloat(bean.getSys()), Float.parseFloat(bean.getDia()), bean.getCreatedDate()));
                Float.parseFloat(bean.getDia());
                Float.parseFloat(bean.getSys());
                x = nextX;
            }
            // Only systolic entries go here, which is what j relies on to choose the marker
            // colour.
            this.entries.clear();
            this.entries.addAll(sysEntries);
            k_2 sysDataSet = new k_2(sysEntries, getResources().getString(R.string.blood_press_sbp));
            g.f.b.a.c.i_2.a dependency = g.f.b.a.c.i_2.a.LEFT;
            sysDataSet.d = dependency;
            sysDataSet.T0(1.5f);
            sysDataSet.J = true;
            sysDataSet.W0(2.0f);
            sysDataSet.U0(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            sysDataSet.K = true;
            sysDataSet.V0(1.0f);
            sysDataSet.E = ContextCompat.getColor(getContext(), R.color.record_tab_bg_p);
            sysDataSet.Q0(ContextCompat.getColor(getContext(), R.color.record_tab_bg_p));
            sysDataSet.j = false;
            sysDataSet.e = true;
            sysDataSet.t = ContextCompat.getColor(getContext(), R.color.transparent);
            sysDataSet.B = true;
            sysDataSet.y = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg1);
            k_2 diaDataSet = new k_2(diaEntries, getResources().getString(R.string.blood_press_dbp));
            diaDataSet.d = dependency;
            diaDataSet.T0(1.5f);
            diaDataSet.J = true;
            diaDataSet.W0(2.0f);
            diaDataSet.U0(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            diaDataSet.K = true;
            diaDataSet.V0(1.0f);
            diaDataSet.E = ContextCompat.getColor(getContext(), R.color.chart_line_color);
            diaDataSet.Q0(ContextCompat.getColor(getContext(), R.color.chart_line_color));
            diaDataSet.j = false;
            diaDataSet.e = true;
            diaDataSet.t = ContextCompat.getColor(getContext(), R.color.transparent);
            diaDataSet.B = true;
            diaDataSet.y = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_chart_gradient_bg2);
            ArrayList<f_2> dataSets = new ArrayList<>();
            // Order matters: the systolic set is added first, then diastolic.
            dataSets.add(sysDataSet);
            dataSets.add(diaDataSet);
            j_2 lineData = new j_2(dataSets);
            this.mLineChart.setData(lineData);
            this.mLineChart.setOnChartValueSelectedListener(this);
            this.markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view);
            this.markerView.setChartView(this.mLineChart);
            this.mLineChart.setMarker(this.markerView);
            this.mLineChart.getDescription().a_4 = false;
            this.mLineChart.setTouchEnabled(true);
            // Scaling and pinch zoom are off, but dragging is on, so the 6-point visible window
            // below is scrolled rather than zoomed.
            this.mLineChart.setScaleEnabled(false);
            this.mLineChart.setClickable(true);
            this.mLineChart.setDragEnabled(true);
            this.mLineChart.setPinchZoom(false);
            this.mLineChart.setExtraBottomOffset(6.0f);
            g.f.b.a.c.i_2 axisLeft = this.mLineChart.getAxisLeft();
            axisLeft.a(12.0f);
            axisLeft.e = getResources().getColor(R.color.scan_login_sub_name_color);
            axisLeft.H = 0.18f;
            axisLeft.I = 0.0f;
            this.mLineChart.getAxisRight().a_4 = false;
            axisLeft.h(0.5f);
            axisLeft.i = getResources().getColor(R.color.record_line_axis);
            axisLeft.d(5.0f, 5.0f, 0.0f);
            h_2 xAxis = this.mLineChart.getXAxis();
            h_2.a position = h_2.a.BOTTOM;
            xAxis.G = position;
            xAxis.q = false;
            xAxis.F = 0.0f;
            xAxis.z = false;
            xAxis.y = false;
            this.mLineChart.t(1.0f, 1.0f);
            this.mLineChart.getViewPortHandler().m(new Matrix(), this.mLineChart, true);
            xAxis.j(0.0f);
            xAxis.i(this.pressureList.size());
            xAxis.a_4 = true;
            xAxis.i = getResources().getColor(R.color.record_line_axis);
            xAxis.h(0.5f);
            xAxis.e = getResources().getColor(R.color.white);
            xAxis.a(0.0f);
            e_2 legend = this.mLineChart.getLegend();
            legend.e = ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color);
            legend.a(12.0f);
            legend.l = 18.0f;
            legend.k = e_2.b.LINE;
            legend.h = e_2.e_3.BOTTOM;
            legend.g_3 = e_2.c_2.CENTER;
            legend.i = e_2.d_2.HORIZONTAL;
            legend.n = 20.0f;
            legend.o = 4.0f;
            legend.u = true;
            legend.b(15.0f);
            // At most 6 x units are visible at once, so longer histories must be dragged through.
            this.mLineChart.setVisibleXRangeMaximum(6.0f);
            this.mLineChart.invalidate();
        } else {
            // A nonzero total with an empty page means paging ran past the end. Existing data is
            // then kept.
            if (total == 0) {
                this.pressureList.clear();
                this.adapter.notifyDataSetChanged();
                setNoDataState(true);
                this.mLineChart.invalidate();
                RecyclerView recyclerView2 = this.mRecyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(8);
                    this.mEmptyView.setVisibility(0);
                }
            }
            this.mRefreshLayout.k();
        }
    }

    @Override
    public void y(@NonNull i_2 refreshLayout) {
        // Pre-increments, so the page number advances even if the request fails.
        this.presenter.requestRecordDetail(getContext(), ++this.pageNum, this.preferenceStore.getUserToken());
    }

    @Override
    public void M(@NonNull i_2 refreshLayout) {
        this.mRefreshLayout.t(false);
        // Resets paging so the next result replaces the list (page == 1 in showRecords).
        this.pageNum = 1;
        this.presenter.requestRecordDetail(getContext(), this.pageNum, this.preferenceStore.getUserToken());
    }

    public final void setNoDataState(boolean z) {
        // With false the no-data text is empty, so the chart shows nothing before the first load.
        this.mLineChart.setNoDataText(z ? getString(R.string.health_no_data) : "");
        this.mLineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.scan_login_sub_name_color));
    }

    @Override
    public void showError(String str) {
    }

    @Override
    public void X() {
    }

    @Override
    public void initData() {
        // Must run before onResume, which reads the user token from this store.
        this.preferenceStore = PreferenceStore.getInstance(getContext());
    }

    @Override
    public void initViews(View view) {
        VerticalTextView verticalTextView = this.mVerTextView;
        if (verticalTextView != null) {
            verticalTextView.setText(getResources().getString(R.string.bp_unit));
        }
        // Kept so showRecords can look the chart up again.
        this.rootView = view;
        setNoDataState(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 1 is RecyclerView.VERTICAL.
        linearLayoutManager.setOrientation(1);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new BloodPressureAdapter(getActivity(), R.layout.activity_blood_pressure_item, this.pressureList, 0);
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRefreshLayout.w(new ClassicsHeader(getContext()));
        this.mRefreshLayout.v(new ClassicsFooter(getContext()));
        this.mRefreshLayout.N = false;
        this.mRefreshLayout.u(this);
        this.mRefreshLayout.d0 = this;
    }

    @Override
    public void initView() {
        // onResume calls this presenter, so it must be created before the first resume.
        this.presenter = new BloodPressurePresenter();
    }
}
