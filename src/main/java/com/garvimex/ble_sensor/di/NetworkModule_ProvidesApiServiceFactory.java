/*
 * Supplies the API service to the dependency graph. It takes a URL string and an OkHttpClient from
 * their providers and hands both to NetworkModule's providesApiService. Every get call repeats
 * this work, so any sharing of the service depends on the surrounding component.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.network.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesApiServiceFactory implements Factory<API> {
  private final Provider<String> urlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesApiServiceFactory(Provider<String> urlProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.urlProvider = urlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public API get() {
    // Java evaluates arguments from left to right, so the URL provider is asked before the client
    // provider.
    return providesApiService(urlProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesApiServiceFactory create(Provider<String> urlProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesApiServiceFactory(urlProvider, okHttpClientProvider);
  }

  public static API providesApiService(String url, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // API never enters the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesApiService(url, okHttpClient));
  }
}
