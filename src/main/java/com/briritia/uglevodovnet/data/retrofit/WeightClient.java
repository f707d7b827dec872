/*
 * Declares the weight-tracking calls: reading and adding weight records, uploading an image to the
 * weight endpoint, and reading carbohydrate amounts from the diary.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasureResponse;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface WeightClient {

    /**
     * All form fields come from the caller's map, and the result is a list of weight records.
     */
    @FormUrlEncoded
    @POST("weight/get")
    Single<BaseResponse<List<WeightMeasureResponse>>> getWeightMeasures(@FieldMap Map<String, String> parameters);

    /**
     * Returns a raw BaseResponse, so the reply payload is untyped.
     */
    @POST("weight/add")
    @FormUrlEncoded
    Single<BaseResponse> sendWeight(@FieldMap Map<String, String> parameters);

    @Multipart
    @POST("upload/image/weight")
    Single<BaseResponse<ImageDataResponse>> uploadImageWeight(@Part("DeviceId") RequestBody deviceId, @Part MultipartBody.Part image);

    /**
     * Served from the diaryRecord path, although it is declared here beside the weight calls.
     */
    @FormUrlEncoded
    @POST("diaryRecord/getAmountCarbohydrates")
    Single<BaseResponse<List<CarbohydratesMeasureResponse>>> getCarbohydratesMeasures(@FieldMap Map<String, String> parameters);
}
