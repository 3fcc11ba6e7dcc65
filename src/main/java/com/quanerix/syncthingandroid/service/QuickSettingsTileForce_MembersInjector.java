/*
 * Supplies an already-constructed QuickSettingsTileForce with its SharedPreferences: create stores
 * the Provider, and injectMembers pulls one value from it and writes it through
 * injectMPreferences.
 */
package com.quanerix.syncthingandroid.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class QuickSettingsTileForce_MembersInjector
    implements MembersInjector<QuickSettingsTileForce> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  /**
   * Private, so instances come only from create.
   */
  private QuickSettingsTileForce_MembersInjector(
      Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(QuickSettingsTileForce instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static MembersInjector<QuickSettingsTileForce> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new QuickSettingsTileForce_MembersInjector(mPreferencesProvider);
  }

  /**
   * This is a plain field assignment, so mPreferences must be reachable from this package, and a
   * null argument is stored unchanged.
   */
  public static void injectMPreferences(
      QuickSettingsTileForce instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
