/*
 * Declares the hook a component implements to inject a ReportViewerFragment's fields.
 */
package com.garvimex.ble_sensor.ui.archive;

public interface ReportViewerFragment_GeneratedInjector {
  void injectReportViewerFragment(ReportViewerFragment reportViewerFragment);
}
