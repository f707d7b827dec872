/*
 * Contract for month-based diary calculations: a month total and the calendar it counts from.
 */
package com.briritia.uglevodovnet.data.menu.diary.calendar_month;

import java.util.Calendar;

public interface ICalendarMonthRepository {
    int getMonthCount();

    Calendar getStartCalendar();
}
