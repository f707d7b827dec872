/*
 * Assigns NotLoggedDialog's package-private router field from a Provider. create wraps a provider,
 * and injectMembers rejects a null instance and then calls get() on each injection. The static
 * injectRouter does the same assignment without the null check.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class NotLoggedDialog_MembersInjector implements MembersInjector<NotLoggedDialog> {
    private final Provider<Router> routerProvider;

    public NotLoggedDialog_MembersInjector(final Provider<Router> routerProvider) {
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<NotLoggedDialog> create(final Provider<Router> routerProvider) {
        return new NotLoggedDialog_MembersInjector(routerProvider);
    }

    @Override
    public void injectMembers(final NotLoggedDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() on each injection, so each dialog receives whatever instance the
            // provider returns at that moment.
            instance.router = routerProvider.get();
        }
    }

    public static void injectRouter(final NotLoggedDialog instance, final Provider<Router> routerProvider) {
        instance.router = routerProvider.get();
    }
}
