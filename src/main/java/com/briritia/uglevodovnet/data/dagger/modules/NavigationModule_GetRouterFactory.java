/*
 * Exposes NavigationModule.getRouter as a Factory<Router>. The binding is unscoped, so each get()
 * calls the module, which returns the router of its one Cicerone. A null return raises
 * NullPointerException.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class NavigationModule_GetRouterFactory implements Factory<Router> {
  private final NavigationModule module;

  public NavigationModule_GetRouterFactory(NavigationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Router get() {
    return Preconditions.checkNotNull(
        module.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Router> create(NavigationModule module) {
    return new NavigationModule_GetRouterFactory(module);
  }
}
