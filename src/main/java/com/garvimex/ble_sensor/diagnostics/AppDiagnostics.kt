/*
 * Records app diagnostic events into an on-device journal through a single background consumer.
 * Callers on any thread format an event into a text line and push it into a bounded channel owned
 * by Writer. One coroutine on the IO dispatcher writes a startup line, then the previous process
 * exit if known, then drains the channel in order. initialize must run first: before it, events
 * are dropped and reports give null or false. Snapshot requests travel through the same channel,
 * so a report contains every line queued before it.
 */
package com.garvimex.ble_sensor.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Diagnostic journal. Events carry a validated area/event name and a cleaned short detail.
 * The capture method is non-suspending: if the bounded request buffer is full, the event is
 * counted as skipped instead of waiting.
 */
object AppDiagnostics {
    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val startedAt = SystemClock.elapsedRealtime()
    /**
     * Eight-character id stamped on every line, so separate process runs can be told apart within
     * one journal.
     */
    private val session = UUID.randomUUID().toString().take(8)
    /**
     * Random per process, so deviceTag gives the same tag for a MAC only within one run, and tags
     * cannot be matched across runs.
     */
    private val deviceSalt = UUID.randomUUID().toString()
    /**
     * Names must start with a letter and be 1 to 64 characters long: "ble.scan" passes, while
     * "1scan" or "" makes event return silently.
     */
    private val label = Regex("[A-Za-z][A-Za-z0-9_.-]{0,63}")
    private val fileDate = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss", Locale.ROOT)
        .withZone(ZoneOffset.UTC)
    /**
     * Volatile so that threads calling event or snapshotReport see the writer set under
     * initialize's lock.
     */
    @Volatile private var writer: Writer? = null

    @Synchronized
    fun initialize(context: Context) {
        // Repeated calls keep the first Writer, so only one consumer coroutine ever runs.
        if (writer == null) writer = Writer(context.applicationContext)
    }

    fun event(area: String, name: String, detail: String = "") {
        val activeWriter = writer ?: return
        if (!label.matches(area) || !label.matches(name)) return
        val request = Write.Line(eventLine(area, name, DiagnosticLogFields.clean(detail)))
        // trySend never suspends; when all 256 slots are full, the event is counted as skipped
        // instead of blocking the caller.
        if (activeWriter.requests.trySend(request).isFailure) {
            activeWriter.skipped.incrementAndGet()
        }
    }

    /**
     * The MAC is trimmed and uppercased before hashing, so " aa:bb" and "AA:BB" give the same tag.
     * The first 6 digest bytes become 12 lowercase hex characters; masking with 0xff turns a byte
     * such as -1 into "ff".
     */
    fun deviceTag(mac: String): String {
        if (mac.isBlank()) return "unknown"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$deviceSalt:${mac.trim().uppercase(Locale.ROOT)}".encodeToByteArray())
        return "d-" + digest.take(6).joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    fun reportFileName(): String = "eclerk-wm-diagnostics-${fileDate.format(Instant.now())}.txt"

    /**
     * Unlike event, send suspends while the buffer is full, so a snapshot waits its turn rather
     * than being dropped. Returns null when not initialized, or when the journal is missing or its
     * snapshot threw.
     */
    suspend fun snapshotReport(): ByteArray? {
        val activeWriter = writer ?: return null
        val response = CompletableDeferred<ByteArray?>()
        activeWriter.requests.send(Write.Snapshot(response))
        return response.await()
    }

    /**
     * Returns false when there is no writer, no snapshot, a null stream, or an I/O, permission or
     * bad-URI error. Any other exception, including coroutine cancellation, propagates to the
     * caller.
     */
    suspend fun exportReport(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val activeWriter = writer ?: return@withContext false
        val report = snapshotReport() ?: return@withContext false
        runCatching {
            activeWriter.context.contentResolver.openOutputStream(uri, "w")?.use { stream ->
                stream.write(report)
            } ?: return@withContext false
        }.fold(
            onSuccess = { true },
            onFailure = { error ->
                if (error is IOException || error is SecurityException || error is IllegalArgumentException) {
                    false
                } else throw error
            },
        )
    }

    private fun eventLine(area: String, name: String, detail: String): String =
        buildString {
            append(Instant.now().toString())
            append(" session=").append(session)
            // Milliseconds since this object was loaded, measured on a clock that wall-clock
            // changes do not affect.
            append(" elapsed_ms=").append(SystemClock.elapsedRealtime() - startedAt)
            append(" ").append(area).append(".").append(name)
            if (detail.isNotEmpty()) append(" ").append(detail)
        }

    /**
     * Replaces every character outside the allowed set, so "Pixel 7" becomes "Pixel_7".
     */
    private fun safeBuildLabel(value: String): String =
        value.take(64).replace(Regex("[^A-Za-z0-9._+-]"), "_")

    private class Writer(val context: Context) {
        val requests = Channel<Write>(256)
        val skipped = AtomicLong()

        init {
            scope.launch {
                // If the journal cannot be created it stays null, so every later append counts as
                // skipped and every snapshot yields null.
                val journal = runCatching {
                    DiagnosticJournal(File(context.noBackupFilesDir, "diagnostic-journal"))
                }.getOrNull()
                val identity = listOf(
                    "version=${safeBuildLabel("1.5.2")}",
                    "build=28",
                    "android_api=${Build.VERSION.SDK_INT}",
                    "demo=false",
                    "manufacturer=${safeBuildLabel(Build.MANUFACTURER)}",
                    "model=${safeBuildLabel(Build.MODEL)}",
                ).joinToString(" ")
                appendToJournal(journal, eventLine("app", "started", identity))

                // The exit history API exists from Android 11 onward; the call asks only for the
                // latest record for this package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val exit = runCatching {
                        context.getSystemService(ActivityManager::class.java)
                            ?.getHistoricalProcessExitReasons(context.packageName, 0, 1)
                            ?.firstOrNull()
                    }.getOrNull()
                    if (exit != null) {
                        appendToJournal(
                            journal,
                            eventLine(
                                "app",
                                "previous_exit",
                                "reason=${exit.reason} status=${exit.status} at_ms=${exit.timestamp}",
                            ),
                        )
                    }
                }

                // The loop ends only if the channel closes, and it handles requests strictly in
                // arrival order.
                for (request in requests) {
                    when (request) {
                        is Write.Line -> appendToJournal(journal, request.text)
                        is Write.Snapshot -> {
                            // The header holds the export time, the identity line and the skipped
                            // count at the moment the snapshot is handled.
                            val report = buildString {
                                append("EClerk-WM · Диагностика\n")
                                append("Экспорт (UTC): ").append(Instant.now()).append("\n")
                                append(identity).append("\n")
                                append("Пропущено событий в текущем сеансе: ").append(skipped.get()).append("\n\n")
                            }
                            request.response.complete(runCatching { journal?.snapshot(report) }.getOrNull())
                        }
                    }
                }
            }
        }

        // Counts the line as skipped when no journal exists or when append throws.
        private fun appendToJournal(journal: DiagnosticJournal?, line: String) {
            if (journal == null || runCatching { journal.append(line) }.isFailure) {
                skipped.incrementAndGet()
            }
        }
    }

    private sealed interface Write {
        data class Line(val text: String) : Write
        data class Snapshot(val response: CompletableDeferred<ByteArray?>) : Write
    }
}
