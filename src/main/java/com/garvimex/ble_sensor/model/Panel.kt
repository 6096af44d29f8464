/*
 * Mutable panel record; createdAt defaults to the current epoch milliseconds at construction.
 */
package com.garvimex.ble_sensor.model

data class Panel(
    var id: Long = 0L,
    var name: String = "",
    var orderIndex: Int = 0,
    var templateId: String? = null,
    var createdAt: Long = System.currentTimeMillis(),
)
