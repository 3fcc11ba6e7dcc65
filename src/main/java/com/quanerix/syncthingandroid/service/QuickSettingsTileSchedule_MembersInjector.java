/*
 * Writes a SharedPreferences from a Dagger Provider into the mPreferences field of a
 * QuickSettingsTileSchedule after it is built. create keeps the provider, and injectMembers asks
 * it for a value on each call.
 */
package com.quanerix.syncthingandroid.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class QuickSettingsTileSchedule_MembersInjector
    implements MembersInjector<QuickSettingsTileSchedule> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  private QuickSettingsTileSchedule_MembersInjector(
      Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(QuickSettingsTileSchedule instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static MembersInjector<QuickSettingsTileSchedule> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new QuickSettingsTileSchedule_MembersInjector(mPreferencesProvider);
  }

  /**
   * Static, so the assignment can also be made directly with a chosen value without the provider;
   * null is stored unchanged.
   */
  public static void injectMPreferences(
      QuickSettingsTileSchedule instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
