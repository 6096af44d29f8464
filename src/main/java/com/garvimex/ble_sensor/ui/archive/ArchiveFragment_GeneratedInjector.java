/*
 * Declares the single method that injects dependencies into an ArchiveFragment.
 */
package com.garvimex.ble_sensor.ui.archive;

public interface ArchiveFragment_GeneratedInjector {
  void injectArchiveFragment(ArchiveFragment archiveFragment);
}
