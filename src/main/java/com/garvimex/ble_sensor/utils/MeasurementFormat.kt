package com.garvimex.ble_sensor.utils

import com.garvimex.ble_sensor.consts.GarvimexProfile
import java.text.DecimalFormat
import kotlin.math.roundToInt

// вывод показаний канала: CO2 и состояния 0/1 целыми, остальное с точностью до decimals знаков
object MeasurementFormat {

    // каналы, которые показываются целыми числами (как в отчётах: CO2, R, L и сигнализация A)
    fun usesWholeUnits(channel: GarvimexProfile.CHANNEL): Boolean = when (channel) {
        GarvimexProfile.CHANNEL.CO2,
        GarvimexProfile.CHANNEL.R,
        GarvimexProfile.CHANNEL.L,
        GarvimexProfile.CHANNEL.A -> true
        else -> false
    }

    /**
     * Up to decimals fraction digits with trailing zeros dropped, e.g. 23.50 gives "23.5" and
     * 20.0 gives "20"; whole-unit channels are rounded to an integer. A null channel (a gauge
     * without one) formats as a fractional value.
     */
    fun format(value: Float, channel: GarvimexProfile.CHANNEL?, decimals: Int = 1): String {
        if (channel != null && usesWholeUnits(channel) && value.isFinite()) return value.roundToInt().toString()
        val pattern = if (decimals > 0) "0." + "#".repeat(decimals) else "0"
        val text = DecimalFormat(pattern).format(value.toDouble())
        // -0.04 rounds to "-0"
        return if (text == "-0") "0" else text
    }
}
