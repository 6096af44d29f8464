/*
 * Writes a workbook through the caller's callback into a temp file beside the destination, then
 * moves it onto the final name and posts -2 to Progress.reportPoster; any failure posts -4 and
 * stores the message in Progress.error.
 */
package com.garvimex.ble_sensor.excel

import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.utils.ReportStorage
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.dhatim.fastexcel.Workbook

internal fun writeExcelReport(fileName: String, write: (Workbook) -> Unit) {
    var temp: File? = null
    try {
        val directory = ReportStorage.directory()
        directory.mkdirs()
        val destination = File(directory, fileName)
        temp = File.createTempFile("report-", ".tmp", directory)
        temp.outputStream().buffered().use { stream ->
            Workbook(stream, "EClerk-WM", "1.0").use {
                write(it)
                Progress.reportPoster.postValue(-1L)
            }
        }
        // An earlier report is replaced only once the workbook has closed.
        Files.move(temp.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING)
        Progress.lastReportPath = destination.absolutePath
        Progress.reportPoster.postValue(-2L)
    } catch (exception: Exception) {
        exception.printStackTrace()
        Progress.error = exception.message.orEmpty()
        Progress.reportPoster.postValue(-4L)
    } finally {
        // After a successful move the temp file no longer exists; on failure this removes the
        // partial file.
        temp?.delete()
    }
}
