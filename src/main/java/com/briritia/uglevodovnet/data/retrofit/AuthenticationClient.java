/*
 * Declares the form-encoded authentication calls, each taking a caller-built field map and
 * emitting a single response.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.authentication.DeviceId;
import com.briritia.uglevodovnet.data.models.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthenticationClient {

    /**
     * Returns a raw BaseResponse, so its payload is untyped, while registration and login below
     * carry a DeviceId.
     */
    @POST("auth/passwordRecovery/2")
    @FormUrlEncoded
    Single<BaseResponse> passwordRecovery(@FieldMap Map<String, String> parameters);

    @POST("auth/registration/2")
    @FormUrlEncoded
    Single<BaseResponse<DeviceId>> register(@FieldMap Map<String, String> parameters);

    @POST("auth/login/2")
    @FormUrlEncoded
    Single<BaseResponse<DeviceId>> login(@FieldMap Map<String, String> parameters);
}
