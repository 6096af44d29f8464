package com.garvimex.ble_sensor.model

/**
 * An empty class with no fields, methods or constructor parameters.
 */
class `AlarmProfile$$ExternalSyntheticBackport0`
