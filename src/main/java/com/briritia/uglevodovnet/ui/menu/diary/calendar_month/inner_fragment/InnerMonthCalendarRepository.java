/*
 * Builds a weight request from the year, the month and the stored device id, turns it into a map,
 * and passes that map to the weight client. fromCallable defers building the model until
 * subscription, so the preferences are read on the subscriber's scheduler.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.data.models.WeightModel;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.WeightClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class InnerMonthCalendarRepository implements IInnerMonthCalendarRepository {

    @Inject
    ApiService apiService;

    @Inject
    PreferencesWrapper preferencesWrapper;

    private WeightClient weightClient;

    public InnerMonthCalendarRepository() {
        // Injection has to come first, because apiService is null until this line runs.
        Components.getAppComponent().inject(this);
        weightClient = apiService.getWeightClient();
    }

    @Override
    public Single<BaseResponse<List<WeightMeasureResponse>>> getData(int year, int month) {
        return Single.fromCallable(() -> new WeightModel(year, month, preferencesWrapper.getDeviceId()))
                .map(weightModel -> weightModel.toMap())
                .flatMap(map -> weightClient.getWeightMeasures(map));
    }
}
