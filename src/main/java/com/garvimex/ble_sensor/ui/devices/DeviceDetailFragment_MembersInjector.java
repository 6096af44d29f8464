/*
 * Injects a DeviceRepository into a DeviceDetailFragment: injectMembers takes one repository from
 * the provider and passes it to injectRepository, which writes the fragment's field directly.
 */
package com.garvimex.ble_sensor.ui.devices;

import com.garvimex.ble_sensor.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DeviceDetailFragment_MembersInjector implements MembersInjector<DeviceDetailFragment> {
  private final Provider<DeviceRepository> repositoryProvider;

  public DeviceDetailFragment_MembersInjector(Provider<DeviceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DeviceDetailFragment> create(
      Provider<DeviceRepository> repositoryProvider) {
    return new DeviceDetailFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DeviceDetailFragment instance) {
    // The provider is queried on each injection, so re-injecting a fragment may assign a different
    // repository unless the binding is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DeviceDetailFragment instance,
      DeviceRepository repository) {
    // The field must stay non-private for this assignment to compile.
    instance.repository = repository;
  }
}
