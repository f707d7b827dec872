/*
 * Fills MainActivity's navigatorHolder and preferencesWrapper fields from Dagger providers when a
 * component injects an activity instance. The fields are assigned directly, so they must be
 * visible within this package. Each injectMembers call takes new values from both providers. The
 * static helpers assign a single field, leaving the other as it was.
 */
package com.briritia.uglevodovnet.ui.base;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public MainActivity_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails
    // later, in get.
    assert navigatorHolderProvider != null;
    this.navigatorHolderProvider = navigatorHolderProvider;  
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {  
      return new MainActivity_MembersInjector(navigatorHolderProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // A null activity is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigatorHolder = navigatorHolderProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectNavigatorHolder(MainActivity instance, Provider<NavigatorHolder> navigatorHolderProvider) {
    instance.navigatorHolder = navigatorHolderProvider.get();
  }

  public static void injectPreferencesWrapper(MainActivity instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
