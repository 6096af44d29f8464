/*
 * Builds the OkHttpClient from a client ID: get resolves the ID from its String provider and
 * delegates to NetworkModule.INSTANCE.providesOkHttpClient, rejecting a null result.
 */
package com.garvimex.ble_sensor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<String> clientIdProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(Provider<String> clientIdProvider) {
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get fetches the ID again, so the provider's scoping decides whether every OkHttpClient
    // receives the same ID.
    return providesOkHttpClient(clientIdProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(
      Provider<String> clientIdProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(clientIdProvider);
  }

  public static OkHttpClient providesOkHttpClient(String clientId) {
    // Static path for callers that already hold the ID; null from the module raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesOkHttpClient(clientId));
  }
}
