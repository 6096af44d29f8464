/*
 * Declares the single method that injects dependencies into a SettingsFragment.
 */
package com.garvimex.ble_sensor.ui.devices;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
