/*
 * Holds one day's carbohydrate total with its calendar date and exposes it as a chart point
 * through ChartEntry.
 */
package com.briritia.uglevodovnet.data.models;

import com.briritia.uglevodovnet.ui.menu.weight.charts.ChartEntry;

public class CarbohydratesMeasure implements ChartEntry {
    private int carbohydrates;
    private int month;
    private int year;
    private int day;

    public int getCarbohydrates() {
        return carbohydrates;
    }

    public CarbohydratesMeasure(int day, int month, int year, int carbohydrates) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.carbohydrates = carbohydrates;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * The x value is only the day of the month, so points from different months or years share the
     * same x; callers charting more than one month must separate them.
     */
    @Override
    public float getX() {
        return day;
    }

    /**
     * The y value is the carbohydrate count widened to float.
     */
    @Override
    public float getY() {
        return carbohydrates;
    }

    @Override
    public String toString() {
        return "CarbohydratesMeasure{" +
                "carbohydrates=" + carbohydrates +
                ", month=" + month +
                ", year=" + year +
                ", day=" + day +
                '}';
    }
}
