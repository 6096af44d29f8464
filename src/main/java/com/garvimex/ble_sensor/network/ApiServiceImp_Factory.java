/*
 * Supplies ApiServiceImp objects to Dagger: get() asks the held API provider for an instance and
 * passes it to newInstance, which constructs a new ApiServiceImp on every call.
 */
package com.garvimex.ble_sensor.network;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiServiceImp_Factory implements Factory<ApiServiceImp> {
  private final Provider<API> apiProvider;

  public ApiServiceImp_Factory(Provider<API> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiServiceImp get() {
    return newInstance(apiProvider.get());
  }

  public static ApiServiceImp_Factory create(Provider<API> apiProvider) {
    return new ApiServiceImp_Factory(apiProvider);
  }

  public static ApiServiceImp newInstance(API api) {
    return new ApiServiceImp(api);
  }
}
