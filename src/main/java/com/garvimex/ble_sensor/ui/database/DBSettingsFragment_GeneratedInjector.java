/*
 * Declares the single method that injects dependencies into a DBSettingsFragment.
 */
package com.garvimex.ble_sensor.ui.database;

public interface DBSettingsFragment_GeneratedInjector {
  void injectDBSettingsFragment(DBSettingsFragment dBSettingsFragment);
}
