/*
 * Fills ProfilePresenter's two @Inject fields, router and preferencesWrapper, from providers given
 * at creation. injectMembers takes a fresh value from each provider on every call. The static
 * helpers each set a single field and skip the null-instance check.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_fragment;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ProfilePresenter_MembersInjector(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise null providers are
    // accepted and fail later, inside injectMembers.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new ProfilePresenter_MembersInjector(routerProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectRouter(
      ProfilePresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(
      ProfilePresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
