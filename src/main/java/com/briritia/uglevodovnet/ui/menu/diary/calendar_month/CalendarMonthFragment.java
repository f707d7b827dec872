/*
 * Shows the food diary as a pager of month calendars with a scrolling tab strip above it. After
 * the layout is inflated, onViewCreated sets up the toolbar, finds the tab strip and pager, and
 * then builds both adapters from the presenter's month count and start calendar. The tab adapter
 * is given the count minus one, while the pager adapter gets the full count.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

public class CalendarMonthFragment extends
        BaseFragment<CalendarMonthView, CalendarMonthPresenter> implements CalendarMonthView {

    public final static String TAG = "CalendarMonthFragment";

    RecyclerTabLayout recyclerTabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_month, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar(view);
        initViews(view);
        // This must run after initViews, because the pager and tab fields stay null until they are
        // found in the view.
        setViewPagerParams();
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.diary_of_food));

        // The left toolbar icon is the menu icon, and tapping it opens the navigation drawer.
        setLeftImageClickListener(view, new OnClickToolbarListener() {
            @Override
            public void onClick() {
                openDrawer();
            }
        });
    }

    @Override
    protected void initViews(View view) {
        recyclerTabLayout = view.findViewById(R.id.recycler_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    private void setViewPagerParams() {
        // Each page is a fragment nested inside this one, so the pages use the child fragment
        // manager and not the activity's manager.
        MonthPagerAdapter monthPagerAdapter = new MonthPagerAdapter(getChildFragmentManager(),
                presenter.getMonthsCount(), presenter.getStartCalendar());
        viewPager.setAdapter(monthPagerAdapter);

        recyclerTabLayout.setUpWithAdapter(new RecyclerMonthTabAdapter(viewPager,
                presenter.getMonthsCount() - 1, presenter.getStartCalendar(), getActivity()));
        // open on the latest month
        viewPager.setCurrentItem(presenter.getMonthsCount() - 1);
        recyclerTabLayout.setAutoSelectionMode(true);
        // A height of zero hides the selected-tab indicator.
        recyclerTabLayout.setIndicatorHeight(0);
    }

    @Override
    public CalendarMonthPresenter createPresenter() {
        return new CalendarMonthPresenter();
    }
}
