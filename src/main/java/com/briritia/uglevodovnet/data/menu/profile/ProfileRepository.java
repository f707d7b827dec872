/*
 * Fetches the current user's profile from the API by device id and caches it through
 * PreferencesWrapper, reads that cached profile back, and sends a premium request. The constructor
 * injects ApiService and PreferencesWrapper and only then takes the profile client from
 * ApiService, so injection must come first.
 */
package com.briritia.uglevodovnet.data.menu.profile;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.CustomHttpException;
import com.briritia.uglevodovnet.data.retrofit.ProfileClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentRepository;

import io.reactivex.Single;

import javax.inject.Inject;

public class ProfileRepository extends BaseFragmentRepository implements IProfileRepository {

    @Inject
    ApiService apiService;

    @Inject
    PreferencesWrapper preferencesWrapper;

    private ProfileClient profileClient;

    public ProfileRepository() {
        Components.getAppComponent().inject(this);
        profileClient = apiService.getProfileClient();
    }

    @Override
    public Single<User> loadProfile() {
        // The device id is read at subscription; the first item of the response data becomes the
        // user, which is saved before the subscriber receives it.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> profileClient.getMyProfile(deviceId))
                .map(baseResponse -> baseResponse.getData().get(0))
                .doOnSuccess(user -> preferencesWrapper.saveUserInfo(user))
                .doOnError(throwable -> {
                    // Only a CustomHttpException with code 9 triggers saveAnonimInfo; in every
                    // case the error still reaches the subscriber.
                    if (throwable instanceof CustomHttpException && ((CustomHttpException) throwable).code == 9) {
                        preferencesWrapper.saveAnonimInfo();
                    }
                });
    }

    @Override
    public Single<User> getSavedProfile() {
        return Single.create(emitter -> {
            User user = preferencesWrapper.loadUserInfo();
            // When nothing is saved the emitter is never signalled, so the Single neither succeeds
            // nor errors.
            if (user != null) {
                emitter.onSuccess(user);
            }
        });
    }

    @Override
    public Single<BaseResponse<Void>> setPremium() {
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(profileClient::setPremium);
    }
}
