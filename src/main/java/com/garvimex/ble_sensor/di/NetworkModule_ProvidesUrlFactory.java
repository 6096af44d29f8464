/*
 * Supplies the base URL string from NetworkModule's providesUrl and rejects a null result. It has
 * no dependencies, so it shares one factory instance.
 */
package com.garvimex.ble_sensor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesUrl();
  }

  public static NetworkModule_ProvidesUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesUrl() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUrl());
  }

  /**
   * The holder class delays building the shared instance until create first reads it. JVM class
   * initialization makes that single creation thread-safe.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvidesUrlFactory INSTANCE = new NetworkModule_ProvidesUrlFactory();
  }
}
