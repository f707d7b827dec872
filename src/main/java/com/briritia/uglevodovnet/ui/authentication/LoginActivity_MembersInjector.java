/*
 * Dagger members injector for LoginActivity that holds one Provider per injected field.
 * injectMembers takes whatever each provider returns and assigns it straight to navigatorHolder
 * and preferencesWrapper. Direct assignment works because both fields are package-private and this
 * class shares LoginActivity's package.
 */
package com.briritia.uglevodovnet.ui.authentication;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public LoginActivity_MembersInjector(Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert navigatorHolderProvider != null;
    this.navigatorHolderProvider = navigatorHolderProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new LoginActivity_MembersInjector(navigatorHolderProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity is rejected with an explicit exception before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigatorHolder = navigatorHolderProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Sets only this one field from the given provider, leaving preferencesWrapper untouched.
   */
  public static void injectNavigatorHolder(LoginActivity instance,
      Provider<NavigatorHolder> navigatorHolderProvider) {
    instance.navigatorHolder = navigatorHolderProvider.get();
  }

  public static void injectPreferencesWrapper(LoginActivity instance,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
