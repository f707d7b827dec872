/*
 * Sets a LoginPresenter's router from a Provider of Router: the constructor or create keeps the
 * provider, then injectMembers or the static injectRouter writes the field, calling get once on
 * each call.
 */
package com.briritia.uglevodovnet.ui.authentication.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Sets LoginPresenter.router from a Provider, so that field cannot be private.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Router> routerProvider;

  public LoginPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<Router> routerProvider) {
    return new LoginPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null presenter fails here, before the provider is asked for a router.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  /**
   * Takes its provider per call, so it needs no injector instance.
   */
  public static void injectRouter(LoginPresenter instance,
      Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
