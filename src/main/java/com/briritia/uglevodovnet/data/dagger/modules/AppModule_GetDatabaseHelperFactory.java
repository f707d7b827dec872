/*
 * Exposes AppModule.getDatabaseHelper as a Factory<DatabaseHelper>. Each get() calls the module
 * method anew and rejects a null result with a NullPointerException.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import com.briritia.uglevodovnet.data.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final AppModule module;

  public AppModule_GetDatabaseHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    return Preconditions.checkNotNull(
        module.getDatabaseHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static create does the same as the constructor and adds no checks beyond the assert.
   */
  public static Factory<DatabaseHelper> create(AppModule module) {
    return new AppModule_GetDatabaseHelperFactory(module);
  }
}
