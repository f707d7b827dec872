/*
 * Fills ListMyPresenter's package-private router and preferencesWrapper fields from Provider
 * objects. injectMembers sets both fields, while the static helpers each set one field on a given
 * instance. The presenter's constructor triggers this through the app component.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.my;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ListMyPresenter_MembersInjector implements MembersInjector<ListMyPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ListMyPresenter_MembersInjector(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider fails
    // later, at get().
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<ListMyPresenter> create(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new ListMyPresenter_MembersInjector(routerProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(ListMyPresenter instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null.
   */
  public static void injectRouter(ListMyPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(
      ListMyPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
