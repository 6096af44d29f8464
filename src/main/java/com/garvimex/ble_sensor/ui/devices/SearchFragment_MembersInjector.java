/*
 * Gives a SearchFragment its BleClient: injectMembers resolves one client from the provider and
 * passes it to injectBleClient, which writes the fragment's field directly.
 */
package com.garvimex.ble_sensor.ui.devices;

import com.garvimex.ble_sensor.bluetooth.BleClient;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<BleClient> bleClientProvider;

  public SearchFragment_MembersInjector(Provider<BleClient> bleClientProvider) {
    this.bleClientProvider = bleClientProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<BleClient> bleClientProvider) {
    return new SearchFragment_MembersInjector(bleClientProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A new lookup runs on every injection, and the existing field value is replaced.
    injectBleClient(instance, bleClientProvider.get());
  }

  public static void injectBleClient(SearchFragment instance, BleClient bleClient) {
    instance.bleClient = bleClient;
  }
}
