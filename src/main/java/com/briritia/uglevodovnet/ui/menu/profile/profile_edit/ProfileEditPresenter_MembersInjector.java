/*
 * Fills the presenter's three @Inject fields (router, API service and preferences wrapper) from
 * Dagger providers. injectMembers sets all three at once, and the static helpers set one field
 * each.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_edit;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ProfileEditPresenter_MembersInjector implements MembersInjector<ProfileEditPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ProfileEditPresenter_MembersInjector(
      Provider<Router> routerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up
    // later, as a failure when get is called.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<ProfileEditPresenter> create(
      Provider<Router> routerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new ProfileEditPresenter_MembersInjector(
        routerProvider, apiServiceProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(ProfileEditPresenter instance) {
    if (instance == null) {
      // A null target fails here at once with a clear message, instead of failing on the first
      // field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked on every injection, and its binding decides whether the instance is
    // shared.
    instance.router = routerProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Sets only the router and leaves the other fields as they are.
   */
  public static void injectRouter(ProfileEditPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectApiService(
      ProfileEditPresenter instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectPreferencesWrapper(
      ProfileEditPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
