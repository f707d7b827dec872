/*
 * Fills the presenter's package-visible router field from a Dagger Provider. injectMembers rejects
 * a null instance and then assigns; the static injectRouter does the same assignment without the
 * null check.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.adding_ingredients_from_database;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AddingIngredientsFromDatabasePresenter_MembersInjector implements MembersInjector<AddingIngredientsFromDatabasePresenter> {
  private final Provider<Router> routerProvider;

  public AddingIngredientsFromDatabasePresenter_MembersInjector(Provider<Router> routerProvider) {
    // Runs only when JVM assertions are enabled; otherwise a null provider fails later, at get().
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AddingIngredientsFromDatabasePresenter> create(Provider<Router> routerProvider) {
    return new AddingIngredientsFromDatabasePresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(AddingIngredientsFromDatabasePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so the provider's own scope decides which
    // Router instance is shared.
    instance.router = routerProvider.get();
  }

  public static void injectRouter(AddingIngredientsFromDatabasePresenter instance, Provider<Router> routerProvider) {
    instance.router = routerProvider.get();
  }
}
