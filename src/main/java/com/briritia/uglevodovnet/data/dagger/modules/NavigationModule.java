/*
 * Serves Cicerone's NavigatorHolder and Router from the single Cicerone built in the constructor.
 * For one module instance the two form a linked pair: commands given to the Router reach whichever
 * navigator is set on the holder.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import android.support.annotation.NonNull;

import dagger.Provides;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

@dagger.Module
public class NavigationModule {

    private Cicerone<Router> cicerone;

    public NavigationModule() {
        cicerone = Cicerone.create();
    }

    @Provides
    @NonNull
    public NavigatorHolder getNavigatorHolder() {
        return cicerone.getNavigatorHolder();
    }

    @Provides
    @NonNull
    public Router getRouter() {
        return cicerone.getRouter();
    }

}
