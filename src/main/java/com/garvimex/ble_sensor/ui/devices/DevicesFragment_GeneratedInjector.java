/*
 * Declares the single method that injects dependencies into a DevicesFragment.
 */
package com.garvimex.ble_sensor.ui.devices;

public interface DevicesFragment_GeneratedInjector {
  void injectDevicesFragment(DevicesFragment devicesFragment);
}
