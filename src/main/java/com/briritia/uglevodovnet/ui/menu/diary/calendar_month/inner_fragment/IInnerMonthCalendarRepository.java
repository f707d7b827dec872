/*
 * The source of one month's weight measures, delivered as a single asynchronous response.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;

import io.reactivex.Single;

import java.util.List;

public interface IInnerMonthCalendarRepository {

    /**
     * The month is 1-based here, because the presenter passes Calendar.MONTH plus one.
     */
    Single<BaseResponse<List<WeightMeasureResponse>>> getData(int year, int month);
}
