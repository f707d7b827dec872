/*
 * Fills RecipesRepository's apiService and preferencesWrapper fields from Dagger providers. The
 * instance is built by create or the constructor with both providers. Each injectMembers call then
 * takes one value from each provider and writes it straight into the repository's package-visible
 * fields. The static helpers do the same for one field at a time.
 */
package com.briritia.uglevodovnet.data.menu.recipes;

import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipesRepository_MembersInjector implements MembersInjector<RecipesRepository> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<PreferencesWrapper> preferencesWrapperProvider;

    public RecipesRepository_MembersInjector(
            Provider<ApiService> apiServiceProvider,
            Provider<PreferencesWrapper> preferencesWrapperProvider) {
        // These checks run only when JVM assertions are enabled. Without them a null provider is
        // stored, and the NullPointerException comes at its first get call.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert preferencesWrapperProvider != null;
        this.preferencesWrapperProvider = preferencesWrapperProvider;
    }

    public static MembersInjector<RecipesRepository> create(
            Provider<ApiService> apiServiceProvider,
            Provider<PreferencesWrapper> preferencesWrapperProvider) {
        return new RecipesRepository_MembersInjector(apiServiceProvider, preferencesWrapperProvider);
    }

    @Override
    public void injectMembers(RecipesRepository instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are asked anew on every call, so whether repositories share these objects
        // depends on how the providers are scoped.
        instance.apiService = apiServiceProvider.get();
        instance.preferencesWrapper = preferencesWrapperProvider.get();
    }

    public static void injectApiService(
            RecipesRepository instance, Provider<ApiService> apiServiceProvider) {
        instance.apiService = apiServiceProvider.get();
    }

    public static void injectPreferencesWrapper(
            RecipesRepository instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
        instance.preferencesWrapper = preferencesWrapperProvider.get();
    }
}
