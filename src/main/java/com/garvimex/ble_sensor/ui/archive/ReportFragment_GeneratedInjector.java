/*
 * Declares the single method that injects dependencies into a ReportFragment.
 */
package com.garvimex.ble_sensor.ui.archive;

public interface ReportFragment_GeneratedInjector {
  void injectReportFragment(ReportFragment reportFragment);
}
