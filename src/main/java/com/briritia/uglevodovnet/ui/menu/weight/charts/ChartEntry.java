/*
 * Supplies the x and y values of one point plotted by the line chart binder.
 */
package com.briritia.uglevodovnet.ui.menu.weight.charts;

public interface ChartEntry {

    float getX();
    float getY();
}
