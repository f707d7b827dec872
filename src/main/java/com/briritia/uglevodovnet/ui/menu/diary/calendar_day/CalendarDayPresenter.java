/*
 * Answers the diary screen's questions about day count, start day and a day's page index by
 * delegating to a calendar day repository. It also handles the plus tap.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import android.support.v4.app.FragmentActivity;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.CalendarDayRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_day.ICalendarDayRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import java.util.Calendar;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class CalendarDayPresenter extends BaseFragmentPresenter<CalendarDayView> {

    ICalendarDayRepository iCalendarDayRepository;
    @Inject Router router;

    public CalendarDayPresenter() {
        Components.getAppComponent().inject(this);
        iCalendarDayRepository = new CalendarDayRepository();
    }

    public int getDaysCount() {
        return iCalendarDayRepository.getDaysCount();
    }

    public int getDistanceInDays(Calendar start) {
        return iCalendarDayRepository.getDistanceInDays(start);
    }

    public Calendar getStartCalendar() {
        return iCalendarDayRepository.getStartCalendar();
    }

    public void onClickPlus(int currentPage, FragmentActivity activity) {
        // Accounts that have been bought go to the adding-product screen, with the current page
        // index as data; the router's navigator resolves that string key. Other users get the
        // not-paid dialog with the disabled-diary message.
        if (iCalendarDayRepository.isUserBuyAccount())
            router.navigateTo("AddingProductFragment", currentPage);
        else openNotPaidDialog(activity, activity.getString(R.string.diary_is_disabled_buy_ac));
    }

}
