/*
 * Timestamped sensor values for one object; id and isViolation are left out of equality.
 */
package com.garvimex.ble_sensor.model

import java.util.ArrayList

data class Data(
    val objectId: Long,
    val valuesList: ArrayList<Float>,
    val time: Long,
    val sensorType: Byte,
)
{
    var id = 0L
    var isViolation = false
}
