/*
 * Declares a class with no members or state.
 */
package com.garvimex.ble_sensor.pdf

class Report() {

}
