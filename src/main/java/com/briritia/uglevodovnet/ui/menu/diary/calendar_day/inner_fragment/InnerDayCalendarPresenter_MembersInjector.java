/*
 * Assigns the presenter's router field from a Provider. injectMembers rejects a null presenter
 * with a NullPointerException and otherwise reads the provider on each call, while injectRouter
 * does the same assignment without the null check.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_day.inner_fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class InnerDayCalendarPresenter_MembersInjector implements MembersInjector<InnerDayCalendarPresenter> {

  private final Provider<Router> routerProvider;

  public InnerDayCalendarPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<InnerDayCalendarPresenter> create(
      Provider<Router> routerProvider) {
    return new InnerDayCalendarPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(InnerDayCalendarPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, so it is assigned directly.
    instance.router = routerProvider.get();
  }

  public static void injectRouter(InnerDayCalendarPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
