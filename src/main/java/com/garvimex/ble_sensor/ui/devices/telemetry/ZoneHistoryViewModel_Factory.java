/*
 * Creates ZoneHistoryViewModel instances: get resolves a DeviceRepository from the stored provider
 * and passes it to newInstance, which calls the view model's constructor.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ZoneHistoryViewModel_Factory implements Factory<ZoneHistoryViewModel> {
  private final Provider<DeviceRepository> repositoryProvider;

  public ZoneHistoryViewModel_Factory(Provider<DeviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ZoneHistoryViewModel get() {
    // The repository is resolved only when get runs, and every call builds a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ZoneHistoryViewModel_Factory create(
      Provider<DeviceRepository> repositoryProvider) {
    return new ZoneHistoryViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path that lets a caller supply the repository directly without a provider.
   */
  public static ZoneHistoryViewModel newInstance(DeviceRepository repository) {
    return new ZoneHistoryViewModel(repository);
  }
}
