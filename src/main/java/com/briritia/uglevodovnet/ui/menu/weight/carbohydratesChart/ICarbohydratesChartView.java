/*
 * Calls the presenter makes on the carbohydrates chart screen: bind and refresh the month strip,
 * highlight and scroll to a month, clear or draw a month's measures, and report a failed load.
 */
package com.briritia.uglevodovnet.ui.menu.weight.carbohydratesChart;

import com.briritia.uglevodovnet.data.models.CarbohydratesMeasure;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface ICarbohydratesChartView extends MvpView {

    void bindMonthList();

    void clearCarbohydratesMeasures();

    void showCarbohydratesMeasures(List<CarbohydratesMeasure> measures);

    void updateMonthList();

    void showSelectedMonth(MonthYearInfo monthYearInfo);

    void onLoadingError();
}
