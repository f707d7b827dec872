/*
 * Dagger members injector that sets ProfileRepository's apiService and preferencesWrapper fields
 * from two providers. injectMembers rejects a null instance and then sets both fields in turn;
 * each static inject method sets a single field and skips the null check.
 */
package com.briritia.uglevodovnet.data.menu.profile;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileRepository_MembersInjector implements MembersInjector<ProfileRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ProfileRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts check the providers only when JVM assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<ProfileRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new ProfileRepository_MembersInjector(apiServiceProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(ProfileRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from its provider anew; the repository constructor needs apiService
    // set here before it asks for the profile client.
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Sets this one field only; preferencesWrapper keeps whatever value it already had.
   */
  public static void injectApiService(ProfileRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(ProfileRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
