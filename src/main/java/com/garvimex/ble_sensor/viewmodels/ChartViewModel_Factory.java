/*
 * Builds ChartViewModel instances for Dagger. create() wraps a DeviceRepository provider in a new
 * factory. Each get() asks that provider for a repository and hands it to newInstance, which calls
 * the constructor, so each call yields a new view model.
 */
package com.garvimex.ble_sensor.viewmodels;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChartViewModel_Factory implements Factory<ChartViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ChartViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ChartViewModel get() {
    // The repository is fetched on every call, so whether instances share one depends on the
    // provider.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static ChartViewModel_Factory create(Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ChartViewModel_Factory(deviceRepositoryProvider);
  }

  public static ChartViewModel newInstance(DeviceRepository deviceRepository) {
    return new ChartViewModel(deviceRepository);
  }
}
