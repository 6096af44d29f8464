/*
 * Supplies the KeyModule's boolean map value by calling
 * ZoneHistoryViewModel_HiltModules.KeyModule.provide. The factory holds no state, so a single
 * shared instance serves every caller.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry;

import dagger.internal.Factory;

public final class ZoneHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into the Boolean that Factory requires.
    return provide();
  }

  public static ZoneHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder creates the instance on its first use, and every later call returns that same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ZoneHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ZoneHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
