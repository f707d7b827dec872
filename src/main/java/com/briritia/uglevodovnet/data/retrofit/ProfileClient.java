/*
 * Declares the profile calls, each identified by the device id: reading and editing the profile,
 * marking it premium, and uploading an avatar image.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ProfileClient {

    /**
     * Multipart upload in which the device id travels as its own text part, while the image part
     * carries the name and file name the caller gave it.
     */
    @Multipart
    @POST("upload/image/avatar")
    Single<BaseResponse<ImageDataResponse>> uploadImageForAvatar(@Part("DeviceId") RequestBody deviceId, @Part MultipartBody.Part image);

    /**
     * Every field is sent as text, numbers and dates included, so callers must format height,
     * weights and birthday themselves.
     */
    @POST("profile/edit")
    @FormUrlEncoded
    Single<BaseResponse<Void>> editMyProfile(
            @Field("DeviceId") String deviceId,
            @Field("FirstName") String firstName,
            @Field("LastName") String lastName,
            @Field("Country") String country,
            @Field("City") String city,
            @Field("Sex") String sex,
            @Field("BirthDay") String birthDay,
            @Field("Height") String height,
            @Field("StartWeight") String startWeight,
            @Field("TargetWeight") String targetWeight,
            @Field("Avatar") String avatar,
            @Field("SmallAvatar") String smallAvatar,
            @Field("Phone") String phone
    );

    /**
     * The profile comes back wrapped in a list, so callers pick the entry they need.
     */
    @POST("profile/get")
    @FormUrlEncoded
    Single<BaseResponse<List<User>>> getMyProfile(@Field("DeviceId") String deviceId);

    @POST("profile/setPremium")
    @FormUrlEncoded
    Single<BaseResponse<Void>> setPremium(@Field("DeviceId") String deviceId);
}
