/*
 * Adapts UtilsModule.getApiService into a Factory<ApiService> that builds a new ApiService on each
 * get(). Sharing one instance per component comes from the @Singleton scope, not from this class,
 * which keeps no instance.
 */
package com.briritia.uglevodovnet.data.dagger.modules;

import com.briritia.uglevodovnet.data.retrofit.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_GetApiServiceFactory implements Factory<ApiService> {
  private final UtilsModule module;

  public UtilsModule_GetApiServiceFactory(UtilsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.getApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(UtilsModule module) {
    return new UtilsModule_GetApiServiceFactory(module);
  }
}
