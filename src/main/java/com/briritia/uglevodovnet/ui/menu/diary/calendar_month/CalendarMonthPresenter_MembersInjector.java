/*
 * Fills the presenter's router field from a provider, either through an injector instance or
 * through the static helper.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CalendarMonthPresenter_MembersInjector
    implements MembersInjector<CalendarMonthPresenter> {
  private final Provider<Router> routerProvider;

  public CalendarMonthPresenter_MembersInjector(Provider<Router> routerProvider) {
    // The assert is checked only when assertions are enabled. Otherwise a null provider fails
    // later, at the get call.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CalendarMonthPresenter> create(Provider<Router> routerProvider) {
    return new CalendarMonthPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(CalendarMonthPresenter instance) {
    // A null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  /**
   * This sets the router on a given instance without building an injector, and it does not check
   * the instance for null.
   */
  public static void injectRouter(
      CalendarMonthPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
