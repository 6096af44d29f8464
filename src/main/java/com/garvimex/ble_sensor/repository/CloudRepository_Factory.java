/*
 * Dagger factory that builds a CloudRepository from an ApiServiceImp, either through an injected
 * Provider or directly with newInstance.
 */
package com.garvimex.ble_sensor.repository;

import com.garvimex.ble_sensor.network.ApiServiceImp;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudRepository_Factory implements Factory<CloudRepository> {
  private final Provider<ApiServiceImp> apiServiceImpProvider;

  public CloudRepository_Factory(Provider<ApiServiceImp> apiServiceImpProvider) {
    this.apiServiceImpProvider = apiServiceImpProvider;
  }

  @Override
  public CloudRepository get() {
    // Nothing is cached: each call asks the provider again and returns a new CloudRepository.
    return newInstance(apiServiceImpProvider.get());
  }

  public static CloudRepository_Factory create(
      Provider<ApiServiceImp> apiServiceImpProvider) {
    return new CloudRepository_Factory(apiServiceImpProvider);
  }

  // Static path for when the ApiServiceImp is already at hand, skipping the provider.
  public static CloudRepository newInstance(ApiServiceImp apiServiceImp) {
    return new CloudRepository(apiServiceImp);
  }
}
