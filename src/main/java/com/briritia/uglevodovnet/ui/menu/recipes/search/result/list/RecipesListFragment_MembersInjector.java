/*
 * Sets the Router field of a RecipesListFragment from a Provider, through Dagger's MembersInjector
 * interface or the static injectRouter. Each call stores a new provider.get() result.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.result.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class RecipesListFragment_MembersInjector implements MembersInjector<RecipesListFragment> {
    private final Provider<Router> routerProvider;

    public RecipesListFragment_MembersInjector(Provider<Router> routerProvider) {
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    @Override
    public void injectMembers(RecipesListFragment instance) {
        // A null instance is rejected with an explicit NullPointerException; injectRouter has no
        // such check and fails on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.router = this.routerProvider.get();
        }
    }

    public static MembersInjector<RecipesListFragment> create(Provider<Router> routerProvider) {
        return new RecipesListFragment_MembersInjector(routerProvider);
    }

    public static void injectRouter(RecipesListFragment instance, Provider<Router> routerProvider) {
        instance.router = routerProvider.get();
    }
}
