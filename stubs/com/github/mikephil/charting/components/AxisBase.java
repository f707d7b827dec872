// Stand-in for MPAndroidChart's AxisBase: the range and switches shared by the x and y axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** The minimum that was set, or null when the data decides it. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The maximum that was set, or null when the data decides it. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
