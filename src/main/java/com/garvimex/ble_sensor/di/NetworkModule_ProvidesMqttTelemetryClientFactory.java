/*
 * Provides the MqttTelemetryClient: get asks the String provider for a client ID and passes it to
 * NetworkModule.INSTANCE.providesMqttTelemetryClient, whose result must be non-null.
 */
package com.garvimex.ble_sensor.di;

import com.garvimex.ble_sensor.network.MqttTelemetryClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesMqttTelemetryClientFactory implements Factory<MqttTelemetryClient> {
  private final Provider<String> clientIdProvider;

  public NetworkModule_ProvidesMqttTelemetryClientFactory(Provider<String> clientIdProvider) {
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public MqttTelemetryClient get() {
    // The client ID is requested from its provider on every get, so how often it is recomputed
    // depends on that provider's scoping.
    return providesMqttTelemetryClient(clientIdProvider.get());
  }

  public static NetworkModule_ProvidesMqttTelemetryClientFactory create(
      Provider<String> clientIdProvider) {
    return new NetworkModule_ProvidesMqttTelemetryClientFactory(clientIdProvider);
  }

  /**
   * A null return from the module fails here with a NullPointerException rather than reaching the
   * client's consumers.
   */
  public static MqttTelemetryClient providesMqttTelemetryClient(String clientId) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesMqttTelemetryClient(clientId));
  }
}
