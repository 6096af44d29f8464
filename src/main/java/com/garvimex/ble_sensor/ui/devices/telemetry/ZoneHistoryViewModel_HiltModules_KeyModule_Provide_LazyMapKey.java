/*
 * Carries the class-name string used as the lazy map key for the KeyModule entry.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry;

public final class ZoneHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ZoneHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garvimex.ble_sensor.ui.devices.telemetry.ZoneHistoryViewModel";
}
