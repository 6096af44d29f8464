/*
 * Pairs an integer type code with a mutable list of strings.
 */
package com.garvimex.ble_sensor.pdf

class RowStat(var type: Int, var list: MutableList<String>)
