/*
 * Returns the garvimex-btm folder under the public Documents directory, creating it and any missing
 * parents when absent.
 */
package com.garvimex.ble_sensor.utils

import android.os.Environment
import java.io.File

/**
 * Shared output directory for the report exports: public Documents/garvimex-btm,
 * created on first use.
 */
object ReportStorage {

    fun directory(): File {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            "garvimex-btm"
        )
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
