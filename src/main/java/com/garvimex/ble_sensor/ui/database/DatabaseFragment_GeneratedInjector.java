/*
 * Declares the single method that injects dependencies into a DatabaseFragment.
 */
package com.garvimex.ble_sensor.ui.database;

public interface DatabaseFragment_GeneratedInjector {
  void injectDatabaseFragment(DatabaseFragment databaseFragment);
}
