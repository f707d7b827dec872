/*
 * Builds the list of selectable months, keeps track of the selected one and loads that month's
 * carbohydrates measures for the chart. The constructor builds the list at once, reading the saved
 * profile with a blocking call, and selects today's month. On attach the view first gets the
 * measures, either from the cache or after a load run on a new thread and delivered on the main
 * thread, then the month list, then the highlighted month. Choosing another month empties the
 * cache and the chart and starts a new load, and results that arrive while no view is attached are
 * kept for the next attach.
 */
package com.briritia.uglevodovnet.ui.menu.weight.carbohydratesChart;

import android.support.annotation.Nullable;

import com.briritia.uglevodovnet.data.menu.diary.calendar_month.CalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.diary.calendar_month.ICalendarMonthRepository;
import com.briritia.uglevodovnet.data.menu.profile.IProfileRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.menu.weight.IWeightRepository;
import com.briritia.uglevodovnet.data.menu.weight.WeightRepository;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasure;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CarbohydratesChartPresenter extends MvpBasePresenter<ICarbohydratesChartView> {

    private final static int FIRST_YEAR = 2017;
    /**
     * Null means the selected month has not been loaded yet, and a filled list is shown straight
     * away on the next attach.
     */
    private List<CarbohydratesMeasure> carbohydratesMeasures;
    private List<MonthYearInfo> monthInfoList = new ArrayList<>();
    private MonthYearInfo selectedMonthYear;
    private IWeightRepository iWeightRepository;
    private ICalendarMonthRepository iCalendarMonthRepository;
    private IProfileRepository iProfileRepository;
    /**
     * Holds the subscription of the load in flight, so it can be disposed when a newer load
     * starts.
     */
    private Disposable loading;

    public CarbohydratesChartPresenter() {
        this.iWeightRepository = new WeightRepository();
        this.iCalendarMonthRepository = new CalendarMonthRepository();
        this.iProfileRepository = new ProfileRepository();
        initMonthList();
    }

    @Override
    public void attachView(ICarbohydratesChartView view) {
        super.attachView(view);
        displayCarbohydratesMeasures();
        view.bindMonthList();
        showSelectedMonth();
    }

    private void displayCarbohydratesMeasures() {
        // After a failed load this stays null, so the next attach tries again.
        if (carbohydratesMeasures == null) {
            loadCarbohydratesMeasures();
        } else {
            getView().showCarbohydratesMeasures(carbohydratesMeasures);
        }
    }

    private void loadCarbohydratesMeasures() {
        int year = selectedMonthYear.getYear();
        int month = selectedMonthYear.getMonth();
        // Calendar months are 0-based and are passed as 1–12: March is 2 and is sent as 3.
        // A load still running for the month selected before is dropped.
        if (loading != null) {
            loading.dispose();
        }
        loading = iWeightRepository.loadCarbohydratesMeasures(year, month + 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::displayCarbohydratesMeasures, this::onLoadingError);
    }

    /**
     * Measures are stored even when no view is attached, so they are shown from the cache when the
     * view returns.
     */
    final void displayCarbohydratesMeasures(List<CarbohydratesMeasure> measures) {
        carbohydratesMeasures = measures;
        if (isViewAttached()) {
            getView().showCarbohydratesMeasures(carbohydratesMeasures);
        }
    }

    final void onLoadingError(Throwable throwable) {
        if (isViewAttached()) {
            getView().onLoadingError();
        }
    }

    private int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int getCurrentMonth() {
        // Calendar.MONTH is 0-based, so January is 0, which is the numbering MonthYearInfo uses
        // throughout this class.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    private void initMonthList() {
        // The list must exist before findMonthYear searches it, and the selected entry is the
        // list's own instance for today's month.
        monthInfoList = createMonthYearList();
        selectedMonthYear = findMonthYear(getCurrentYear(), getCurrentMonth());
    }

    public List<MonthYearInfo> getMonthInfoList() {
        return monthInfoList;
    }

    private List<MonthYearInfo> createMonthYearList() {
        // Date.getYear counts from 1900, hence the added 1900. Example: registered in 2018 with
        // today in March 2019 and a start calendar in 2018, the list covers 2018 from the start
        // calendar's month to December, then 2019 from January (0) to March (2).
        int year = iProfileRepository.getSavedProfile().blockingGet().getRegistrationDate().getYear() + 1900;
        List<MonthYearInfo> resultList = new ArrayList<>();
        while (year <= getCurrentYear()) {
            // In the start year, months before this calendar's month are skipped.
            // The current year always runs from January to today's month.
            Calendar c = iCalendarMonthRepository.getStartCalendar();
            List<MonthYearInfo> list = new ArrayList<>();
            int lastMonth = 11;
            if(year == getCurrentYear()) {
                lastMonth = getCurrentMonth();
                for (int month = 0; month <= lastMonth; month++) {
                    list.add(new MonthYearInfo(month, year));
                }
            } else {
                for (int month = 0; month <= lastMonth; month++) {
                    if(c.get(Calendar.YEAR) < year || month >= c.getTime().getMonth()) {
                        list.add(new MonthYearInfo(month, year));
                    }
                }
            }
            resultList.addAll(list);
            year++;
        }
        return resultList;
    }

    @Nullable
    private MonthYearInfo findMonthYear(int year, int month) {
        for (MonthYearInfo info : monthInfoList) {
            if (info.getYear() == year && info.getMonth() == month) {
                return info;
            }
        }
        return null;
    }

    private void showSelectedMonth() {
        if (isViewAttached()) {
            getView().showSelectedMonth(selectedMonthYear);
        }
    }

    public void onMonthSelected(MonthYearInfo monthYearInfo) {
        // Choosing the month that is already selected does nothing, so no reload starts.
        if (!selectedMonthYear.equals(monthYearInfo)) {
            selectedMonthYear = monthYearInfo;
            showSelectedMonth();
            // The cache must be emptied first, or displayCarbohydratesMeasures would show the old
            // month's measures instead of loading new ones.
            clearCarbohydratesMeasures();
            displayCarbohydratesMeasures();
        }
    }

    private void clearCarbohydratesMeasures() {
        carbohydratesMeasures = null;
        getView().clearCarbohydratesMeasures();
    }

    public int getDaysNumberInSelectedMonth() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so that today's 31st can't roll a shorter month into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedMonthYear.getYear());
        calendar.set(Calendar.MONTH, selectedMonthYear.getMonth());
        // Example: February 2021 gives 28 and February 2024 gives 29.
        return calendar.getActualMaximum(Calendar.DATE);
    }
}
