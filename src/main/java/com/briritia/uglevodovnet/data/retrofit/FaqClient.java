/*
 * Fetches the FAQ entries for one area as a list, posting the area id as the AreaId form field.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.FaqResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FaqClient {

    @FormUrlEncoded
    @POST("faq/get")
    Single<BaseResponse<List<FaqResponse>>> getItems(@Field("AreaId") int areaId);
}
