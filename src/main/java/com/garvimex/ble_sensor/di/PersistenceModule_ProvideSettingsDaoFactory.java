/*
 * Supplies the settings DAO by taking an AppDataBase from its provider and passing it to
 * PersistenceModule's provideSettingsDao. The DAO type is GenSettingsDao. Because get repeats both
 * steps on every call and stores nothing, any sharing comes from the provider and the module.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.persistence.AppDataBase;
import com.garvimex.ble_sensor.persistence.GenSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersistenceModule_ProvideSettingsDaoFactory implements Factory<GenSettingsDao> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public PersistenceModule_ProvideSettingsDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public GenSettingsDao get() {
    return provideSettingsDao(appDataBaseProvider.get());
  }

  public static PersistenceModule_ProvideSettingsDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new PersistenceModule_ProvideSettingsDaoFactory(appDataBaseProvider);
  }

  /**
   * The method is static, so a settings DAO can be produced from a database without constructing
   * the factory.
   */
  public static GenSettingsDao provideSettingsDao(AppDataBase appDataBase) {
    // Throws a NullPointerException if the module returns null instead of a GenSettingsDao.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideSettingsDao(appDataBase));
  }
}
