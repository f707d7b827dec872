/*
 * Dagger MembersInjector for SettingsPresenter that fills its preferencesWrapper and router fields
 * from two providers. create builds an instance, injectMembers sets both fields, and the static
 * helpers set one field each. Each call asks its provider for a value, so whether instances are
 * shared depends on the providers.
 */
package com.briritia.uglevodovnet.ui.menu.settings;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  private final Provider<Router> routerProvider;

  public SettingsPresenter_MembersInjector(
      Provider<PreferencesWrapper> preferencesWrapperProvider, Provider<Router> routerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // accepted here.
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SettingsPresenter> create(
      Provider<PreferencesWrapper> preferencesWrapperProvider, Provider<Router> routerProvider) {
    return new SettingsPresenter_MembersInjector(preferencesWrapperProvider, routerProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // A null target throws at once instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(
      SettingsPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectRouter(SettingsPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
