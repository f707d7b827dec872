/*
 * Wraps AppModule.getAppPreferences as a Factory<PreferencesWrapper>. It calls the module method
 * again on every get() and keeps nothing between calls. A null result becomes a
 * NullPointerException carrying the message shown.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetAppPreferencesFactory implements Factory<PreferencesWrapper> {
  private final AppModule module;

  public AppModule_GetAppPreferencesFactory(AppModule module) {
    // The assert runs only when assertions are enabled. Otherwise a null module is stored and
    // fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferencesWrapper get() {
    return Preconditions.checkNotNull(
        module.getAppPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesWrapper> create(AppModule module) {
    return new AppModule_GetAppPreferencesFactory(module);
  }
}
