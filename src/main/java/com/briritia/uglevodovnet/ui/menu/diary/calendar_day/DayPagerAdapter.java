/*
 * Supplies a fixed number of diary day pages, each an inner day fragment made from the shared
 * start day and the page position.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment.InnerDayCalendarFragment;

import java.util.Calendar;

public class DayPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private Calendar startCalendar;

    public DayPagerAdapter(FragmentManager fm, int count, Calendar startCalendar) {
        super(fm);
        this.count = count;
        this.startCalendar = startCalendar;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, and
        // keeps the pages it has made in the fragment manager.
        return InnerDayCalendarFragment.newInstance(startCalendar, position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
