package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (see LineChart).
 */
public class YAxis extends AxisBase {
    /**
     * Only stored; nothing here widens an axis range by these percentages as the library does.
     */
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
