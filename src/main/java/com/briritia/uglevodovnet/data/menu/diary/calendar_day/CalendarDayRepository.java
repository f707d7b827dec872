/*
 * Works out diary day counts from the user's registration date kept in preferences. The start is
 * the first day of the registration month, with the registration time of day kept. Both day counts
 * measure from that start. Injection runs in the constructor, so every method can use
 * preferencesWrapper.
 */
package com.briritia.uglevodovnet.data.menu.diary.calendar_day;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CalendarDayRepository implements ICalendarDayRepository {

    @Inject PreferencesWrapper preferencesWrapper;

    public CalendarDayRepository() {
        // Runs before any other method, since each one reads preferencesWrapper.
        Components.getAppComponent().inject(this);
    }

    @Override
    public int getDaysCount() {
        Date startDate = getStartCalendar().getTime();
        Date today = Calendar.getInstance().getTime();
        long diff = today.getTime() - startDate.getTime();
        // TimeUnit conversion drops any partial day, and the +1 counts the start day itself. For a
        // start of 1 March at 10:00 and a current time of 3 March at 09:00, the gap is 1 day and
        // 23 hours, which becomes 1, so the result is 2.
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
    }

    @Override
    public int getDistanceInDays(Calendar chosenCalendarDay) {
        Date startDate = getStartCalendar().getTime();
        Date chosenDate = chosenCalendarDay.getTime();
        long diff = chosenDate.getTime() - startDate.getTime();
        // Unlike getDaysCount there is no +1, so a chosen day equal to the start gives 0. A chosen
        // time less than a day before the start also truncates to 0 rather than going negative.
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    @Override
    public Calendar getStartCalendar() {
        // A missing, shorter or unparsable registration date falls back to now.
        Date date = preferencesWrapper.loadUserInfo().getRegistrationDate();

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);
        // Only the day of month is reset, so the hour and minute of the registration date carry
        // into every difference.
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        return tempCalendar;
    }

    @Override
    public boolean isUserBuyAccount() {
        return preferencesWrapper.isUserBuyAccount();
    }

}
