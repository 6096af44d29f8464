/*
 * Holds SettingsViewModel's fully qualified class name as the string form of its lazy map key for
 * KeyModule.
 */
package com.garvimex.ble_sensor.viewmodels;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garvimex.ble_sensor.viewmodels.SettingsViewModel";
}
