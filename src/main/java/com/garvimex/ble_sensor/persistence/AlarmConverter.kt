/*
 * Lets Room store CHANNEL as its ordinal int and read it back.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.TypeConverter
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL

class AlarmConverter {
    @TypeConverter
    fun fromChannel(value: CHANNEL): Int {
        return value.ordinal
    }

    @TypeConverter
    fun toChannel(value: Int): CHANNEL {
        // Stored ints depend on CHANNEL declaration order.
        return CHANNEL.values()[value]
    }
}
