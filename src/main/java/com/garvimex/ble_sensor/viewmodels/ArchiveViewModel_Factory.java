/*
 * Builds ArchiveViewModel instances for Dagger. create() wraps a DeviceRepository provider in a
 * new factory. Each get() asks that provider for a repository and passes it to newInstance, which
 * calls the constructor, so every get() returns a new view model.
 */
package com.garvimex.ble_sensor.viewmodels;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ArchiveViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // The repository is fetched at call time, not in the constructor, so the provider decides
    // whether instances share one repository.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static ArchiveViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ArchiveViewModel_Factory(deviceRepositoryProvider);
  }

  /**
   * Static so callers holding a repository can construct the view model without a factory
   * instance.
   */
  public static ArchiveViewModel newInstance(DeviceRepository deviceRepository) {
    return new ArchiveViewModel(deviceRepository);
  }
}
