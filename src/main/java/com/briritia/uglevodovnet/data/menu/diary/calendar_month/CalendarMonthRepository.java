package com.briritia.uglevodovnet.data.menu.diary.calendar_month;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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
     * The same start as CalendarDayRepository: the first of the registration month, so month
     * and day pages count from one day.
     */
    @Override
    public Calendar getStartCalendar() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        try {
            date = dateFormat.parse(preferencesWrapper.loadUserInfo().getRegistrationDateString().substring(0, 10));
        } catch (ParseException ignored) {
            date = new Date();
        }

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        return tempCalendar;
    }

}
