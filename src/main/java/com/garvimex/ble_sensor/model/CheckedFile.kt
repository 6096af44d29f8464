/*
 * Pairs a file with a checked flag and tests whether its extension contains pdf.
 */
package com.garvimex.ble_sensor.model

import java.io.File

data class CheckedFile(
    var checked: Boolean = false,
    var file: File

) {
    /**Метод определения pdf файла*/
    fun isPdfFile(): Boolean {
        return file.extension.contains("pdf")
    }

}
