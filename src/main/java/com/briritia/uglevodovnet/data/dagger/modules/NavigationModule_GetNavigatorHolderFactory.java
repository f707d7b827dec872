/*
 * Exposes NavigationModule.getNavigatorHolder as a Factory. Every get() asks the module again, but
 * since the module keeps one Cicerone, repeated calls return that Cicerone's holder rather than
 * new ones.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_GetNavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  public NavigationModule_GetNavigatorHolderFactory(NavigationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    // A null holder is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.getNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigatorHolder> create(NavigationModule module) {
    return new NavigationModule_GetNavigatorHolderFactory(module);
  }
}
