/*
 * Sets ListPresenter's PreferencesWrapper and Router fields from two Dagger Providers. The
 * constructor or create keeps both providers, and injectMembers fills both fields at once, asking
 * each provider for a value on every call. The static inject methods set one field each.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ListPresenter_MembersInjector implements MembersInjector<ListPresenter> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  private final Provider<Router> routerProvider;

  public ListPresenter_MembersInjector(
      Provider<PreferencesWrapper> preferencesWrapperProvider,
      Provider<Router> routerProvider) {  
    // Each assert runs only when Java assertions are enabled, so a null provider may be kept and
    // fail later at get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ListPresenter> create(
      Provider<PreferencesWrapper> preferencesWrapperProvider,
      Provider<Router> routerProvider) {  
      return new ListPresenter_MembersInjector(preferencesWrapperProvider, routerProvider);
  }

  @Override
  public void injectMembers(ListPresenter instance) {  
    // A null target throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fills the preferences field first, then the router; if either provider throws, the fields
    // set so far stay set.
    instance.preferencesWrapper = preferencesWrapperProvider.get();
    instance.router = routerProvider.get();
  }

  /**
   * Sets only this field, with no null check on the instance.
   */
  public static void injectPreferencesWrapper(ListPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectRouter(ListPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
