/*
 * Dagger factory that builds a new BleClient on each get() call, while the factory itself is one
 * shared instance created lazily by InstanceHolder.
 */
package com.garvimex.ble_sensor.bluetooth;

import dagger.internal.Factory;

public final class BleClient_Factory implements Factory<BleClient> {
  @Override
  public BleClient get() {
    return newInstance();
  }

  public static BleClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleClient newInstance() {
    return new BleClient();
  }

  private static final class InstanceHolder {
    static final BleClient_Factory INSTANCE = new BleClient_Factory();
  }
}
