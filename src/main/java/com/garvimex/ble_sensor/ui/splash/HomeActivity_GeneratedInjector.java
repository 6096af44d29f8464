/*
 * Declares the single method through which a component injects dependencies into a HomeActivity.
 */
package com.garvimex.ble_sensor.ui.splash;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
