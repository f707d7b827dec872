/*
 * Dagger members injector that sets the presenter's package-visible router field from a provider.
 * injectMembers rejects a null instance and then calls get() on every injection. Each presenter
 * therefore receives whatever router the provider yields at that moment. The static injectRouter
 * does the same assignment without the null check.
 */
package com.briritia.uglevodovnet.ui.menu.faq.concrete;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ConcretePresenter_MembersInjector implements MembersInjector<ConcretePresenter> {
  private final Provider<Router> routerProvider;

  public ConcretePresenter_MembersInjector(Provider<Router> routerProvider) {

    // The assert only runs when assertions are enabled, so the null check does not happen
    // otherwise.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ConcretePresenter> create(Provider<Router> routerProvider) {
    return new ConcretePresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(ConcretePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(ConcretePresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
