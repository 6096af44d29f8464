/*
 * Places a reading on a normalized gauge whose zone limits sit at 0.16 and 0.84, and classifies
 * the reading against those limits. of returns null unless the scale is built from zone limits and
 * the value and both bounds are finite, with max above min. Its fraction is then passed to xAt to
 * get the marker's pixel x.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

/**
 * Нормированная позиция значения на шкале границ зоны: рабочая зона
 * укладывается в `[0.16, 0.84]`, значения за её пределами уходят к краям
 * шкалы и обрезаются до `[0, 1]`.
 */
data class ThresholdPosition(
    val fraction: Float,
    val state: State,
) {
    /**
     * Место значения относительно границ зоны.
     */
    enum class State {
        /** Ниже нижнего края зоны: красное нарушение. */
        BELOW,
        /** Ровно на нижнем лимите: красное (касание границы — это уже
         *  нарушение). */
        LOW_LIMIT,
        /** В рабочей зоне: обычная индикация. */
        INSIDE,
        /** Ровно на верхнем лимите: красное. */
        HIGH_LIMIT,
        /** Выше верхней границы: красное нарушение. */
        ABOVE;

        /** Выход за границу → красное. */
        val isViolation: Boolean get() = this != INSIDE
    }

    companion object {
        /** Положение границ зоны на нормированной шкале. */
        const val LOWER_BOUNDARY = 0.16f
        const val UPPER_BOUNDARY = 0.84f

        /**
         * Нормированная позиция значения по зоне границ. `null`, если
         * значения нет или оно не конечно, если шкала построена не по
         * границам зоны или её границы некорректны.
         */
        fun of(scale: GaugeScale, value: Float?): ThresholdPosition? {
            if (value == null || !value.isFinite() || scale.source != GaugeScale.Source.ZONE_LIMITS) return null
            if (!scale.min.isFinite() || !scale.max.isFinite() || scale.max <= scale.min) return null

            // t is 0 at min and 1 at max; with min 10, max 30 and value 20, t is 0.5.
            val t = (value.toDouble() - scale.min) / (scale.max.toDouble() - scale.min)
            // Example: t 0.5 gives 0.16 + 0.5 × 0.68 = 0.5; value 40 gives t 1.5 and fraction
            // 1.18, which is clamped to 1.
            val fraction = (LOWER_BOUNDARY + t * (UPPER_BOUNDARY - LOWER_BOUNDARY)).toFloat()
                .coerceIn(0f, 1f)

            // State comes from the raw value, not the clamped fraction, so clamping never hides a
            // violation.
            val state = when {
                value < scale.min -> State.BELOW
                value == scale.min -> State.LOW_LIMIT
                value < scale.max -> State.INSIDE
                value == scale.max -> State.HIGH_LIMIT
                else -> State.ABOVE
            }

            return ThresholdPosition(fraction = fraction, state = state)
        }

        /** Координата маркера в пикселях по общей геометрии шкалы с
         *  отступом [inset] с каждой стороны. */
        fun xAt(width: Int, inset: Float, fraction: Float): Float =
            inset + (width - inset * 2) * fraction
    }
}
