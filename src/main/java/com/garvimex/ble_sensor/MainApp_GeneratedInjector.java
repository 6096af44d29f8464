/*
 * Declares one method that receives a MainApp instance to inject.
 */
package com.garvimex.ble_sensor;

public interface MainApp_GeneratedInjector {
  void injectMainApp(MainApp mainApp);
}
