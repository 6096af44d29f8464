/*
 * Holds a background colour string; selected is declared in the body, so it is left out of equals,
 * hashCode and copy.
 */
package com.garvimex.ble_sensor.model

data class ColorModel(
    val backgroundColor: String
) {
    var selected: Boolean = false
}
