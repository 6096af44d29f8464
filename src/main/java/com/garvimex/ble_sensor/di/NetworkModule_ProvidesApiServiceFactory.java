package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.network.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesApiServiceFactory implements Factory<API> {
  private final Provider<String> urlProvider;

  public NetworkModule_ProvidesApiServiceFactory(Provider<String> urlProvider) {
    this.urlProvider = urlProvider;
  }

  @Override
  public API get() {
    // Every get() reads the URL again and builds a new API, because this factory caches nothing.
    return providesApiService(urlProvider.get());
  }

  public static NetworkModule_ProvidesApiServiceFactory create(Provider<String> urlProvider) {
    return new NetworkModule_ProvidesApiServiceFactory(urlProvider);
  }

  public static API providesApiService(String url) {
    // A null result from the module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesApiService(url));
  }
}
