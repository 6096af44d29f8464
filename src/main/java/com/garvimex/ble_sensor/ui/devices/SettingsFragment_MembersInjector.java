/*
 * Injects a CloudRepository into a SettingsFragment: injectMembers resolves the repository from
 * its provider and passes it to injectCloudRepository, which writes the field directly.
 */
package com.garvimex.ble_sensor.ui.devices;

import com.garvimex.ble_sensor.repository.CloudRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<CloudRepository> cloudRepositoryProvider;

  public SettingsFragment_MembersInjector(Provider<CloudRepository> cloudRepositoryProvider) {
    this.cloudRepositoryProvider = cloudRepositoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<CloudRepository> cloudRepositoryProvider) {
    return new SettingsFragment_MembersInjector(cloudRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The provider is queried on every injection, so repeated calls can yield different instances
    // unless the binding is scoped.
    injectCloudRepository(instance, cloudRepositoryProvider.get());
  }

  public static void injectCloudRepository(SettingsFragment instance,
      CloudRepository cloudRepository) {
    // The field must stay visible to this package for this direct write to compile.
    instance.cloudRepository = cloudRepository;
  }
}
