/*
 * Provides one shared PreferencesWrapper and one DatabaseHelper per component, both built on the
 * application context.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import android.content.Context;
import android.support.annotation.NonNull;

import com.briritia.uglevodovnet.data.database.DatabaseHelper;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    private Context context;

    public AppModule(Context context) {
        // Only the application context is kept, so the singletons do not hold on to the activity
        // or service that built the module.
        this.context = context.getApplicationContext();
    }

    @Singleton
    @Provides
    @NonNull
    public PreferencesWrapper getAppPreferences() {
        return new PreferencesWrapper(context);
    }

    @Singleton
    @Provides
    @NonNull
    public DatabaseHelper getDatabaseHelper() {
        return new DatabaseHelper(context);
    }
}
