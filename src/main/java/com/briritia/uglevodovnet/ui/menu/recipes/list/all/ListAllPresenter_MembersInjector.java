/*
 * Sets the router field of a ListAllPresenter from a Provider, asking the provider once per call.
 * injectMembers rejects a null presenter with a NullPointerException, while the static
 * injectRouter writes the field with no null check.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.all;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ListAllPresenter_MembersInjector implements MembersInjector<ListAllPresenter> {
  private final Provider<Router> routerProvider;

  public ListAllPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ListAllPresenter> create(Provider<Router> routerProvider) {
    return new ListAllPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(ListAllPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(ListAllPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
