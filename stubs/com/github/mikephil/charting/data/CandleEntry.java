package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CandleEntry (see charts.LineChart).
 */
public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
