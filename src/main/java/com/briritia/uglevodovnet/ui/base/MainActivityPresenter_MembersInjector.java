/*
 * Fills the presenter's router and preferencesWrapper fields from Dagger providers. A component
 * calls injectMembers with a presenter instance, and each call takes fresh values from the
 * providers. The static helpers let a caller set one field at a time. The fields are
 * package-visible so that this class, which sits in the same package, can assign them directly.
 */
package com.briritia.uglevodovnet.ui.base;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  private final Provider<Router> routerProvider;
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public MainActivityPresenter_MembersInjector(
      Provider<Router> routerProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {  
    // Assertions run only when the JVM enables them, so a null provider is otherwise stored
    // without a check.
    assert routerProvider != null;
    this.routerProvider = routerProvider;  
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<MainActivityPresenter> create(
      Provider<Router> routerProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {  
      return new MainActivityPresenter_MembersInjector(routerProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(MainActivityPresenter instance) {  
    // Fails fast, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Sets only the router, leaving preferencesWrapper unchanged.
   */
  public static void injectRouter(MainActivityPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(MainActivityPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
