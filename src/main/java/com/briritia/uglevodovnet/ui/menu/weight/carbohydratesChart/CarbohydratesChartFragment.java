/*
 * Shows a one-month carbohydrates chart below a horizontal, scrollable strip of months. The
 * presenter owns the month list and the loaded measures, while the fragment only draws what it is
 * given and passes month taps back to the presenter. bindMonthList must run before
 * showSelectedMonth or updateMonthList, because both use the adapter it creates, and the
 * presenter's attach calls them in that order.
 */
package com.briritia.uglevodovnet.ui.menu.weight.carbohydratesChart;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasure;
import com.briritia.uglevodovnet.ui.menu.weight.charts.ChartViewBinder;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthAdapter;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

import java.util.List;

public class CarbohydratesChartFragment extends MvpFragment<ICarbohydratesChartView, CarbohydratesChartPresenter> implements ICarbohydratesChartView {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChartViewBinder chartViewBinder;
    private MonthAdapter monthAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_carbohydrates, container, false);
        recyclerView = view.findViewById(R.id.rv_months);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        chartViewBinder = new ChartViewBinder(view, true);
        chartViewBinder.setChartColor(R.color.indigo);
        return view;
    }

    @Override
    public void bindMonthList() {
        // The adapter gets the presenter's own list object, so notifyDataSetChanged in
        // updateMonthList shows any change made to that list.
        monthAdapter = new MonthAdapter(getPresenter().getMonthInfoList());
        // A tap goes to the presenter, which ignores the month that is already selected.
        monthAdapter.setItemClickListener(item -> getPresenter().onMonthSelected(item));
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public CarbohydratesChartPresenter createPresenter() {
        return new CarbohydratesChartPresenter();
    }

    @Override
    public void clearCarbohydratesMeasures() {
        chartViewBinder.clear();
    }

    @Override
    public void showCarbohydratesMeasures(List<CarbohydratesMeasure> measures) {
        // The chart is sized to the selected month, for example 29 days for February 2024.
        int daysInMonth = getPresenter().getDaysNumberInSelectedMonth();
        chartViewBinder.showChartEntries(measures, daysInMonth, false);
    }

    @Override
    public void updateMonthList() {
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedMonth(MonthYearInfo monthYearInfo) {
        monthAdapter.setSelected(monthYearInfo);
        // The lookup relies on MonthYearInfo equality, and -1 means the month is not in the list,
        // so the strip is left where it is.
        int position = getPresenter().getMonthInfoList().indexOf(monthYearInfo);
        if (position != -1) {
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    public void onLoadingError() {
        // No error detail reaches this method, so every failed load shows the same message.
        Toast.makeText(getActivity(), R.string.loading_error, Toast.LENGTH_LONG).show();
    }
}
