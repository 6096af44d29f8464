/*
 * Holds SearchViewModel's fully qualified class name as the string form of its lazy map key for
 * KeyModule.
 */
package com.garvimex.ble_sensor.viewmodels;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garvimex.ble_sensor.viewmodels.SearchViewModel";
}
