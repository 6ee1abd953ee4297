package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (see charts.LineChart): keeps the touch matrix.
 */
public class ViewPortHandler {
    private final Matrix touchMatrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        touchMatrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
