/*
 * Fills the three injected fields of a WeightRepository (API service, preferences wrapper and
 * database helper) from Dagger providers. The providers are stored once, at construction or
 * through create. injectMembers then reads each provider once per call, so each provider's own
 * scoping decides whether instances are shared between repositories. The static inject methods set
 * a single field from a provider passed in by the caller.
 */
package com.briritia.uglevodovnet.data.menu.weight;

import com.briritia.uglevodovnet.data.database.DatabaseHelper;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightRepository_MembersInjector implements MembersInjector<WeightRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * The null checks are assert statements, so they run only when the JVM has assertions enabled.
   * Otherwise a null provider only shows up later, as a NullPointerException inside injectMembers.
   */
  public WeightRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<WeightRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new WeightRepository_MembersInjector(
        apiServiceProvider, preferencesWrapperProvider, databaseHelperProvider);
  }

  /**
   * Rejects a null target up front with an explicit message, then assigns the fields in this
   * order: API service, preferences wrapper, database helper.
   */
  @Override
  public void injectMembers(WeightRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectApiService(
      WeightRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(
      WeightRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectDatabaseHelper(
      WeightRepository instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
