/*
 * Builds MainViewModel instances for Dagger from three providers: DeviceRepository, BleClient and
 * CloudRepository. create() stores the providers in a new factory. Each get() reads one value from
 * each provider and passes all three to newInstance, which calls the constructor, so every call
 * returns a new view model.
 */
package com.garvimex.ble_sensor.viewmodels;

import com.garvimex.ble_sensor.bluetooth.BleClient;
import com.garvimex.ble_sensor.repository.CloudRepository;
import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<BleClient> bleClientProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  /**
   * All three providers are kept unresolved; nothing is fetched until get() runs.
   */
  public MainViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<BleClient> bleClientProvider, Provider<CloudRepository> cloudRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.bleClientProvider = bleClientProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read left to right, in the constructor's argument order: repository, BLE
    // client, then cloud repository. A failure in an earlier provider stops the later ones from
    // being called.
    return newInstance(deviceRepositoryProvider.get(), bleClientProvider.get(), cloudRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<BleClient> bleClientProvider, Provider<CloudRepository> cloudRepositoryProvider) {
    return new MainViewModel_Factory(deviceRepositoryProvider, bleClientProvider, cloudRepositoryProvider);
  }

  /**
   * The parameter order must match MainViewModel's constructor, because the arguments are
   * forwarded positionally.
   */
  public static MainViewModel newInstance(DeviceRepository deviceRepository, BleClient bleClient,
      CloudRepository cloudRepository) {
    return new MainViewModel(deviceRepository, bleClient, cloudRepository);
  }
}
