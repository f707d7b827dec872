/*
 * Immutable month-and-year value that is equal by both fields, so separate instances for the same
 * month match in indexOf and hash lookups.
 */
package com.briritia.uglevodovnet.ui.menu.weight.charts;

public class MonthYearInfo {
    private int year;
    private int month;

    /**
     * The arguments are month first, then year.
     */
    public MonthYearInfo(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonthYearInfo)) return false;

        MonthYearInfo that = (MonthYearInfo) o;

        if (year != that.year) return false;
        return month == that.month;

    }

    @Override
    public int hashCode() {
        // For example, year 10 and month 2 hash to 31 * 10 + 2 = 312.
        int result = year;
        result = 31 * result + month;
        return result;
    }
}
