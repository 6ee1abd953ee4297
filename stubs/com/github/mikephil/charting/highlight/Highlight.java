package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight (see charts.LineChart): the selected point.
 */
public class Highlight {
}
