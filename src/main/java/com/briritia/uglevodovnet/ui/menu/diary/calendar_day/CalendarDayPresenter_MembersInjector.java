/*
 * Supplies the calendar day presenter's injected Router from a provider. injectMembers throws a
 * NullPointerException for a null presenter and otherwise assigns a value fetched from the
 * provider. The static injectRouter assigns the same way but skips the null check.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CalendarDayPresenter_MembersInjector implements MembersInjector<CalendarDayPresenter> {
    private final Provider<Router> routerProvider;

    public CalendarDayPresenter_MembersInjector(Provider<Router> routerProvider) {
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<CalendarDayPresenter> create(Provider<Router> routerProvider) {
        return new CalendarDayPresenter_MembersInjector(routerProvider);
    }

    public void injectMembers(CalendarDayPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fetched anew from the provider on every injection.
            instance.router = this.routerProvider.get();
        }
    }

    public static void injectRouter(CalendarDayPresenter instance, Provider<Router> routerProvider) {
        instance.router = routerProvider.get();
    }
}
