/*
 * Dagger factory that creates a GenRepository over a GenSettingsDao taken from a provider at
 * request time.
 */
package com.garvimex.ble_sensor.repository;

import com.garvimex.ble_sensor.persistence.GenSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenRepository_Factory implements Factory<GenRepository> {
  private final Provider<GenSettingsDao> genSettingsDaoProvider;

  public GenRepository_Factory(Provider<GenSettingsDao> genSettingsDaoProvider) {
    this.genSettingsDaoProvider = genSettingsDaoProvider;
  }

  @Override
  public GenRepository get() {
    // Resolves the DAO on every call and returns a fresh GenRepository; this class caches nothing.
    return newInstance(genSettingsDaoProvider.get());
  }

  public static GenRepository_Factory create(Provider<GenSettingsDao> genSettingsDaoProvider) {
    return new GenRepository_Factory(genSettingsDaoProvider);
  }

  // Builds directly from a DAO already in hand.
  public static GenRepository newInstance(GenSettingsDao genSettingsDao) {
    return new GenRepository(genSettingsDao);
  }
}
