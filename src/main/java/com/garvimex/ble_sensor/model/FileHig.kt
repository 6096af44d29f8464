/*
 * A named record with start and end timestamps.
 */
package com.garvimex.ble_sensor.model

data class FileHig(val name: String, val startTime: Long, val endTime: Long)
