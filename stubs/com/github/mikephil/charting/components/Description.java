package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (see LineChart).
 */
public class Description extends ComponentBase {
}
