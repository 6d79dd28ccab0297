/*
 * Stand-in for MPAndroidChart's PieDataSet (see charts/PieChart.java): the entries of one pie with
 * their colours, entry i taking colour i (the colours repeat when there are fewer), and the gap
 * between slices.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private int[] colors = {Color.GRAY};
    private float sliceSpace;

    /** The label names the set in a legend, and this stand-in draws none. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Selection is not rebuilt, so a selected slice has nothing to shift. */
    public void setSelectionShift(float shift) {
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
