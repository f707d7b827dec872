/*
 * Clears the user's profile on the server by device id and reports whether the account was bought.
 * The constructor injects the fields first and then reads the settings client from the API
 * service.
 */
package com.briritia.uglevodovnet.data.menu.settings;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.SettingsClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentRepository;

import io.reactivex.Single;

import javax.inject.Inject;

public class SettingsRepository extends BaseFragmentRepository implements ISettingsRepository {

    @Inject
    ApiService apiService;
    @Inject
    PreferencesWrapper preferencesWrapper;
    private SettingsClient client;

    public SettingsRepository() {
        Components.getAppComponent().inject(this);
        // Relies on the injection just above having set apiService. Reading it earlier would throw
        // a NullPointerException.
        client = apiService.getSettingsClient();
    }


    @Override
    public Single<BaseResponse<Void>> cleanProfile() {
        // The device id is read only on subscription and then passed to the client through
        // flatMap. If the read throws or returns null, the Single fails.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
               .flatMap(it -> client.cleanProfile(it));
    }

    @Override
    public boolean isUserBuyAccount() {
       return preferencesWrapper.isUserBuyAccount();
    }
}
