/*
 * Gives the pager one page per month, and each page is an inner month calendar fragment.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment.InnerMonthCalendarFragment;

import java.util.Calendar;

class MonthPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private Calendar startCalendar;

    public MonthPagerAdapter(FragmentManager fm, int count, Calendar startCalendar) {
        super(fm);
        this.count = count;
        this.startCalendar = startCalendar;
    }

    @Override
    public Fragment getItem(int position) {
        // A page is built from the shared start calendar plus its position. FragmentPagerAdapter
        // calls this only when the fragment manager holds no fragment for that position.
        return InnerMonthCalendarFragment.newInstance(startCalendar, position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
