package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, JitPack only, not
 * served). A renderer: it keeps the data, axes, legend and settings it is given and draws nothing
 * more than a plain view.
 */
public class LineChart extends FrameLayout {
    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private String noDataText = "";
    private int noDataTextColor;
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean pinchZoom;
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getLineData() {
        return data;
    }

    /** Drops the data, as the library does. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /**
     * Only stored here and read back solely by getHighestVisibleX, while the library also rescales
     * its viewport.
     */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    public float getXChartMin() {
        return xAxis.getAxisMinimum();
    }

    /**
     * Only a maximum given to setAxisMaximum shows here, 0 otherwise; the library derives an unset
     * one from the data.
     */
    public float getXChartMax() {
        return xAxis.getAxisMaximum();
    }

    /**
     * Read from the data's own extremes, 0 with no data, where the library reads its axes'
     * computed ranges.
     */
    public float getYChartMin() {
        return data == null ? 0f : data.getYMin();
    }

    public float getYChartMax() {
        return data == null ? 0f : data.getYMax();
    }

    /** Nothing is scrolled here, so the visible window starts at the axis minimum. */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    /**
     * With the axis at 0..30 and a range maximum of 7 this gives 7; left at Float.MAX_VALUE it
     * gives 30.
     */
    public float getHighestVisibleX() {
        return Math.min(getXChartMax(), getLowestVisibleX() + visibleXRangeMaximum);
    }
}
