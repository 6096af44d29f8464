/*
 * Maps a fill fraction to an opaque ARGB color int by blending linearly across three segments
 * between four fixed colors.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

object GaugeFill {
    private const val LOW = -14975151
    private const val MID = -3566568
    private const val HIGH = -2068448
    private const val PEAK = -5036514

    fun argb(fraction: Float?): Int? {
        // Null or non-finite input gives null; any other value is clamped, so 1.5 colors like 1.0
        // and -2 like 0.
        val value = fraction?.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: return null
        return when {
            value <= 0.55f -> mix(LOW, MID, value / 0.55f)
            // Example: 0.7 gives (0.7 - 0.55) / 0.27 ≈ 0.56 of the way from MID to HIGH.
            value <= 0.82f -> mix(MID, HIGH, (value - 0.55f) / 0.27f)
            else -> mix(HIGH, PEAK, (value - 0.82f) / 0.18f)
        }
    }

    private fun mix(from: Int, to: Int, amount: Float): Int {
        val value = amount.coerceIn(0f, 1f)
        // Each channel is blended and truncated; masking with 0xFF after shifting drops the sign
        // bits of negative color ints, and alpha is always forced to 0xFF.
        fun channel(shift: Int): Int {
            val first = from shr shift and 0xFF
            val second = to shr shift and 0xFF
            return (first * (1f - value) + second * value).toInt()
        }
        return (0xFF shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }
}
