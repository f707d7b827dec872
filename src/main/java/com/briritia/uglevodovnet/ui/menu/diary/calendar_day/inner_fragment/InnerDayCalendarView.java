/*
 * Callbacks from the presenter: the day's diary entries, and a signed change to add to the day's
 * carbohydrate total.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment;

import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface InnerDayCalendarView extends MvpView {
    void setAdapter(List<DiaryDishItem> list);

    void resetTotalCarbohydratesCount(int addCount);
}
