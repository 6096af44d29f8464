/*
 * Holds a one-minute span in milliseconds and a check that singles out the R, L and A types.
 */
@file:JvmName("RecordedMeasurementKt")

package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile

const val MEASUREMENT_MINUTE_MS = 60_000L

fun GarvimexProfile.TYPES.isDiscreteMeasurement(): Boolean =
    this == GarvimexProfile.TYPES.R || this == GarvimexProfile.TYPES.L || this == GarvimexProfile.TYPES.A
