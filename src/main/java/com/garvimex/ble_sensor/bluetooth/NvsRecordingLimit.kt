/*
 * Flags a stop request that leaves fewer than one point, and a single point on model IVIA1S with
 * firmware 1.10.
 */
package com.garvimex.ble_sensor.bluetooth

object NvsRecordingLimit {
    enum class Issue { STOP_TOO_SOON, SINGLE_POINT_UNSUPPORTED }

    fun issue(stopRequested: Boolean, points: Int, model: String, firmware: String): Issue? = when {
        stopRequested && points < 1 -> Issue.STOP_TOO_SOON
        points == 1 && model == "IVIA1S" && firmware.trim() == "1.10" -> Issue.SINGLE_POINT_UNSUPPORTED
        else -> null
    }
}
