package com.garvimex.ble_sensor.global

/** Получатель push в мессенджер MAX. */
data class MessengerRecipient(
    val code: String,
    val label: String = "",
)
