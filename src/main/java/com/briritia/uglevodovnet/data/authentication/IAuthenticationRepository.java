package com.briritia.uglevodovnet.data.authentication;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.ui.models.LoginModel;
import com.briritia.uglevodovnet.ui.models.RegisterModel;
import com.briritia.uglevodovnet.ui.models.SendPasswordModel;

import io.reactivex.Single;

/**
 * login and register resolve with the server's device id; getDeviceId and isLogIn read the stored
 * one.
 */
public interface IAuthenticationRepository {

    Single<BaseResponse<DeviceId>> login(LoginModel loginModel);

    Single<BaseResponse<DeviceId>> register(RegisterModel registerModel);

    Single<BaseResponse> recoverPassword(SendPasswordModel sendPasswordModel);

    String getDeviceId();

    boolean isLogIn();

}
