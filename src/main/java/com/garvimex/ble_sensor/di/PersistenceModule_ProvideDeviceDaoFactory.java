/*
 * Supplies a DeviceDao by reading an AppDataBase from its provider and handing it to
 * PersistenceModule's provideDeviceDao. The factory stores only the provider and keeps no result,
 * so each get call fetches the database and builds the DAO again through the module.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.persistence.AppDataBase;
import com.garvimex.ble_sensor.persistence.DeviceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersistenceModule_ProvideDeviceDaoFactory implements Factory<DeviceDao> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public PersistenceModule_ProvideDeviceDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public DeviceDao get() {
    return provideDeviceDao(appDataBaseProvider.get());
  }

  public static PersistenceModule_ProvideDeviceDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new PersistenceModule_ProvideDeviceDaoFactory(appDataBaseProvider);
  }

  /**
   * The method is static, so a DeviceDao can be produced directly from a database without a
   * factory.
   */
  public static DeviceDao provideDeviceDao(AppDataBase appDataBase) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDeviceDao(appDataBase));
  }
}
