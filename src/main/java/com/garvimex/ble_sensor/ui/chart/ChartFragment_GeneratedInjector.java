/*
 * Declares the single method that injects dependencies into a ChartFragment.
 */
package com.garvimex.ble_sensor.ui.chart;

public interface ChartFragment_GeneratedInjector {
  void injectChartFragment(ChartFragment chartFragment);
}
