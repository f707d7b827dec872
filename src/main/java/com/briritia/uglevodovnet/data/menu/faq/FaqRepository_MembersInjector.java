/*
 * Dagger members injector that fills FaqRepository's apiService field from a provider, calling
 * get() anew on each injection.
 */
package com.briritia.uglevodovnet.data.menu.faq;

import com.briritia.uglevodovnet.data.retrofit.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaqRepository_MembersInjector implements MembersInjector<FaqRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public FaqRepository_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FaqRepository> create(Provider<ApiService> apiServiceProvider) {
    return new FaqRepository_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(FaqRepository instance) {
    // A null instance is rejected with an explicit message instead of failing later on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }

  /**
   * Static form that sets the field without an injector instance and without the null check.
   */
  public static void injectApiService(FaqRepository instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }
}
