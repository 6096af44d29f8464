/*
 * Declares the single method that injects dependencies into an AboutFragment.
 */
package com.garvimex.ble_sensor.ui.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
