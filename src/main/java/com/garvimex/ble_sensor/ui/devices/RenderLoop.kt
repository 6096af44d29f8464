/*
 * Drives periodic redraws and never returns, so launch it in a cancellable scope.
 */
package com.garvimex.ble_sensor.ui.devices

import kotlinx.coroutines.delay

// Requests a redraw once a second until the coroutine is cancelled.
suspend fun DeviceDetailFragment.renderLoop() {
    while (true) {
        requestRender()
        delay(1000)
    }
}
