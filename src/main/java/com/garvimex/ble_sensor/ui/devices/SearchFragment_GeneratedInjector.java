/*
 * Declares the single method that injects dependencies into a SearchFragment.
 */
package com.garvimex.ble_sensor.ui.devices;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
