package com.garvimex.ble_sensor;

/**
 * Injects dependencies into the {@link BleService}.
 */
public interface BleService_GeneratedInjector {

  /**
   * Injects the dependencies into the {@link BleService}.
   */
  void injectBleService(BleService bleService);
}
