package com.briritia.uglevodovnet.data.dagger;

import android.content.Context;

import com.briritia.uglevodovnet.data.dagger.modules.AppModule;

/**
 * Holds the one component of the app. init must run before anything asks for it.
 */
public class Components {

    private static AppComponent appComponent;

    public static void init(Context context) {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(context))
                .build();
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
