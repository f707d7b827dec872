/*
 * Static date helpers for month and day views and for whole-year spans. Each method copies fields
 * from its input into a fresh Calendar from Calendar.getInstance, so callers' calendars are never
 * changed. The result keeps the current time of day and the default time zone.
 */
package com.briritia.uglevodovnet.ui.utils;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    /**
     * Month overflow is handled by Calendar.add. For example, 31 January with offset 1 becomes the
     * last day of February.
     */
    public static Calendar getCurrentCalendarMonth(Calendar startCal, int monthOffset) {
        Calendar current = Calendar.getInstance();
        current.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
        current.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
        current.set(Calendar.DAY_OF_MONTH, startCal.get(Calendar.DAY_OF_MONTH));
        current.add(Calendar.MONTH, monthOffset);
        return current;
    }
    /**
     * position is a zero-based day index: position 0 gives day 1 of startCal's month.
     */
    public static Calendar getCurrentCalendarDay(Calendar startCal, int position) {
        Calendar current = Calendar.getInstance();
        current.set(Calendar.YEAR, startCal.get(Calendar.YEAR));
        current.set(Calendar.MONTH, startCal.get(Calendar.MONTH));
        current.set(Calendar.DAY_OF_MONTH, position + 1);
        return current;
    }
    /**
     * Example: 31 March steps back to 28 or 29 February, then getDaysInMonth counts February.
     */
    public static int getDaysInPreviousMonth(Calendar current) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.YEAR, current.get(Calendar.YEAR));
        day.set(Calendar.MONTH, current.get(Calendar.MONTH));
        day.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.MONTH, -1);
        return getDaysInMonth(day);
    }

    public static int getDaysInMonth(Calendar current) {
        switch (current.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Counts a year as a leap year when it divides by 4. For example, 2024 gives 29
                // and 2023 gives 28.
                return (current.get(Calendar.YEAR) % 4 == 0) ? 29 : 28;
            default:
                return 30;
        }
    }

    /**
     * Counts full years elapsed, as for an age. Example: 10 May 2000 to 9 May 2024 starts at 24.
     * Because 10 is greater than 9 in the same month, it drops to 23.
     */
    public static int getDiffInYears(Date oldDate, Date toDate) {
        Calendar fromCalendar = CalendarUtil.getCalendar(oldDate);
        Calendar toCalendar = CalendarUtil.getCalendar(toDate);
        int diff;

        diff = toCalendar.get(Calendar.YEAR) - fromCalendar.get(Calendar.YEAR);

        if (fromCalendar.get(Calendar.MONTH) > toCalendar.get(Calendar.MONTH) ||
                (fromCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH) && fromCalendar.get(Calendar.DATE) > toCalendar.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * Uses the default time zone and locale.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
}
