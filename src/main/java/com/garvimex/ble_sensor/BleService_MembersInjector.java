/*
 * Fills the four dependency fields of a BleService from providers supplied at construction.
 * injectMembers asks each provider for a value and hands it to a static setter, which writes the
 * field directly, so those fields must be visible to this package. The providers are kept in final
 * fields and queried again on every injection.
 */
package com.garvimex.ble_sensor;

import com.garvimex.ble_sensor.bluetooth.BleClient;
import com.garvimex.ble_sensor.bluetooth.GattManager;
import com.garvimex.ble_sensor.repository.CloudRepository;
import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BleService_MembersInjector implements MembersInjector<BleService> {
  private final Provider<DeviceRepository> devRepProvider;

  private final Provider<CloudRepository> cloudRepProvider;

  private final Provider<BleClient> bleClientProvider;

  private final Provider<GattManager> gattManagerProvider;

  public BleService_MembersInjector(Provider<DeviceRepository> devRepProvider,
      Provider<CloudRepository> cloudRepProvider, Provider<BleClient> bleClientProvider,
      Provider<GattManager> gattManagerProvider) {
    this.devRepProvider = devRepProvider;
    this.cloudRepProvider = cloudRepProvider;
    this.bleClientProvider = bleClientProvider;
    this.gattManagerProvider = gattManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<BleService> create(Provider<DeviceRepository> devRepProvider,
      Provider<CloudRepository> cloudRepProvider, Provider<BleClient> bleClientProvider,
      Provider<GattManager> gattManagerProvider) {
    return new BleService_MembersInjector(devRepProvider, cloudRepProvider, bleClientProvider, gattManagerProvider);
  }

  @Override
  public void injectMembers(BleService instance) {
    // Providers are read one after another in this fixed order, so a provider that throws leaves
    // the later fields unset.
    injectDevRep(instance, devRepProvider.get());
    injectCloudRep(instance, cloudRepProvider.get());
    injectBleClient(instance, bleClientProvider.get());
    injectGattManager(instance, gattManagerProvider.get());
  }

  /**
   * Each static setter can be used alone to set one field, bypassing the providers.
   */
  public static void injectDevRep(BleService instance, DeviceRepository devRep) {
    instance.devRep = devRep;
  }

  public static void injectCloudRep(BleService instance, CloudRepository cloudRep) {
    instance.cloudRep = cloudRep;
  }

  public static void injectBleClient(BleService instance, BleClient bleClient) {
    instance.bleClient = bleClient;
  }

  public static void injectGattManager(BleService instance, GattManager gattManager) {
    instance.gattManager = gattManager;
  }
}
