/*
 * Turns login, registration and password-recovery models into string-keyed request maps and sends
 * them through the authentication client. After a successful login or registration, it stores the
 * device id the server returns in preferences. Being logged in means only that a stored device id
 * exists, so a successful login or register is what makes isLogIn return true. The constructor
 * fills the fields by injection and then fetches the client from the injected ApiService.
 */
package com.briritia.uglevodovnet.data.authentication;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.AuthenticationClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.models.LoginModel;
import com.briritia.uglevodovnet.ui.models.RegisterModel;
import com.briritia.uglevodovnet.ui.models.SendPasswordModel;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AuthenticationRepository implements IAuthenticationRepository {

    @Inject
    ApiService apiService;
    @Inject
    PreferencesWrapper preferencesWrapper;
    private AuthenticationClient client;

    /**
     * Injection must run first, because apiService is null until inject fills it and the next line
     * would fail.
     */
    public AuthenticationRepository() {
        Components.getAppComponent().inject(this);
        client = apiService.getAuthenticationClient();
    }

    @Override
    public Single<BaseResponse<DeviceId>> login(LoginModel loginModel) {
        // fromCallable defers the mapping, including the Firebase token read from preferences,
        // until subscription. saveDeviceId runs only when the server call succeeds.
        return Single.fromCallable(() -> loginModel)
                .map(this::loginRequestMap)
                .flatMap(map -> client.login(map))
                .doOnSuccess(deviceIdBaseResponse -> preferencesWrapper.saveDeviceId(deviceIdBaseResponse.getData().getDeviceId()));
    }

    @Override
    public Single<BaseResponse<DeviceId>> register(RegisterModel registerViewModel) {
        return Single.fromCallable(() -> registerViewModel)
                .map(this::registerRequestMap)
                .flatMap(map -> client.register(map))
                .doOnSuccess(deviceIdBaseResponse -> preferencesWrapper.saveDeviceId(deviceIdBaseResponse.getData().getDeviceId()));
    }

    @Override
    public Single<BaseResponse> recoverPassword(SendPasswordModel sendPasswordModel) {
        return Single.fromCallable(() -> sendPasswordModel)
                .map(this::sendPasswordRequestMap)
                .flatMap(map -> client.passwordRecovery(map));
    }

    @Override
    public String getDeviceId() {
        return preferencesWrapper.getDeviceId();
    }

    @Override
    public boolean isLogIn() {
        return preferencesWrapper.getDeviceId() != null;
    }

    /**
     * The model's password goes under the PASSWORD_HASH key exactly as getPassword returns it.
     */
    final Map<String, String> loginRequestMap(LoginModel loginModel) {
        Map<String, String> outMap = new HashMap<>();
        outMap.put(AuthMapperConstants.EMAIL, loginModel.getLogin());
        outMap.put(AuthMapperConstants.PASSWORD_HASH, loginModel.getPassword());
        outMap.put(AuthMapperConstants.TOKEN, preferencesWrapper.loadFirebaseToken());
        return outMap;
    }

    final Map<String, String> registerRequestMap(RegisterModel registerViewModel) {
        // Starts from the login map, so the result holds the email, password hash and token plus
        // the confirmation field.
        Map<String, String> outMap = loginRequestMap(registerViewModel);
        outMap.put(AuthMapperConstants.PASSWORD_CONFIRM, registerViewModel.getPasswordConfirm());
        outMap.put(AuthMapperConstants.TOKEN, preferencesWrapper.loadFirebaseToken());
        return outMap;
    }

    /**
     * Recovery sends only the email, with no password or token.
     */
    final Map<String, String> sendPasswordRequestMap(SendPasswordModel sendPasswordModel) {
        Map<String, String> outMap = new HashMap<>();
        outMap.put(AuthMapperConstants.EMAIL, sendPasswordModel.getEmail());
        return outMap;
    }
}
