/*
 * Sets the preferencesWrapper field of a CalendarMonthRepository from a Provider. It is built
 * through create or the constructor, and it assigns the package-visible field directly, either in
 * injectMembers or in the static single-field method.
 */
package com.briritia.uglevodovnet.data.menu.diary.calendar_month;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarMonthRepository_MembersInjector implements MembersInjector<CalendarMonthRepository> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public CalendarMonthRepository_MembersInjector(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // The check applies only with assertions enabled; a null provider otherwise fails at the first
    // get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<CalendarMonthRepository> create(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new CalendarMonthRepository_MembersInjector(preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(CalendarMonthRepository instance) {
    // Rejecting null here gives a clear message before the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Takes the provider per call and does not check the instance for null.
   */
  public static void injectPreferencesWrapper(CalendarMonthRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
