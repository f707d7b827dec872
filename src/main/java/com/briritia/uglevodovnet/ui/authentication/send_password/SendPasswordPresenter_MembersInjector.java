/*
 * Sets the package-visible router field of SendPasswordPresenter from a Provider; router is the
 * only member this injector fills. injectMembers rejects a null presenter, while the static
 * injectRouter makes the same assignment without that check.
 */
package com.briritia.uglevodovnet.ui.authentication.send_password;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class SendPasswordPresenter_MembersInjector implements MembersInjector<SendPasswordPresenter> {
  private final Provider<Router> routerProvider;

  public SendPasswordPresenter_MembersInjector(Provider<Router> routerProvider) {
    // This check only runs when Java assertions are enabled.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SendPasswordPresenter> create(
      Provider<Router> routerProvider) {
    return new SendPasswordPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(SendPasswordPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call.
    instance.router = routerProvider.get();
  }

  public static void injectRouter(SendPasswordPresenter instance,
      Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
