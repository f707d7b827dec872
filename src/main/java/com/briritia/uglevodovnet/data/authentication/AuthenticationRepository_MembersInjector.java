/*
 * Dagger members injector that fills AuthenticationRepository's package-visible apiService and
 * preferencesWrapper fields from providers. injectMembers calls get on both providers each time it
 * runs, while the static helpers set one field each.
 */
package com.briritia.uglevodovnet.data.authentication;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationRepository_MembersInjector implements MembersInjector<AuthenticationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public AuthenticationRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails later,
    // at injection time.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<AuthenticationRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new AuthenticationRepository_MembersInjector(apiServiceProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(AuthenticationRepository instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check instance for null, so a null target
   * throws on the field write.
   */
  public static void injectApiService(AuthenticationRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(AuthenticationRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
