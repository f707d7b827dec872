/*
 * Fills the repository's ApiService and PreferencesWrapper fields from their providers. This is
 * done either all at once through injectMembers or one field at a time through the static helpers.
 */
package com.briritia.uglevodovnet.ui.menu.diary.calendar_month.inner_fragment;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InnerMonthCalendarRepository_MembersInjector
    implements MembersInjector<InnerMonthCalendarRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public InnerMonthCalendarRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider shows up
    // later, as a failure at get.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<InnerMonthCalendarRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new InnerMonthCalendarRepository_MembersInjector(
        apiServiceProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(InnerMonthCalendarRepository instance) {
    // A null repository fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository's constructor reads apiService right after injection, so this field must be
    // set before that point.
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * The static helpers set one field each without building an injector, and they do not check the
   * instance for null.
   */
  public static void injectApiService(
      InnerMonthCalendarRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(
      InnerMonthCalendarRepository instance,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
