/*
 * Sets the router and preferencesWrapper fields of a CategoriesMyPresenter from two Providers.
 * injectMembers fills both fields in one call and rejects a null presenter with a
 * NullPointerException, while each static helper fills one field with no null check. Every
 * injection asks the provider again, so sharing depends on how the provider is scoped.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.my;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CategoriesMyPresenter_MembersInjector implements MembersInjector<CategoriesMyPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public CategoriesMyPresenter_MembersInjector(Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // throws a NullPointerException on the first injection.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<CategoriesMyPresenter> create(Provider<Router> routerProvider, Provider<PreferencesWrapper> preferencesWrapperProvider) {  
      return new CategoriesMyPresenter_MembersInjector(routerProvider, preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(CategoriesMyPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  public static void injectRouter(CategoriesMyPresenter instance, Provider<Router> routerProvider) {  
    instance.router = routerProvider.get();
  }

  public static void injectPreferencesWrapper(CategoriesMyPresenter instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {  
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
