/*
 * Fills the presenter's injected Router field from a provider. injectMembers throws a
 * NullPointerException for a null presenter and otherwise takes a value from the provider on each
 * call. injectRouter makes the same assignment without the null check.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.quick_adding_to_diary;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class QuickAddingToDiaryPresenter_MembersInjector implements MembersInjector<QuickAddingToDiaryPresenter> {
    private final Provider<Router> routerProvider;

    public QuickAddingToDiaryPresenter_MembersInjector(Provider<Router> routerProvider) {
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<QuickAddingToDiaryPresenter> create(Provider<Router> routerProvider) {
        return new QuickAddingToDiaryPresenter_MembersInjector(routerProvider);
    }

    public void injectMembers(QuickAddingToDiaryPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call replaces any router already set on the presenter.
            instance.router = this.routerProvider.get();
        }
    }

    public static void injectRouter(QuickAddingToDiaryPresenter instance, Provider<Router> routerProvider) {
        instance.router = routerProvider.get();
    }
}
