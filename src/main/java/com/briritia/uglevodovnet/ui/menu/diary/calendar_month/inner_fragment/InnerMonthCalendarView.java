/*
 * The view side of one month page.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface InnerMonthCalendarView extends MvpView {
    /**
     * Receives one entry per day of the month, with days that have no measure marked as empty.
     */
    void setAdapter(List<WeightMeasureResponse> weightMeasures);
}
