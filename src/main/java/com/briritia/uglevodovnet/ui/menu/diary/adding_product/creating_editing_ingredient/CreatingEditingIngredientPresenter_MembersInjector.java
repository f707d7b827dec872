/*
 * Copies a Router from a provider into the presenter's package-visible router field, through
 * either injectMembers or the static injectRouter.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CreatingEditingIngredientPresenter_MembersInjector implements MembersInjector<CreatingEditingIngredientPresenter> {
  private final Provider<Router> routerProvider;

  public CreatingEditingIngredientPresenter_MembersInjector(Provider<Router> routerProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on the first injection.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CreatingEditingIngredientPresenter> create(Provider<Router> routerProvider) {
      return new CreatingEditingIngredientPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(CreatingEditingIngredientPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked at each injection, so what is stored depends on its scoping.
    instance.router = routerProvider.get();
  }

  public static void injectRouter(CreatingEditingIngredientPresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
