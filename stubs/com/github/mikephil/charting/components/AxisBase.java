package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase (see LineChart): keeps the range and line settings.
 */
public abstract class AxisBase extends ComponentBase {
    private float axisMinimum;
    private float axisMaximum;
    private float spaceMin;
    private float gridLineWidth = 1f;
    private int gridColor = 0xFF808080;
    private float[] gridDash;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * Gives 0 until set; the library fills an unset range from the chart's data.
     */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }
}
