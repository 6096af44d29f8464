/*
 * Supplies a DataDao by fetching an AppDataBase from its provider and passing it to
 * PersistenceModule's provideDataDao. Because get repeats both steps on every call, reuse of the
 * database or DAO depends on the provider and the module, not on this factory.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.persistence.AppDataBase;
import com.garvimex.ble_sensor.persistence.DataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersistenceModule_ProvideDataDaoFactory implements Factory<DataDao> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public PersistenceModule_ProvideDataDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public DataDao get() {
    return provideDataDao(appDataBaseProvider.get());
  }

  public static PersistenceModule_ProvideDataDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new PersistenceModule_ProvideDataDaoFactory(appDataBaseProvider);
  }

  /**
   * The method is static, so it can run without creating a factory.
   */
  public static DataDao provideDataDao(AppDataBase appDataBase) {
    // A null return from the module becomes a NullPointerException here, so callers never receive
    // a null DataDao.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDataDao(appDataBase));
  }
}
