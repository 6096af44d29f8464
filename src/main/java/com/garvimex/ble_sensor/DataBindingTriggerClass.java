/*
 * Declares an empty public class with no fields or methods.
 */
package com.garvimex.ble_sensor;

public class DataBindingTriggerClass {
}
