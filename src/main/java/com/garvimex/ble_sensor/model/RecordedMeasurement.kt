/*
 * Holds one sensor reading and flattens it into Data, with a value list whose length depends on
 * the sensor type.
 */
package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile

data class RecordedMeasurement(
    val receivedAt: Long,
    val type: GarvimexProfile.TYPES,
    val temperature: Float,
    val humidity: Float,
    val co2: Int,
    val pm1: Float,
    val pm2_5: Float,
    val pm10: Float
) {
    /**
     * Any other pmType, including 0, selects pm1.
     */
    fun selectedPm(pmType: Int): Float = when (pmType) {
        1 -> pm2_5
        2 -> pm10
        else -> pm1
    }

    fun toData(zoneId: Long, boundary: Long, pmType: Int): Data {
        val list = arrayListOf(temperature)
        when (type) {
            GarvimexProfile.TYPES.RHT,
            GarvimexProfile.TYPES.QT -> list.add(humidity)

            GarvimexProfile.TYPES.HTC -> list.addAll(listOf(humidity, co2.toFloat()))
            // Nine values: temperature, humidity, CO2, the selected PM, then pm1, pm2_5 and pm10,
            // so one PM reading appears twice.
            GarvimexProfile.TYPES.HTCPm -> list.addAll(
                listOf(
                    humidity,
                    co2.toFloat(),
                    selectedPm(pmType),
                    pm1,
                    pm2_5,
                    pm10
                )
            )
            else -> Unit
        }
        // The type travels as its enum ordinal, so reordering TYPES changes this byte.
        return Data(zoneId, list, boundary, type.ordinal.toByte())
    }
}
