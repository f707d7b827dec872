/*
 * Loads one month's weight measures off the main thread and gives the view a list with one entry
 * per day. getData fetches on the io scheduler and delivers on the main thread. Both the success
 * path and the error path go through resetDataToFullList, so an attached view gets a full month
 * even when the request fails. Days with no measure are filled with entries marked as empty.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InnerMonthCalendarPresenter extends MvpBasePresenter<InnerMonthCalendarView> {

    IInnerMonthCalendarRepository iInnerMonthCalendarRepository;

    public InnerMonthCalendarPresenter() {
        iInnerMonthCalendarRepository = new InnerMonthCalendarRepository();
    }

    public void getData(Calendar calendar) {
        // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3.
        iInnerMonthCalendarRepository.getData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The view can detach before the response arrives. In that case the result is
                    // dropped.
                    if (getView() != null)
                        getView().setAdapter(resetDataToFullList(response.getData(), calendar));
                }, throwable -> {
                    // Without the weights the month still shows its days, and each day opens.
                    if (getView() != null)
                        getView().setAdapter(resetDataToFullList(null, calendar));
                });
    }

    // Pads the list with empty entries so that every day of the month has one
    private List<WeightMeasureResponse> resetDataToFullList(List<WeightMeasureResponse> measureIncomingList, Calendar calendar) {
        // A list whose size already equals the number of days in the month is returned unchanged,
        // without checking which days it covers.
        if (measureIncomingList == null || CalendarUtil.getDaysInMonth(calendar) != measureIncomingList.size()) {
            List<WeightMeasureResponse> measureFullList = new ArrayList<>();
            if (measureIncomingList != null && measureIncomingList.size() > 0)
                measureFullList.addAll(measureIncomingList);
            for (int i = 1; i <= CalendarUtil.getDaysInMonth(calendar); i++) {
                if (measureIncomingList == null || !listContainsDay(measureIncomingList, i)) {
                    WeightMeasureResponse weightMeasure = new WeightMeasureResponse();
                    weightMeasure.setWeightStatusEmpty();
                    // Days are walked in ascending order, so the filler for day i goes to index
                    // i-1 after all earlier days are in place. For example, a 30-day month that
                    // arrives as [day1, day3] gets day 2 inserted at index 1, giving [day1, empty,
                    // day3], and days 4 to 30 then fill indices 3 to 29. The result is in day
                    // order only if the incoming list is sorted by day.
                    measureFullList.add(i - 1, weightMeasure);
                }
            }
            measureIncomingList = measureFullList;
        }
        return measureIncomingList;
    }

    // characters 8-9 of the timestamp hold the day of month
    private boolean listContainsDay(List<WeightMeasureResponse> measureIncomingList, int day) {
        for (int i = 0; i < measureIncomingList.size(); i++) {
            // Integer.valueOf turns "07" into 7, and the boxed value is compared with the day
            // through equals.
            if (Integer.valueOf(measureIncomingList.get(i).getTimestamp().substring(8, 10)).equals(day)) return true;
        }
        return false;
    }
}
