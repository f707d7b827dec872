/*
 * Fills the preferencesWrapper field of a FirebaseTokenService from a Provider. It is reached
 * through create or the constructor. The field is package-visible so this same-package class can
 * assign it directly.
 */
package com.briritia.uglevodovnet.data.firebase;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseTokenService_MembersInjector implements MembersInjector<FirebaseTokenService> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public FirebaseTokenService_MembersInjector(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    // The assert only runs when assertions are enabled, so a null provider otherwise fails later
    // at get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<FirebaseTokenService> create(Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new FirebaseTokenService_MembersInjector(preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(FirebaseTokenService instance) {
    // A null target fails fast with a message instead of with a bare field-access exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * This is the single-field form. It takes the provider per call and does no null check on the
   * instance.
   */
  public static void injectPreferencesWrapper(FirebaseTokenService instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
