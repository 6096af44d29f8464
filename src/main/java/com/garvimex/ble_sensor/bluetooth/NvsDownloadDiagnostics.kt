/*
 * Records timing and size statistics for one archive download, writing a text log and a copy of
 * the received bytes under the app's files directory. Call begin first to reset counters and open
 * a new log, then call packet for each received chunk and finish once. finish logs the summary,
 * saves the bytes and drops the trace, so later event calls write nothing until the next begin.
 * All state lives in this one shared object, and every method is synchronized on it.
 */
package com.garvimex.ble_sensor.bluetooth

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.garvimex.ble_sensor.diagnostics.AppDiagnostics
import java.io.File

internal object NvsDownloadDiagnostics {
    private var trace: File? = null
    private var started = 0L
    private var firstPacketAt = 0L
    private var lastPacketAt = 0L
    private var packets = 0
    private var largestPacket = 0

    @Synchronized
    fun begin(context: Context, description: String) {
        started = SystemClock.elapsedRealtime()
        firstPacketAt = 0
        lastPacketAt = 0
        packets = 0
        largestPacket = 0
        runCatching {
            val directory = File(context.filesDir, "nvs-diagnostics").apply { mkdirs() }
            // Sorting by name keeps the four newest logs and deletes the rest with their matching
            // .bin files, leaving five once the new log is written.
            directory.listFiles()
                ?.filter { it.extension == "log" }
                ?.sortedByDescending { it.name }
                ?.drop(4)
                ?.forEach {
                    File(directory, "${it.nameWithoutExtension}.bin").delete()
                    it.delete()
                }
            trace = File(directory, "${System.currentTimeMillis()}.log")
            event("Начало выгрузки: $description")
        }.onFailure {
            // Without a trace, event and finish write no files, but finish still reports to Log
            // and AppDiagnostics.
            trace = null
            Log.w("NVS_DIAGNOSTICS", "Не удалось открыть журнал", it)
        }
    }

    @Synchronized
    fun event(message: String) {
        val file = trace ?: return
        runCatching {
            // Events are silently dropped once the log reaches 1,048,576 bytes. Because
            // runCatching is inline, this return leaves event itself.
            if (file.length() >= 1_048_576) return
            file.appendText("${SystemClock.elapsedRealtime() - started} мс $message\n")
        }.onFailure { Log.w("NVS_DIAGNOSTICS", "Не удалось записать журнал", it) }
    }

    @Synchronized
    fun packet(size: Int) {
        lastPacketAt = SystemClock.elapsedRealtime()
        largestPacket = maxOf(largestPacket, size)
        // The prefix increment makes the first packet see a count of 1.
        if (++packets == 1) {
            firstPacketAt = lastPacketAt
            event("Первый пакет архива: $size байт")
            // Only the first packet is reported here; finish() reports the totals.
            AppDiagnostics.event(
                "archive",
                "first_packet",
                "bytes=$size elapsedMs=${firstPacketAt - started}"
            )
        }
    }

    @Synchronized
    fun finish(result: String, bytes: ByteArray, mtu: Int?) {
        // With no packets, firstPacketAt is still 0, and subtracting started would give a negative
        // time, so a text note is used instead.
        val timing = if (packets == 0) {
            "пакеты не получены"
        } else {
            "до первого пакета ${firstPacketAt - started} мс, передача ${lastPacketAt - firstPacketAt} мс"
        }
        val summary = "$timing, MTU ${mtu ?: "неизвестен"}, пакетов $packets, максимум " +
            "$largestPacket байт на пакет, получено ${bytes.size} байт"
        Log.i("NVS_DIAGNOSTICS", summary)
        AppDiagnostics.event(
            "archive",
            "transfer_finished",
            "packets=$packets bytes=${bytes.size} mtu=${mtu ?: 0} " +
                "maxPacketBytes=$largestPacket " +
                "elapsedMs=${SystemClock.elapsedRealtime() - started} " +
                "firstPacketMs=${if (packets > 0) firstPacketAt - started else -1}"
        )
        event("Результат: $result. $summary")
        trace?.let { file ->
            runCatching { File(file.parentFile, "${file.nameWithoutExtension}.bin").writeBytes(bytes) }
                .onFailure { Log.w("NVS_DIAGNOSTICS", "Не удалось сохранить данные архива", it) }
        }
        trace = null
    }
}
