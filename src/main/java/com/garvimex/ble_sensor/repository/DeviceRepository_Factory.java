/*
 * Dagger factory for DeviceRepository that keeps one Provider per DAO and resolves all four only
 * when an instance is requested.
 */
package com.garvimex.ble_sensor.repository;

import com.garvimex.ble_sensor.persistence.AlarmDao;
import com.garvimex.ble_sensor.persistence.DataDao;
import com.garvimex.ble_sensor.persistence.DeviceDao;
import com.garvimex.ble_sensor.persistence.FileDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  // Providers are stored unresolved, so building the factory does not yet create any DAO.
  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DataDao> dataDaoProvider;

  private final Provider<AlarmDao> alarmDaoProvider;

  private final Provider<FileDao> fileDaoProvider;

  public DeviceRepository_Factory(Provider<DeviceDao> deviceDaoProvider,
      Provider<DataDao> dataDaoProvider, Provider<AlarmDao> alarmDaoProvider,
      Provider<FileDao> fileDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
    this.dataDaoProvider = dataDaoProvider;
    this.alarmDaoProvider = alarmDaoProvider;
    this.fileDaoProvider = fileDaoProvider;
  }

  @Override
  public DeviceRepository get() {
    // Each call resolves the four providers in constructor order and builds a new repository; the
    // argument order must match the DeviceRepository constructor.
    return newInstance(deviceDaoProvider.get(), dataDaoProvider.get(), alarmDaoProvider.get(), fileDaoProvider.get());
  }

  // Static entry point that only wraps the providers; nothing is resolved until get runs.
  public static DeviceRepository_Factory create(Provider<DeviceDao> deviceDaoProvider,
      Provider<DataDao> dataDaoProvider, Provider<AlarmDao> alarmDaoProvider,
      Provider<FileDao> fileDaoProvider) {
    return new DeviceRepository_Factory(deviceDaoProvider, dataDaoProvider, alarmDaoProvider, fileDaoProvider);
  }

  public static DeviceRepository newInstance(DeviceDao deviceDao, DataDao dataDao,
      AlarmDao alarmDao, FileDao fileDao) {
    return new DeviceRepository(deviceDao, dataDao, alarmDao, fileDao);
  }
}
