/*
 * Sets the presenter's router and preferencesWrapper fields from Dagger providers. injectMembers
 * fills both fields at once, while the static helpers each fill one field from a provider passed
 * in.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.recipes_list;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class RecipesPresenter_MembersInjector implements MembersInjector<RecipesPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public RecipesPresenter_MembersInjector(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is accepted
    // here and fails at the first injection.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  @Override
  public void injectMembers(RecipesPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share a router depends on the
    // provider's scope.
    instance.router = routerProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static MembersInjector<RecipesPresenter> create(
      Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new RecipesPresenter_MembersInjector(routerProvider, preferencesWrapperProvider);
  }

  /**
   * Unlike injectMembers, the static helpers do not check instance for null.
   */
  public static void injectRouter(RecipesPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(
      RecipesPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
