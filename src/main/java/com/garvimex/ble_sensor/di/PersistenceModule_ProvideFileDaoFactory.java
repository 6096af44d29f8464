/*
 * Supplies a FileDao by taking an AppDataBase from its provider and passing it to
 * PersistenceModule's provideFileDao. Nothing is cached here, so every get call repeats the
 * provider lookup and the module call. Reuse of the database or DAO depends on the provider and
 * the module.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.persistence.AppDataBase;
import com.garvimex.ble_sensor.persistence.FileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersistenceModule_ProvideFileDaoFactory implements Factory<FileDao> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public PersistenceModule_ProvideFileDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public FileDao get() {
    return provideFileDao(appDataBaseProvider.get());
  }

  public static PersistenceModule_ProvideFileDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new PersistenceModule_ProvideFileDaoFactory(appDataBaseProvider);
  }

  /**
   * The method is static, so a FileDao can be obtained without a factory instance.
   */
  public static FileDao provideFileDao(AppDataBase appDataBase) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideFileDao(appDataBase));
  }
}
