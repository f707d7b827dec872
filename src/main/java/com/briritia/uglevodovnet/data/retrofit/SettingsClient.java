/*
 * Exposes one call, cleanProfile, which posts only the device id to the diaryRecord/clean
 * endpoint.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SettingsClient {

    @POST("diaryRecord/clean")
    @FormUrlEncoded
    Single<BaseResponse<Void>> cleanProfile(@Field("DeviceId") String deviceId);
}
