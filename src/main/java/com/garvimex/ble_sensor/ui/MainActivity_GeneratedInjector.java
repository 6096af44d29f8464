/*
 * Declares the single method that injects dependencies into a MainActivity.
 */
package com.garvimex.ble_sensor.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
