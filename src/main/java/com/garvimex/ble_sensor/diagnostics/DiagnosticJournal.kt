/*
 * Keeps a bounded rolling log in numbered files: append writes to file 0, rotating first when a
 * line would overflow it, and snapshot returns a header plus every file, highest index (oldest)
 * first.
 */
package com.garvimex.ble_sensor.diagnostics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

internal class DiagnosticJournal(
    private val directory: File,
    private val fileLimitBytes: Int = 1_048_576,
    private val fileCount: Int = 4,
) {
    @Throws(IOException::class)
    fun append(line: String) {
        val data = (line + "\n").encodeToByteArray()
        // A line longer than one whole file is silently dropped.
        if (data.size > fileLimitBytes) return
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Journal directory unavailable")
        val active = file(0)
        // Example: with file 0 at 1,048,570 bytes, a 10-byte line rotates first, so appendBytes
        // starts a new file 0.
        if (active.length() + data.size > fileLimitBytes) rotate()
        active.appendBytes(data)
    }

    @Throws(IOException::class)
    fun snapshot(header: String): ByteArray {
        val output = ByteArrayOutputStream()
        output.write(header.encodeToByteArray())
        for (index in fileCount - 1 downTo 0) {
            val file = file(index)
            if (file.isFile) file.inputStream().use { it.copyTo(output) }
        }
        return output.toByteArray()
    }

    @Throws(IOException::class)
    private fun rotate() {
        val last = file(fileCount - 1)
        if (last.exists() && !last.delete()) throw IOException("Journal rotation unavailable")
        // Renames from the top index down so each rename target is already free.
        for (index in fileCount - 2 downTo 0) {
            val source = file(index)
            if (source.exists() && !source.renameTo(file(index + 1))) throw IOException("Journal rotation unavailable")
        }
    }

    private fun file(index: Int) = File(directory, "events-$index.txt")
}
