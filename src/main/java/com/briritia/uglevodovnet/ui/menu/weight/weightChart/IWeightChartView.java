/*
 * Declares the callbacks the weight chart presenter uses to drive its view: building and
 * refreshing the month strip, clearing and drawing a month's weight measures, showing the target
 * weight, reporting loading, sending and image-upload results, and offering to buy the app.
 */
package com.briritia.uglevodovnet.ui.menu.weight.weightChart;

import android.support.annotation.Nullable;

import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.ui.menu.weight.charts.MonthYearInfo;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface IWeightChartView extends MvpView {
    void bindMonthList();

    void clearWeightMeasures();

    void showWeightMeasures(List<WeightMeasure> weightMeasures);

    /**
     * The message may be null; the fragment then falls back to its own string resource, as in the
     * two error callbacks that follow.
     */
    void onLoadingError(@Nullable String message);

    void onSendingError(@Nullable String message);

    void onUploadImageError(@Nullable String message);

    void onUploadImageSuccess();

    void updateMonthList();

    void showSelectedMonth(MonthYearInfo monthYearInfo);

    void showTargetWeight(String targetWeight);

    void showBuyAppDialog();
}
