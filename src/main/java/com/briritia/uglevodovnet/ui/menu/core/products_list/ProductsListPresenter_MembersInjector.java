/*
 * Dagger members injector for ProductsListPresenter: it sets the presenter's router field from a
 * Router provider, calling the provider anew on each injection.
 */
package com.briritia.uglevodovnet.ui.menu.core.products_list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ProductsListPresenter_MembersInjector implements MembersInjector<ProductsListPresenter> {
  private final Provider<Router> routerProvider;

  public ProductsListPresenter_MembersInjector(Provider<Router> routerProvider) {  
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ProductsListPresenter> create(Provider<Router> routerProvider) {  
      return new ProductsListPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(ProductsListPresenter instance) {  
    // A null instance fails with an exception rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.router = routerProvider.get();
  }

  /**
   * Static form that injects from any given provider without building an injector.
   */
  public static void injectRouter(ProductsListPresenter instance, Provider<Router> routerProvider) {  
    instance.router = routerProvider.get();
  }
}
