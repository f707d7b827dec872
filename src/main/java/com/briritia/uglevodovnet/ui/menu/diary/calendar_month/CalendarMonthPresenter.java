/*
 * Supplies the month pager screen with the number of months and the starting calendar, reading
 * both from a repository it creates itself. Only the router comes from dependency injection.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.ICalendarMonthRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import java.util.Calendar;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class CalendarMonthPresenter extends BaseFragmentPresenter<CalendarMonthView> {

    @Inject
    Router router;
    ICalendarMonthRepository iCalendarMonthRepository;

    public CalendarMonthPresenter() {
        // Injection runs first so that the router is set before the presenter is used.
        Components.getAppComponent().inject(this);
        iCalendarMonthRepository = new CalendarMonthRepository();
    }

    /**
     * Each call goes to the repository again, and the fragment calls this three times while it
     * sets up.
     */
    public int getMonthsCount() {
        return iCalendarMonthRepository.getMonthCount();
    }

    public Calendar getStartCalendar() {
        return iCalendarMonthRepository.getStartCalendar();
    }

}
