/*
 * Declares the single method that injects dependencies into a ColorFragment.
 */
package com.garvimex.ble_sensor.ui.devices;

public interface ColorFragment_GeneratedInjector {
  void injectColorFragment(ColorFragment colorFragment);
}
