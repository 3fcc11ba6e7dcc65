/*
 * Sets the mPreferences field of an existing NotificationHandler from a Dagger Provider of
 * SharedPreferences. create wraps the provider, and each injectMembers call fetches a value and
 * passes it to injectMPreferences.
 */
package com.quanerix.syncthingandroid.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationHandler_MembersInjector implements MembersInjector<NotificationHandler> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  private NotificationHandler_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(NotificationHandler instance) {
    // get is called on every injection, so each instance receives whatever the provider yields at
    // that moment.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static MembersInjector<NotificationHandler> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new NotificationHandler_MembersInjector(mPreferencesProvider);
  }

  public static void injectMPreferences(
      NotificationHandler instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
