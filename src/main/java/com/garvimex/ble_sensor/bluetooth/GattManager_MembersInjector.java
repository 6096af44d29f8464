/*
 * Sets GattManager's devRep field on an object that is already built, either through injectMembers
 * using the stored provider or through the static injectDevRep, which GattManager_Factory calls
 * with a value.
 */
package com.garvimex.ble_sensor.bluetooth;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GattManager_MembersInjector implements MembersInjector<GattManager> {
  private final Provider<DeviceRepository> devRepProvider;

  public GattManager_MembersInjector(Provider<DeviceRepository> devRepProvider) {
    this.devRepProvider = devRepProvider;
  }

  public static MembersInjector<GattManager> create(
      Provider<DeviceRepository> devRepProvider) {
    return new GattManager_MembersInjector(devRepProvider);
  }

  @Override
  public void injectMembers(GattManager instance) {
    injectDevRep(instance, devRepProvider.get());
  }

  public static void injectDevRep(GattManager instance, DeviceRepository devRep) {
    // The field is written directly, so devRep must stay visible from this package.
    instance.devRep = devRep;
  }
}
