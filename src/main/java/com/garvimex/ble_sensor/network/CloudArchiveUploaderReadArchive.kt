/*
 * Runs a suspending block under a partial wake lock so the CPU keeps running during the transfer.
 */
package com.garvimex.ble_sensor.network

import android.content.Context
import android.os.PowerManager

/** Выполняет [block], удерживая частичный wake lock не дольше 20 минут. */
 suspend fun readArchive (app: Context, block: suspend () -> Unit) {
    val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
    val wake = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ble_sensor:archive_transfer")
    try {
        wake.acquire(20 * 60 * 1000L)
        block()
    } finally {
        // The isHeld check skips releasing a lock that the timeout has already dropped, since that
        // release would throw.
        if (wake.isHeld) wake.release()
    }
}
