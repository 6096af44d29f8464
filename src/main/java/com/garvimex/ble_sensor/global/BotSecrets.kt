/*
 * Holds endpoint addresses and an application key as compile-time constants that other code reads
 * by name.
 */
package com.garvimex.ble_sensor.global

object BotSecrets {
    const val NOTIFY_URL = "https://cloud.example/mobile_notify.php"
    const val GATEWAY_URL = "https://cloud.example/mobile_gateway.php"
    const val EMAIL_URL = "https://cloud.example/mobile_email.php"
    const val ARCHIVE_INGEST_URL = "https://cloud.example/archive_ingest.php"
    const val APP_KEY = "YOUR_APP_KEY"
}
