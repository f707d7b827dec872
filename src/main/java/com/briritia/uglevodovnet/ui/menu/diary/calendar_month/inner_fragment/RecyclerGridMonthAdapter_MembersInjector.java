/*
 * Sets the Router field of a RecyclerGridMonthAdapter from a Provider. injectMembers rejects a
 * null instance with a NullPointerException, while the static injectRouter assigns without that
 * check.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class RecyclerGridMonthAdapter_MembersInjector implements MembersInjector<RecyclerGridMonthAdapter> {
  private final Provider<Router> routerProvider;

  public RecyclerGridMonthAdapter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<RecyclerGridMonthAdapter> create(Provider<Router> routerProvider) {
    return new RecyclerGridMonthAdapter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(RecyclerGridMonthAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether the adapter shares a Router is up to
    // the provider.
    instance.router = routerProvider.get();
  }

  public static void injectRouter(RecyclerGridMonthAdapter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
