/*
 * Defines the nine demo zones and the deterministic readings shown for them. historyTimes gives
 * the five-minute time grid, and values turns a device id and a timestamp into channel readings
 * built from two sine waves. The same id and time always give the same values, so history and live
 * ticks join smoothly.
 */
package com.garvimex.ble_sensor.demo

import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

object DemoScenario {
    /**
     * Three days, which is 259,200,000 ms.
     */
    const val HISTORY_MS = 3L * 24 * 60 * 60 * 1000
    const val STEP_MS = 5L * 60 * 1000

    data class Zone(
        val id: Long,
        val name: String,
        val model: String,
        val battery: Int,
        val rssi: Int,
        val offline: Boolean = false
    )

    val zones = listOf(
        Zone(1, "Холодильник · Демо", "WS55HT", 94, -52, false),
        Zone(2, "Морозильник · Демо", "WS55T", 78, -65, false),
        Zone(3, "Переговорная · Демо", "WS55HTC", 83, -57, false),
        Zone(4, "Склад · Демо", "WS55HTCPm", 66, -72, false),
        Zone(5, "Дверь склада · Демо", "WS55R", 88, -61, false),
        Zone(6, "Протечка · Демо", "WS55L", 55, -68, false),
        Zone(7, "Витрина · Нет связи", "WS55QT", 12, -91, true),
        Zone(8, "Новая зона · Демо", "", 0, 0, false),
        Zone(9, "Регистратор · Демо", "IVIA1S", 71, -58, false)
    )

    fun historyTimes(now: Long): List<Long> {
        /**
         * Floored to the minute; 864 steps plus the start give 865 timestamps.
         */
        val end = now / 60_000 * 60_000
        val start = end - HISTORY_MS
        return generateSequence(start) { it + STEP_MS }
            .takeWhile { it <= end }
            .toList()
    }

    fun values(id: Long, time: Long): ArrayList<Float> {
        // Rounds to one decimal, for example 4.26 becomes 42.6, then 43, then 4.3.
        fun round(value: Double) = (value * 10).roundToInt() / 10f
        // With the PI factor, fast repeats every 180 minutes and slow every 720 minutes.
        val phase = time / 60_000.0 * PI
        val fast = sin(phase / 90)
        val slow = sin(phase / 360)
        // Zone 8 and unknown ids fall to the else branch and get an empty list.
        return when (id) {
            1L -> {
                // Within each 240-minute cycle, minutes 120 to 139 add 5.0 to the first value.
                val cycle = (time / 60_000) % 240
                val defrost = if (cycle in 120L..139L) 5.0 else 0.0
                arrayListOf(round(4.2 + fast * 1.5 + defrost), round(51 + slow * 7))
            }
            2L -> arrayListOf(round(-18.5 + slow * 1.7 + fast * 0.4))
            3L -> arrayListOf(round(24 + slow * 1.8), round(44 + fast * 9), round(1_150 + slow * 380 + fast * 100))
            4L -> arrayListOf(round(22 + fast * 2.5), round(56 + slow * 12), round(650 + fast * 180), round(13 + slow * 8))
            // Reads 1 for the first 8 minutes of every 30 and 0 otherwise.
            5L -> arrayListOf(if (((time / 60_000) % 30) in 0L until 8L) 1f else 0f)
            // Reads 1 for minutes 100 to 109 of every 180.
            6L -> arrayListOf(if (((time / 60_000) % 180) in 100L until 110L) 1f else 0f)
            7L -> arrayListOf(round(21 + slow * 3), round(1_800 + fast * 1_200))
            9L -> arrayListOf(round(23 + slow * 1.4), round(48 + fast * 8))
            else -> arrayListOf()
        }
    }
}
