/*
 * Declares the hook a component implements to inject a DeviceDetailFragment's fields.
 */
package com.garvimex.ble_sensor.ui.devices;

public interface DeviceDetailFragment_GeneratedInjector {
  void injectDeviceDetailFragment(DeviceDetailFragment deviceDetailFragment);
}
