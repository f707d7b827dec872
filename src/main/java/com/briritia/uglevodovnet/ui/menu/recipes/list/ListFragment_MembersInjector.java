/*
 * Fills ListFragment's injected PreferencesWrapper field from a Dagger Provider. The constructor
 * or create keeps the provider, and injectMembers then sets the field on a given fragment, asking
 * the provider for a value on each call.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list;

import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ListFragment_MembersInjector(Provider<PreferencesWrapper> preferencesWrapperProvider) {  
    // The assert runs only with Java assertions enabled; otherwise a null provider is kept and
    // fails at get().
    assert preferencesWrapperProvider != null;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  public static MembersInjector<ListFragment> create(
      Provider<PreferencesWrapper> preferencesWrapperProvider) {  
      return new ListFragment_MembersInjector(preferencesWrapperProvider);
  }

  @Override
  public void injectMembers(ListFragment instance) {  
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }

  /**
   * Sets the single field directly, with no null check on the instance.
   */
  public static void injectPreferencesWrapper(ListFragment instance, Provider<PreferencesWrapper> preferencesWrapperProvider) {
    instance.preferencesWrapper = preferencesWrapperProvider.get();
  }
}
