/*
 * Stores the current Firebase instance token in preferences whenever it is refreshed. The wrapper
 * is injected in onCreate, which runs before any refresh callback.
 */
package com.briritia.uglevodovnet.data.firebase;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

public class FirebaseTokenService extends FirebaseInstanceIdService {

    @Inject PreferencesWrapper preferencesWrapper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen before onTokenRefresh, or preferencesWrapper stays null.
        Components.getAppComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        preferencesWrapper.saveFirebaseToken(refreshedToken);
    }
}
