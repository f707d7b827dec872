/*
 * Sets a RegistrationPresenter's router from a Provider of Router: the constructor or create keeps
 * the provider, then injectMembers or the static injectRouter writes the field, calling get once
 * on each call.
 */
package com.briritia.uglevodovnet.ui.authentication.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Sets RegistrationPresenter.router from a Provider, so that field cannot be private.
 */
public final class RegistrationPresenter_MembersInjector implements MembersInjector<RegistrationPresenter> {
  private final Provider<Router> routerProvider;

  public RegistrationPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<RegistrationPresenter> create(
      Provider<Router> routerProvider) {
    return new RegistrationPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // A null presenter fails here, before the provider is asked for a router.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  /**
   * Takes its provider per call, so it needs no injector instance to be built first.
   */
  public static void injectRouter(RegistrationPresenter instance,
      Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
