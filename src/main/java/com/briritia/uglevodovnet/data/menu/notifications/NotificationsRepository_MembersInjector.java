/*
 * Dagger members injector that assigns NotificationsRepository's databaseHelper from a provider,
 * either through injectMembers on an instance or through the static injectDatabaseHelper.
 */
package com.briritia.uglevodovnet.data.menu.notifications;

import com.briritia.uglevodovnet.data.database.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsRepository_MembersInjector implements MembersInjector<NotificationsRepository> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public NotificationsRepository_MembersInjector(Provider<DatabaseHelper> databaseHelperProvider) {
    // This assert only runs when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<NotificationsRepository> create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new NotificationsRepository_MembersInjector(databaseHelperProvider);
  }

  @Override
  public void injectMembers(NotificationsRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether each repository shares one helper depends on
    // how the provider is scoped.
    instance.databaseHelper = databaseHelperProvider.get();
  }

  public static void injectDatabaseHelper(NotificationsRepository instance, Provider<DatabaseHelper> databaseHelperProvider) {
    instance.databaseHelper = databaseHelperProvider.get();
  }
}
