/*
 * Supplies an AlarmDao by taking an AppDataBase from its provider and passing it to
 * PersistenceModule's provideAlarmDao. Each get call asks the provider again and calls the module
 * again. Whether callers share one database or one DAO therefore depends on that provider and that
 * module.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.persistence.AlarmDao;
import com.garvimex.ble_sensor.persistence.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersistenceModule_ProvideAlarmDaoFactory implements Factory<AlarmDao> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public PersistenceModule_ProvideAlarmDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public AlarmDao get() {
    return provideAlarmDao(appDataBaseProvider.get());
  }

  public static PersistenceModule_ProvideAlarmDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new PersistenceModule_ProvideAlarmDaoFactory(appDataBaseProvider);
  }

  /**
   * The method is static, so a DAO can be produced from a database without a factory instance.
   */
  public static AlarmDao provideAlarmDao(AppDataBase appDataBase) {
    // Throws a NullPointerException if the module returns null instead of a DAO.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideAlarmDao(appDataBase));
  }
}
