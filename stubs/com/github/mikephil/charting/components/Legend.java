// Stand-in for MPAndroidChart's Legend: only its switch, as this stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    /** No legend is drawn either way. */
    public void setEnabled(boolean enabled) {
    }
}
