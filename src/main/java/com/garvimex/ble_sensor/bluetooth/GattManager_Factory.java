/*
 * Dagger factory for GattManager: get() calls the no-argument constructor and then sets the devRep
 * field, querying the provider once for each instance built.
 */
package com.garvimex.ble_sensor.bluetooth;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GattManager_Factory implements Factory<GattManager> {
  private final Provider<DeviceRepository> devRepProvider;

  public GattManager_Factory(Provider<DeviceRepository> devRepProvider) {
    this.devRepProvider = devRepProvider;
  }

  @Override
  public GattManager get() {
    GattManager instance = newInstance();
    // This must run after construction, because newInstance() leaves devRep unset.
    GattManager_MembersInjector.injectDevRep(instance, devRepProvider.get());
    return instance;
  }

  public static GattManager_Factory create(Provider<DeviceRepository> devRepProvider) {
    return new GattManager_Factory(devRepProvider);
  }

  public static GattManager newInstance() {
    return new GattManager();
  }
}
