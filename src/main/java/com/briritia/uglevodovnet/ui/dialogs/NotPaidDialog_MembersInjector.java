/*
 * Sets the router field of a NotPaidDialog from a Router provider. This happens either through an
 * injector built by create or through the static injectRouter, which has no null check on the
 * instance. The provider is asked again on every injection rather than once at construction.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class NotPaidDialog_MembersInjector implements MembersInjector<NotPaidDialog> {
  private final Provider<Router> routerProvider;

  public NotPaidDialog_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<NotPaidDialog> create(Provider<Router> routerProvider) {
    return new NotPaidDialog_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(NotPaidDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(NotPaidDialog instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
