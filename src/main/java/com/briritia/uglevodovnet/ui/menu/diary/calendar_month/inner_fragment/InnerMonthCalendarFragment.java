/*
 * Shows one month page of the calendar. newInstance stores a start calendar and a page position as
 * arguments, and onCreate turns them into this page's month through CalendarUtil. onViewCreated
 * then asks the presenter for that month's data. When the weight measures come back through
 * setAdapter, a grid adapter gets the same month together with them. currentCalendar is set once
 * in onCreate and shared by getData and the adapter, and the fragment lifecycle runs onCreate
 * before onViewCreated.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.Calendar;
import java.util.List;

/**
 * One page of the month calendar. The month shown comes from a start calendar plus a page
 * position; its days are laid out in a grid of seven columns.
 */
public class InnerMonthCalendarFragment extends MvpFragment<InnerMonthCalendarView, InnerMonthCalendarPresenter>
        implements InnerMonthCalendarView {
    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must use these
     * constants.
     */
    public static final String EXTRA_position = "position";
    public static final String EXTRA_calendar = "calendar";
    /**
     * The month this page shows; it stays null until onCreate.
     */
    Calendar currentCalendar;

    /**
     * The values go into arguments rather than constructor fields because arguments survive when
     * the system recreates the fragment.
     */
    public static InnerMonthCalendarFragment newInstance(Calendar startCalendar, int position) {
        InnerMonthCalendarFragment innerMonthCalendarFragment = new InnerMonthCalendarFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_position, position);
        args.putSerializable(EXTRA_calendar, startCalendar);
        innerMonthCalendarFragment.setArguments(args);
        return innerMonthCalendarFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getArguments().getInt(EXTRA_position);
        // Each pager position is combined with the one start calendar, so each page gets a month
        // of its own.
        currentCalendar = CalendarUtil.getCurrentCalendarMonth((Calendar) getArguments().getSerializable(EXTRA_calendar), position);
    }

    /**
     * Set in onViewCreated; setAdapter dereferences it, so it needs the view to exist.
     */
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inner_calendar_month, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The request comes after recyclerView is found, so a result has somewhere to go.
        presenter.getData(currentCalendar);
    }

    @NonNull
    @Override
    public InnerMonthCalendarPresenter createPresenter() {
        return new InnerMonthCalendarPresenter();
    }

    @Override
    public void setAdapter(List<WeightMeasureResponse> weightMeasures) {
        // Each call sets a new layout manager and adapter, replacing any earlier ones.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        recyclerView.setAdapter(new RecyclerGridMonthAdapter(currentCalendar, weightMeasures));
    }
}
