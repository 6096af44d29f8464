/*
 * Fills MainActivity's fields once the activity object exists: injectMembers pulls a
 * CloudRepository and a DemoDataRepository from their providers and writes each into the instance.
 * The static inject methods each set one field, so a caller can also inject fields one at a time.
 */
package com.garvimex.ble_sensor.ui;

import com.garvimex.ble_sensor.demo.DemoDataRepository;
import com.garvimex.ble_sensor.repository.CloudRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<DemoDataRepository> demoDataProvider;

  public MainActivity_MembersInjector(Provider<CloudRepository> cloudRepositoryProvider,
      Provider<DemoDataRepository> demoDataProvider) {
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.demoDataProvider = demoDataProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<DemoDataRepository> demoDataProvider) {
    return new MainActivity_MembersInjector(cloudRepositoryProvider, demoDataProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The cloud repository is assigned before the demo data. If a provider throws, the fields
    // after it stay unset.
    injectCloudRepository(instance, cloudRepositoryProvider.get());
    injectDemoData(instance, demoDataProvider.get());
  }

  public static void injectCloudRepository(MainActivity instance,
      CloudRepository cloudRepository) {
    // Plain field assignment only compiles if the activity's field is not private and is visible
    // from this package.
    instance.cloudRepository = cloudRepository;
  }

  public static void injectDemoData(MainActivity instance, DemoDataRepository demoData) {
    // A later call overwrites whatever demoData the activity held before.
    instance.demoData = demoData;
  }
}
