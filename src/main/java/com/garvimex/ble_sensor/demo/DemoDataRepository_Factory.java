/*
 * Builds DemoDataRepository instances for the Dagger graph: get pulls an AppDataBase from the
 * stored provider and hands it to newInstance, which calls the constructor.
 */
package com.garvimex.ble_sensor.demo;

import com.garvimex.ble_sensor.persistence.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DemoDataRepository_Factory implements Factory<DemoDataRepository> {
  private final Provider<AppDataBase> databaseProvider;

  public DemoDataRepository_Factory(Provider<AppDataBase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DemoDataRepository get() {
    // The database is resolved when get runs, not when the factory is created, and each call
    // constructs a new repository.
    return newInstance(databaseProvider.get());
  }

  public static DemoDataRepository_Factory create(Provider<AppDataBase> databaseProvider) {
    return new DemoDataRepository_Factory(databaseProvider);
  }

  public static DemoDataRepository newInstance(AppDataBase database) {
    return new DemoDataRepository(database);
  }
}
