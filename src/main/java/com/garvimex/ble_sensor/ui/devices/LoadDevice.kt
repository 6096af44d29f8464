package com.garvimex.ble_sensor.ui.devices

import com.garvimex.ble_sensor.model.BleDevice

// Yields null when the repository lookup throws.
fun DeviceDetailFragment.loadDevice(): BleDevice? =
    runCatching { repository.getDeviceById(zoneId) }.getOrNull()
