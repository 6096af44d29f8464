/*
 * Builds SettingsViewModel instances for Dagger from a DeviceRepository provider and a GattManager
 * provider. create() stores both in a new factory. Each get() reads one value from each provider
 * and passes them to newInstance, which calls the constructor, so every call returns a new view
 * model.
 */
package com.garvimex.ble_sensor.viewmodels;

import com.garvimex.ble_sensor.bluetooth.GattManager;
import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GattManager> gattManagerProvider;

  public SettingsViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GattManager> gattManagerProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.gattManagerProvider = gattManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The repository provider is called before the GATT manager provider; if the first call
    // throws, the second is never made.
    return newInstance(deviceRepositoryProvider.get(), gattManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider, Provider<GattManager> gattManagerProvider) {
    return new SettingsViewModel_Factory(deviceRepositoryProvider, gattManagerProvider);
  }

  /**
   * The argument order mirrors SettingsViewModel's constructor, because the values are forwarded
   * positionally.
   */
  public static SettingsViewModel newInstance(DeviceRepository deviceRepository,
      GattManager gattManager) {
    return new SettingsViewModel(deviceRepository, gattManager);
  }
}
