/*
 * Builds SearchViewModel instances for Dagger. create() wraps a DeviceRepository provider in a new
 * factory. Each get() asks that provider for a repository and hands it to newInstance, which calls
 * the constructor, so each call yields a new view model.
 */
package com.garvimex.ble_sensor.viewmodels;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SearchViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // The repository is fetched on every call, so whether instances share one depends on the
    // provider.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SearchViewModel_Factory(deviceRepositoryProvider);
  }

  public static SearchViewModel newInstance(DeviceRepository deviceRepository) {
    return new SearchViewModel(deviceRepository);
  }
}
