/*
 * Supplies the cloud client ID string: get resolves a Context from its provider and delegates to
 * the NetworkModule singleton INSTANCE. The result is checked for null before it enters the graph.
 */
package com.garvimex.ble_sensor.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesCloudClientIdFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesCloudClientIdFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providesCloudClientId(contextProvider.get());
  }

  public static NetworkModule_ProvidesCloudClientIdFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesCloudClientIdFactory(contextProvider);
  }

  public static String providesCloudClientId(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // this String binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesCloudClientId(context));
  }
}
