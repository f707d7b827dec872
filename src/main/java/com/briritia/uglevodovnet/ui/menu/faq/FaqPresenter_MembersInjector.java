/*
 * Assigns FaqPresenter's Router field from a Provider; injectMembers refuses a null instance,
 * while the static injectRouter assigns without that check.
 */
package com.briritia.uglevodovnet.ui.menu.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class FaqPresenter_MembersInjector implements MembersInjector<FaqPresenter> {
  /**
   * Kept from construction; a null provider is stopped only by the assert, which runs only when
   * assertions are enabled.
   */
  private final Provider<Router> routerProvider;

  public FaqPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<FaqPresenter> create(Provider<Router> routerProvider) {
    return new FaqPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(FaqPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(FaqPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
