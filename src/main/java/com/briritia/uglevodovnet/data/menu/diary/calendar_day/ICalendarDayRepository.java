/*
 * Contract for diary day calculations: day totals, offsets from a start date, the start date
 * itself and the account purchase flag.
 */
package com.briritia.uglevodovnet.data.menu.diary.calendar_day;

import java.util.Calendar;

public interface ICalendarDayRepository {
    int getDaysCount();

    int getDistanceInDays(Calendar chosenCalendarDay);

    Calendar getStartCalendar();

    boolean isUserBuyAccount();
}
