/*
 * Fills SettingsRepository's apiService and preferencesWrapper fields from Dagger providers.
 * create and the constructor keep both providers. injectMembers pulls one value from each and
 * assigns them directly to the repository's package-visible fields. The two static helpers set one
 * field each.
 */
package com.briritia.uglevodovnet.data.menu.settings;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsRepository_MembersInjector implements MembersInjector<SettingsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public SettingsRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // Checked only with JVM assertions on. Otherwise a null provider is kept until its get call
    // throws.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<SettingsRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new SettingsRepository_MembersInjector(apiServiceProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(SettingsRepository instance) {
    // Refuses a null target before touching either provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before the repository's constructor goes on to read apiService.
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectApiService(
      SettingsRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(
      SettingsRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
