/*
 * Member injector that fills the presenter's router field from a provider. A fresh provider value
 * is fetched on every injection.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class SearchRecipesPresenter_MembersInjector
    implements MembersInjector<SearchRecipesPresenter> {
  private final Provider<Router> routerProvider;

  public SearchRecipesPresenter_MembersInjector(Provider<Router> routerProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SearchRecipesPresenter> create(Provider<Router> routerProvider) {
    return new SearchRecipesPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(SearchRecipesPresenter instance) {
    // Fails fast on null rather than leaving the router unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  /**
   * Static variant that sets the router directly, without the null check.
   */
  public static void injectRouter(SearchRecipesPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
