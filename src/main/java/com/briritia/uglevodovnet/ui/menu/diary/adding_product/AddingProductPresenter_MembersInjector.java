/*
 * Sets the presenter's router field from a Provider. The constructor and create store the
 * provider, and injectMembers rejects a null presenter. Each injection asks the provider for a
 * value again.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AddingProductPresenter_MembersInjector implements MembersInjector<AddingProductPresenter> {
    private final Provider<Router> routerProvider;

    public AddingProductPresenter_MembersInjector(Provider<Router> routerProvider) {
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<AddingProductPresenter> create(Provider<Router> routerProvider) {
        return new AddingProductPresenter_MembersInjector(routerProvider);
    }

    @Override
    public void injectMembers(AddingProductPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.router = routerProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this skips the null check, so a null instance fails on the field
     * assignment.
     */
    public static void injectRouter(AddingProductPresenter instance, Provider<Router> routerProvider) {
        instance.router = routerProvider.get();
    }
}
