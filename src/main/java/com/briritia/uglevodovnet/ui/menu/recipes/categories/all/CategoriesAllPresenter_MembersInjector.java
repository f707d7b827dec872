/*
 * Fills the router field of a CategoriesAllPresenter from a Provider, either through an injector
 * instance that is created once with the provider or through the static injectRouter helper. The
 * provider is asked for a value on every injection, so whether presenters share one Router depends
 * on how that provider is scoped.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.categories.all;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CategoriesAllPresenter_MembersInjector implements MembersInjector<CategoriesAllPresenter> {
  private final Provider<Router> routerProvider;

  public CategoriesAllPresenter_MembersInjector(Provider<Router> routerProvider) {  
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CategoriesAllPresenter> create(Provider<Router> routerProvider) {  
      return new CategoriesAllPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(CategoriesAllPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  public static void injectRouter(CategoriesAllPresenter instance, Provider<Router> routerProvider) {  
    instance.router = routerProvider.get();
  }
}
