/*
 * Supplies the ApiService binding. Because it is @Singleton, the component creates it once per
 * component instance and gives that same object to every requester.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import android.support.annotation.NonNull;

import com.briritia.uglevodovnet.data.retrofit.ApiService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UtilsModule {

    @Singleton
    @Provides
    @NonNull
    public ApiService getApiService() {
        return new ApiService();
    }


}
