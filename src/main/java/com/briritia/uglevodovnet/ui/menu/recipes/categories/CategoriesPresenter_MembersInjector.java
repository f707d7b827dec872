/*
 * Fills the two @Inject fields of CategoriesPresenter from providers. injectMembers sets both
 * fields at once and rejects a null instance, while each static method sets one field. Every call
 * takes a fresh get() from the provider, so whether presenters share a PreferencesWrapper or
 * Router depends on how those providers are scoped.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CategoriesPresenter_MembersInjector
    implements MembersInjector<CategoriesPresenter> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  private final Provider<Router> routerProvider;

  public CategoriesPresenter_MembersInjector(
      Provider<PreferencesWrapper> preferencesWrapperProvider, Provider<Router> routerProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails only when an injection calls get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CategoriesPresenter> create(
      Provider<PreferencesWrapper> preferencesWrapperProvider, Provider<Router> routerProvider) {
    return new CategoriesPresenter_MembersInjector(preferencesWrapperProvider, routerProvider);
  }

  @Override
  public void injectMembers(CategoriesPresenter instance) {
    if (instance == null) {
      // Throws right away instead of failing on the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(
      CategoriesPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectRouter(CategoriesPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
