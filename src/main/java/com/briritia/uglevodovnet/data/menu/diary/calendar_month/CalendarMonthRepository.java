package com.briritia.uglevodovnet.data.menu.diary.calendar_month;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.CalendarDayRepository;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import java.util.Calendar;

import javax.inject.Inject;

public class CalendarMonthRepository implements ICalendarMonthRepository {

    @Inject PreferencesWrapper preferencesWrapper;

    public CalendarMonthRepository() {
        Components.getAppComponent().inject(this);
    }

    /**
     * Months from the start month through the current month, both included.
     */
    @Override
    public int getMonthCount() {
        Calendar start = getStartCalendar();
        Calendar today = Calendar.getInstance();
        return (today.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + today.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1;
    }

    /**
     * The start that CalendarDayRepository works out, so that month and day pages line up.
     */
    @Override
    public Calendar getStartCalendar() {
        return new CalendarDayRepository().getStartCalendar();
    }

}
