/*
 * Holds MainViewModel's fully qualified class name as the string form of its lazy map key for
 * BindsModule.
 */
package com.garvimex.ble_sensor.viewmodels;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garvimex.ble_sensor.viewmodels.MainViewModel";
}
