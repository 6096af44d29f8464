package com.garvimex.ble_sensor.model

/**
 * One alarm interval found in recorded data, in milliseconds; end == 0 means it has not ended.
 */
data class Violation(val start: Long, var end: Long)
