/*
 * Declares the single method through which a component injects dependencies into a
 * GeneralSettingsContentFragment.
 */
package com.garvimex.ble_sensor.ui.general_settings;

public interface GeneralSettingsContentFragment_GeneratedInjector {
  void injectGeneralSettingsContentFragment(GeneralSettingsContentFragment generalSettingsContentFragment);
}
