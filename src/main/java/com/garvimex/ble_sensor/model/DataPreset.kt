/*
 * Time range, data type and split mode; checked and filename are left out of equality.
 */
package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile

data class DataPreset(
    val startTime: Long = 0,
    val endTime: Long = 0,
    var dataType: Int = 0,
    var splitdate: GarvimexProfile.SPLITDATE
) {
    var checked = false
    var filename = ""
}
