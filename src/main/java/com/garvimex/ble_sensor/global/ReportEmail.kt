/*
 * Pairs a report address with a status string. Only verified makes ready() true, and a new entry
 * starts as pending.
 */
package com.garvimex.ble_sensor.global

/** E-mail получателя отчёта. */
data class ReportEmail(
    val email: String,
    /** pending | verified | declined | unknown */
    val status: String = STATUS_PENDING,
) {
    fun ready(): Boolean = status == STATUS_VERIFIED

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_VERIFIED = "verified"
        const val STATUS_DECLINED = "declined"
        const val STATUS_UNKNOWN = "unknown"
    }
}
