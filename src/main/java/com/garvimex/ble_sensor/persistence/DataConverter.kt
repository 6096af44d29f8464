/*
 * Room converter storing float lists as semicolon-joined text.
 */
package com.garvimex.ble_sensor.persistence

import androidx.room.TypeConverter

class DataConverter {

    @TypeConverter
    fun fromArrayListOfFloats(list: ArrayList<Float>?): String {
        return list?.joinToString(";") { it.toString() } ?: ""
    }

    @TypeConverter
    fun toArrayListOfFloats(string: String?): ArrayList<Float> {
        // Unparsable or empty pieces are dropped, so "1.5;2.0" gives [1.5, 2.0] and null or ""
        // gives an empty list.
        return ArrayList(string?.split(";")?.mapNotNull { it.toFloatOrNull() } ?: emptyList())
    }

}
