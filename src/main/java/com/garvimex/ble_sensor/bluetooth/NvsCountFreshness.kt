/*
 * Holds the shared window, in milliseconds, within which a record count is fresh for presentation
 * and stall tracking.
 */
package com.garvimex.ble_sensor.bluetooth

const val NVS_COUNT_FRESHNESS_MS = 45_000L
