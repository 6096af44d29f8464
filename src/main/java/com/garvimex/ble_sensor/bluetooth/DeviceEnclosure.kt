package com.garvimex.ble_sensor.bluetooth

/**
 * Housing a sensor advertises in service data 0x2100; its first byte is the ordinal.
 */
enum class DeviceEnclosure {
    STANDARD, SEALED, EXTERNAL_PROBE
}
