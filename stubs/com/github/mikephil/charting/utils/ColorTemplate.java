/*
 * Stand-in for MPAndroidChart's ColorTemplate (see charts/PieChart.java): slice colours, dark
 * enough for white value text, in the order Right (green), Wrong (red), Skip (orange) and
 * Not Attempt (blue grey) take them.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {0xFF2E7D32, 0xFFC62828, 0xFFEF6C00, 0xFF546E7A};
}
