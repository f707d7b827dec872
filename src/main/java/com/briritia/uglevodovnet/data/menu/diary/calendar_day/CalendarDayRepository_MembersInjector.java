/*
 * Fills the preferencesWrapper field of a CalendarDayRepository from a Provider. The repository's
 * constructor triggers this through the app component. Either injectMembers or the static
 * single-field method sets the package-visible field directly.
 */
package com.briritia.uglevodovnet.data.menu.diary.calendar_day;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarDayRepository_MembersInjector implements MembersInjector<CalendarDayRepository> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public CalendarDayRepository_MembersInjector(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // A null provider is only caught when assertions are enabled; otherwise it surfaces at the
    // first get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<CalendarDayRepository> create(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new CalendarDayRepository_MembersInjector(preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(CalendarDayRepository instance) {
    // A null instance is rejected with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * This static form takes the provider on each call and skips the null check on the instance.
   */
  public static void injectPreferencesWrapper(CalendarDayRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
