/*
 * Dagger members injector for NotificationsPresenter. It fills the package-visible router field
 * from the given provider. Both the instance method and the static helper do the same single
 * assignment. The presenter's constructor triggers this through the app component.
 */
package com.briritia.uglevodovnet.ui.menu.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class NotificationsPresenter_MembersInjector
    implements MembersInjector<NotificationsPresenter> {
  private final Provider<Router> routerProvider;

  public NotificationsPresenter_MembersInjector(Provider<Router> routerProvider) {
    // This check runs only when JVM assertions are enabled.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<NotificationsPresenter> create(Provider<Router> routerProvider) {
    return new NotificationsPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(NotificationsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(
      NotificationsPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
