/*
 * Shows one calendar day of the diary. onCreate works out the day from the start calendar and
 * position stored in the arguments. onViewCreated binds the views, wires the send button and asks
 * the presenter for that day's data. The presenter answers through setAdapter, which builds the
 * adapter, routes its delete and edit actions back to the presenter and writes the carbohydrate
 * total. resetTotalCarbohydratesCount later shifts that shown total by a given amount.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.Calendar;
import java.util.List;

public class InnerDayCalendarFragment extends MvpFragment<InnerDayCalendarView, InnerDayCalendarPresenter>
        implements InnerDayCalendarView {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String EXTRA_position = "position";
    public static final String EXTRA_calendar = "calendar";
    /**
     * Set in onCreate, before onViewCreated passes it to the presenter.
     */
    Calendar currentCalendar;

    /**
     * The start day and position go into the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static InnerDayCalendarFragment newInstance(Calendar startCalendar, int position) {
        InnerDayCalendarFragment fragment = new InnerDayCalendarFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_position, position);
        args.putSerializable(EXTRA_calendar, startCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getArguments().getInt(EXTRA_position);
        // The displayed day comes from CalendarUtil applied to the stored start calendar and this
        // page's position.
        currentCalendar = CalendarUtil.getCurrentCalendarDay((Calendar) getArguments().getSerializable(EXTRA_calendar), position);
    }

    /**
     * Assigned in initViews; they stay null until onViewCreated has run.
     */
    RecyclerView recyclerView;
    TextView textTotalCarbohydratesCount;
    Button buttonSendToCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inner_calendar_day, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setOnClickListeners();
        // Called last because the presenter's reply through setAdapter writes to the recycler and
        // the total text view.
        presenter.getData(currentCalendar);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        textTotalCarbohydratesCount = view.findViewById(R.id.fragment_inner_textTotalCarbohydratesCount);
        buttonSendToCheck = view.findViewById(R.id.fragment_inner_buttonSendToCheck);
    }

    private void setOnClickListeners(){
        buttonSendToCheck.setOnClickListener(v -> presenter.onClickSendToCheck(getActivity()));
    }

    @NonNull
    @Override
    public InnerDayCalendarPresenter createPresenter() {
        return new InnerDayCalendarPresenter();
    }

    @Override
    public void setAdapter(List<DiaryDishItem> list) {
        // Each call installs a fresh layout manager and adapter, replacing whatever list was shown
        // before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final EatenAtDayRecipesRecyclerAdapter adapter = new EatenAtDayRecipesRecyclerAdapter((AppCompatActivity) getActivity(), list);
        // Each action gives the presenter the adapter and the activity; the edit lambda also
        // reorders the arguments to item, position, amount.
        adapter.setDeleteAndEditItemListener(
                (dishItem, position) -> presenter.deleteItem(dishItem,position, adapter,getActivity()),
                (position, dishItem, amount) -> presenter.editItem(dishItem, position, amount,adapter,getActivity()));
        recyclerView.setAdapter(adapter);
        // Writes the starting total that resetTotalCarbohydratesCount later reads back and
        // adjusts.
        setTotalCarbohydratesCount(list);
    }

    @Override
    public void resetTotalCarbohydratesCount(int addCount) {
        // Reads the displayed total back as the running sum, so setTotalCarbohydratesCount must
        // have written an integer first. addCount may be negative, e.g. 45 with -12 gives 33.
        int totalCount = Integer.valueOf(textTotalCarbohydratesCount.getText().toString());
        totalCount += addCount;
        textTotalCarbohydratesCount.setText(String.valueOf(totalCount));
    }

    /**
     * Adds up the carbohydrates of every item, e.g. items with 20 and 25 give 45; an empty list
     * shows 0.
     */
    private void setTotalCarbohydratesCount(List<DiaryDishItem> list) {
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            totalCount += Integer.valueOf(list.get(i).getCarbohydrates());
        }
        textTotalCarbohydratesCount.setText(String.valueOf(totalCount));
    }
}
