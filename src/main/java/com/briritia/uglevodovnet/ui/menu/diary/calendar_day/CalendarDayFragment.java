/*
 * Shows the food diary as a pager of day pages with a scrolling tab strip above it. The start and
 * chosen days travel as serializable Calendar extras: newInstance copies them into fresh arguments
 * and onCreate reads them back. onViewCreated then wires the toolbar, looks up the views and
 * builds the pager. The pager opens on the page the presenter computes for the chosen day, and the
 * plus icon passes the current page index to the presenter.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.Calendar;

public class CalendarDayFragment extends BaseFragment<CalendarDayView, CalendarDayPresenter> implements CalendarDayView {

    public static final String TAG = "CalendarDayFragment";

    public static final String EXTRA_startCalendarDay = "startCalendarDay";
    public static final String EXTRA_chosenCalendarDay = "chosenCalendarDay";

    private Calendar startCalendar;

    public static CalendarDayFragment newInstance(Bundle arguments) {
        Bundle args = new Bundle();
        // Only these two extras are copied, so any other key in the given bundle is dropped.
        args.putSerializable(EXTRA_startCalendarDay, arguments.getSerializable(EXTRA_startCalendarDay));
        args.putSerializable(EXTRA_chosenCalendarDay, arguments.getSerializable(EXTRA_chosenCalendarDay));
        CalendarDayFragment fragment = new CalendarDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerTabLayout recyclerTabLayout;
    ViewPager viewPager;
    Calendar chosenCalendarDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present: the chosen day is dereferenced at once for the log line,
        // and the start day feeds the page adapter.
        startCalendar = (Calendar) getArguments().getSerializable(EXTRA_startCalendarDay);
        chosenCalendarDay = (Calendar) getArguments().getSerializable(EXTRA_chosenCalendarDay);
        Log.d("----", chosenCalendarDay.toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_day, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(view);
        // This must run before setViewPagerParams, which uses both views. The toolbar's plus
        // listener reads viewPager only when tapped, so wiring the toolbar first works.
        initViews(view);

        setViewPagerParams();
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, true);

        setLeftImageById(view, R.drawable.back_white);
        setRightImage2ById(view, R.drawable.plus_white_menu);

        setToolbarTitle(view, getString(R.string.diary_of_food));
        setLeftImageClickListener(view, () -> getActivity().onBackPressed());
        setRightImage2ClickListener(view, () -> presenter.onClickPlus(viewPager.getCurrentItem(), getActivity()));
    }

    @Override
    protected void initViews(View view) {
        recyclerTabLayout = view.findViewById(R.id.recycler_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public CalendarDayPresenter createPresenter() {
        return new CalendarDayPresenter();
    }

    private void setViewPagerParams() {
        // Page fragments are built from the start day in this fragment's arguments and live in the
        // child fragment manager.
        DayPagerAdapter dayPagerAdapter = new DayPagerAdapter(getChildFragmentManager(), presenter.getDaysCount(), startCalendar);

        viewPager.setAdapter(dayPagerAdapter);
        viewPager.setCurrentItem(presenter.getDistanceInDays(chosenCalendarDay));

        // The tab adapter takes its start day from the presenter's repository, not from the
        // arguments, and uses the same day count as the pager.
        recyclerTabLayout.setUpWithAdapter(new RecyclerDayTabAdapter(viewPager, presenter.getDaysCount(), presenter.getStartCalendar(), getActivity()));
        recyclerTabLayout.setAutoSelectionMode(true);
        recyclerTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));

        recyclerTabLayout.setIndicatorHeight(5);
    }

}
