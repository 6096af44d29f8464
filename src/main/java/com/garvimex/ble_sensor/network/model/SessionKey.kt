/*
 * Mutable holder for a session key string, null until set.
 */
package com.garvimex.ble_sensor.network.model

data class SessionKey (
        var sessionKey: String? = null
)
