/*
 * Queues archive samples read from a BLE device as chunked JSON upload jobs on disk, sends them to
 * a cloud ingest endpoint, and publishes per-device status for observers. enqueue splits the
 * samples into chunks and derives a job id from their points, then writes numbered chunk files and
 * a meta.json under filesDir/archive_jobs. run takes a per-job lock, sends the device packet once
 * and asks the server for status. It then sends the remaining chunks from the checkpoint and polls
 * until the server confirms. meta.json keeps next_seq, retry_at, blocked and done, which steer
 * both run and resumePending, while latest and states hold one status per MAC, login and zone.
 */
package com.garvimex.ble_sensor.network

import android.content.Context
import android.util.AtomicFile
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.bluetooth.NvsArchiveParser
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object CloudArchiveUploader {
    private const val TAG = "CLOUD_ARCHIVE"

    /**
     * One status line for a device, login and zone. confirmed marks a finished receipt, jobId is
     * empty for messages that come from reading the device, sessionId ties the state to a
     * recording session, and archiveCount records the device archive size at that time.
     */
    data class State(
        val mac: String,
        val login: String,
        val zone: String,
        val text: String,
        val running: Boolean,
        val confirmed: Boolean = false,
        val jobId: String = "",
        val sessionId: String = "",
        val archiveCount: Int? = null
    ) {
        /**
         * Leaves out login, text, jobId and sessionId, so logging a state prints neither the login
         * nor the message.
         */
        override fun toString(): String =
            "ArchiveState(mac=$mac, zone=$zone, running=$running, confirmed=$confirmed, count=$archiveCount)"
    }

    /**
     * Observers get a fresh copy of latest on each change, never the concurrent map itself.
     * postValue lets any thread publish.
     */
    val states = MutableLiveData<Map<String, State>>(emptyMap())
    /**
     * Current state per key(). publish writes it, and recordingStarted and clearDeviceReadProgress
     * remove entries.
     */
    internal val latest = ConcurrentHashMap<String, State>()
    /**
     * One lock per job id, shared by enqueue and run, so a job's files are not rewritten while
     * that job is being sent. No code here removes entries.
     */
    private val locks = ConcurrentHashMap<String, ReentrantLock>()

    /**
     * Latest progress text. It carries state messages and also chunk counters such as "облако: 3 /
     * 10 пачек".
     */
    val progress = MutableLiveData<String>()

    /**
     * Uploads run on the IO dispatcher. SupervisorJob keeps one failing job from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Main.immediate runs the launched block at once when the caller is already on the main
     * thread.
     */
    private val readScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * A single lazily built client with fixed timeouts, shared by every post call.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Uppercasing the MAC and trimming the zone map "aa:bb" and "AA:BB", or a zone with spaces, to
     * one entry. The NUL separators keep login "a" with zone "bc" apart from login "ab" with zone
     * "c".
     */
    internal fun key(mac: String, login: String, zone: String) =
        "${mac.uppercase(Locale.ROOT)}\u0000${login}\u0000${zone.trim()}"

    /**
     * Returns the current recording session id stored for this MAC, or an empty string if none was
     * stored.
     */
    internal fun sessionId(mac: String): String =
        MainApp.context.getSharedPreferences("archive_sessions", Context.MODE_PRIVATE)
            .getString(mac.uppercase(Locale.ROOT), "") ?: ""

    /**
     * A new random session id makes every older state of this MAC fail the session check in
     * stateFor. Its entries for all logins and zones are also dropped at once.
     */
    fun recordingStarted(device: BleDevice) {
        MainApp.context.getSharedPreferences("archive_sessions", Context.MODE_PRIVATE)
            .edit().putString(device.macAddress.uppercase(Locale.ROOT), UUID.randomUUID().toString()).apply()
        latest.entries.removeAll { it.value.mac.equals(device.macAddress, ignoreCase = true) }
        states.postValue(latest.toMap())
    }

    /**
     * Returns null when there is no state or it belongs to another session. An unconfirmed state
     * passes on session alone, but a confirmed receipt must also be accepted by currentReceipt
     * against the device's present NVS count, status and freshness.
     */
    fun stateFor(device: BleDevice, login: String = Settings.objectLogin): State? {
        val state = latest[key(device.macAddress, login, device.cloudSN)] ?: return null
        val active = state.sessionId == sessionId(device.macAddress)
        val current = active && (!state.confirmed ||
                ArchiveTransferPolicy.currentReceipt(
                    state.sessionId, sessionId(device.macAddress), state.archiveCount,
                    device.rawCountNvs, device.statusNVS, device.nvsCountFresh
                ))
        return state.takeIf { current }
    }

    /**
     * jobId stays empty here, which is what lets clearDeviceReadProgress tell this device-read
     * message apart from a cloud job state.
     */
    @Synchronized
    fun report(device: BleDevice, login: String, text: String, running: Boolean, confirmed: Boolean = false) {
        publish(
            State(
                mac = device.macAddress, login = login, zone = device.cloudSN,
                text = text, running = running, confirmed = confirmed,
                sessionId = sessionId(device.macAddress), archiveCount = device.rawCountNvs
            )
        )
    }

    @Synchronized
    fun clearDeviceReadProgress(device: BleDevice, login: String) {
        val itemKey = key(device.macAddress, login, device.cloudSN)
        val current = latest[itemKey] ?: return
        // Only a running device-read message (one without a cloud job) is cleared here.
        if (current.running && current.jobId.isEmpty() && latest.remove(itemKey, current)) {
            states.postValue(latest.toMap())
        }
    }

    /**
     * Synchronized on the object, like report and clearDeviceReadProgress, so a map change and its
     * posted snapshot are not interleaved with another update.
     */
    @Synchronized
    internal fun publish(state: State) {
        latest[key(state.mac, state.login, state.zone)] = state
        states.postValue(latest.toMap())
        progress.postValue(state.text)
    }

    /**
     * AtomicFile writes to a new file and swaps it in on finishWrite. If writing fails, failWrite
     * discards the partial data, the previous content stays, and the error is rethrown to the
     * caller.
     */
    private fun write(file: File, json: JsonObject) {
        val atomic = AtomicFile(file)
        val stream = atomic.startWrite()
        try {
            stream.write(json.toString().toByteArray(Charsets.UTF_8))
            atomic.finishWrite(stream)
        } catch (error: Exception) {
            atomic.failWrite(stream)
            throw error
        }
    }

    /**
     * resumePending runs only after block returns normally. If block throws, pending jobs are not
     * resumed by this call.
     */
    fun readArchive(context: Context, block: suspend () -> Unit) {
        val appContext = context.applicationContext
        readScope.launch {
            block()
            resumePending(appContext)
        }
    }

    /**
     * Runs only when there is no current state. It scans job directories on IO for a done job with
     * the same MAC (ignoring case), login and trimmed zone, then publishes its receipt as
     * confirmed. The first match in listFiles order wins, and unreadable meta files are skipped.
     */
    fun restoreState(context: Context, device: BleDevice) {
        if (stateFor(device) != null) return
        val mac = device.macAddress
        val zone = device.cloudSN
        val login = Settings.objectLogin
        scope.launch {
            // Show the receipt of an already finished job for this device, if one is on disk.
            val jobs = File(context.filesDir, "archive_jobs").listFiles().orEmpty()
            for (job in jobs) {
                val meta = runCatching {
                    JsonParser.parseString(File(job, "meta.json").readText()).asJsonObject
                }.getOrNull() ?: continue
                if (meta["done"]?.asBoolean != true) continue
                if (!mac.equals(meta["mac"]?.asString, ignoreCase = true)) continue
                if (meta["login"]?.asString != login || meta["zone"]?.asString?.trim() != zone.trim()) continue
                publish(
                    State(
                        mac, login, zone, receiptText(meta), running = false, confirmed = true,
                        jobId = job.name, sessionId = meta["session_id"]?.asString ?: "",
                        archiveCount = meta["archive_count"]?.asInt
                    )
                )
                return@launch
            }
        }
    }

    /**
     * Adds the count line unless the receipt already starts with it. For example, count 120 with
     * an older receipt gives "В облако выгружено: 120" plus a newline plus that receipt. Receipts
     * from finish already carry the prefix, so they come back unchanged.
     */
    internal fun receiptText(meta: JsonObject): String {
        val base = meta["receipt"]?.asString ?: ""
        val count = meta["archive_count"]?.asInt
        return if (count == null || base.startsWith("В облако выгружено:")) base
        else "В облако выгружено: $count\n$base"
    }

    /**
     * Returns false when the packager declines, when there are no samples or chunks, or when the
     * job directory cannot be made. Otherwise it returns true after scheduling, or run's result
     * when wait is set. transport and pause can be replaced, for example to run the whole transfer
     * synchronously.
     */
    fun enqueue(
        context: Context,
        device: BleDevice,
        samples: List<NvsArchiveParser.Sample>,
        login: String = Settings.objectLogin,
        password: String = Settings.objectPassword,
        wait: Boolean = false,
        channelTypes: List<Int>? = null,
        transport: ((JsonObject) -> CloudArchiveIngest.Reply)? = null,
        pause: (Long) -> Unit = { ms -> sleepQuiet(ms) }
    ): Boolean {
        if (!CloudArchivePackager.shouldOffer(device, login, password, false)) return false
        if (samples.isEmpty()) return false

        val chunks = CloudArchivePackager.chunks(samples)
        if (chunks.isEmpty()) return false
        val types = channelTypes
            ?: CloudArchivePackager.channelTypes(device, samples.maxOf { it.values.size })
        // All samples are packed as one body with an empty job id, and only "points" is kept. The
        // job id therefore depends on the point data, so reading the same archive again lands in
        // the same job directory.
        val payload = CloudArchivePackager.chunkBody(
            "", 1, 1, device.cloudSN, device.sn, login, password, samples, types
        )["points"].toString()
        val deviceScope = "${device.cloudProfile.cloudDevType}:${device.sn}"
        val jobId = ArchiveTransferPolicy.jobId(login, device.cloudSN, deviceScope, payload)
        val appContext = context.applicationContext
        val dir = jobDir(appContext, jobId)
        // mkdirs returns false for an existing directory, so the isDirectory check accepts one
        // left by an earlier enqueue.
        if (!dir.mkdirs() && !dir.isDirectory) return false

        // This is the same lock run uses, so enqueue waits while this job is being sent.
        val lock = locks.computeIfAbsent(jobId) { ReentrantLock() }
        lock.withLock {
            val metaFile = File(dir, "meta.json")
            // Chunk files are written before meta.json. runLocked and resumePending need
            // meta.json, so a crash in between leaves a directory they skip and the next enqueue
            // rewrites.
            if (!metaFile.isFile) {
                chunks.forEachIndexed { index, chunk ->
                    val body = CloudArchivePackager.chunkBody(
                        jobId, index + 1, chunks.size, device.cloudSN, device.sn,
                        login, password, chunk, types
                    )
                    CloudArchivePackager.deviceProfile(device).entrySet().forEach { (key, value) ->
                        body.add(key, value)
                    }
                    // Chunk files are numbered from 1, matching next_seq and total_seq.
                    write(File(dir, "${index + 1}.json"), body)
                }
                val meta = JsonObject().apply {
                    addProperty("job_id", jobId)
                    addProperty("total_seq", chunks.size)
                    // next_seq starts at 1. The value total_seq + 1 means every chunk has been
                    // acknowledged.
                    addProperty("next_seq", 1)
                    addProperty("mac", device.macAddress)
                    addProperty("login", login)
                    addProperty("zone", device.cloudSN)
                    addProperty("session_id", sessionId(device.macAddress))
                    addProperty("archive_count", samples.size)
                    add("device_profile", CloudArchivePackager.deviceProfile(device))
                }
                write(metaFile, meta)
            } else {
                // Promote an already queued identical payload to the current device session.
                val meta = JsonParser.parseString(metaFile.readText()).asJsonObject
                meta.addProperty("session_id", sessionId(device.macAddress))
                meta.addProperty("archive_count", samples.size)
                if (!meta.has("device_profile")) {
                    meta.add("device_profile", CloudArchivePackager.deviceProfile(device))
                }
                // A new enqueue clears a stale block on an already saved job.
                if (meta.has("blocked")) {
                    meta.remove("blocked")
                    write(File(dir, "meta.json"), meta)
                }
                write(File(dir, "meta.json"), meta)
            }
        }
        progress.postValue("облако: 0 / ${chunks.size} пачек")
        // With wait set, the transfer runs and blocks on the calling thread.
        if (wait) return run(appContext, jobId, transport ?: ::post, pause)
        scope.launch { run(appContext, jobId, transport ?: ::post, pause) }
        return true
    }

    /**
     * Does nothing without object credentials. It skips unreadable, done or blocked jobs, jobs
     * whose retry_at is still ahead, and jobs whose lock is held. run takes the lock itself, so a
     * job that becomes busy just after the check waits its turn.
     */
    fun resumePending(context: Context) {
        if (Settings.objectLogin.isBlank() || Settings.objectPassword.isBlank()) return
        val appContext = context.applicationContext
        val root = File(appContext.filesDir, "archive_jobs")
        val jobs = root.listFiles()?.filter { it.isDirectory && File(it, "meta.json").isFile }.orEmpty()
        for (job in jobs) {
            val meta = runCatching {
                JsonParser.parseString(File(job, "meta.json").readText()).asJsonObject
            }.getOrNull() ?: continue
            if (meta["done"]?.asBoolean == true || meta.has("blocked")) continue
            if ((meta["retry_at"]?.asLong ?: 0L) > System.currentTimeMillis()) continue
            val lock = locks[job.name]
            if (lock?.isLocked == true) continue
            scope.launch { run(context, job.name) }
        }
    }

    /**
     * Serializes all work on one job. Any exception turns this job's running states into an
     * "interrupted" message and returns false, while the files stay on disk for resumePending. An
     * interrupt flag is restored.
     */
    fun run(
        context: Context,
        jobId: String,
        transport: (JsonObject) -> CloudArchiveIngest.Reply = ::post,
        pause: (Long) -> Unit = { ms -> sleepQuiet(ms) }
    ): Boolean {
        val lock = locks.computeIfAbsent(jobId) { ReentrantLock() }
        lock.withLock {
            return try {
                runLocked(context, jobId, transport, pause)
            } catch (error: Exception) {
                // The job stays on disk; running states of this job are marked as interrupted.
                Log.e(TAG, "Archive transfer interrupted: ${error.javaClass.simpleName}")
                val runningStates = latest.values.filter { it.jobId == jobId && it.running }
                for (state in runningStates) {
                    publish(
                        state.copy(
                            text = "Выгрузка прервана. Данные сохранены для продолжения.",
                            running = false
                        )
                    )
                }
                if (error is InterruptedException) Thread.currentThread().interrupt()
                false
            }
        }
    }

    /**
     * Returns true only when the archive ends up confirmed, through finish or an existing done
     * receipt. Every other exit returns false, because updateState returns its confirmed argument.
     */
    private fun runLocked(
        context: Context,
        jobId: String,
        transport: (JsonObject) -> CloudArchiveIngest.Reply,
        pause: (Long) -> Unit
    ): Boolean {
        val dir = jobDir(context, jobId)
        val metaFile = File(dir, "meta.json")
        if (!metaFile.isFile) return false
        val meta = JsonParser.parseString(metaFile.readText()).asJsonObject
        // Chunk files can be missing after finish deletes them, so login and zone come from meta
        // first and chunk 1 is only a fallback.
        val chunkOneFile = File(dir, "1.json").takeIf(File::isFile)
        val chunkOne = chunkOneFile?.let {
            JsonParser.parseString(it.readText()).asJsonObject
        }
        val login = meta["login"]?.asString ?: chunkOne?.get("login")?.asString ?: ""
        val zone = meta["zone"]?.asString ?: chunkOne?.get("zone_id")?.asString ?: ""
        // Without a stored MAC, the first known object whose trimmed cloudSN equals the zone
        // supplies it.
        val mac = meta["mac"]?.asString
            ?: Current.objectList.firstOrNull { it.cloudSN.trim() == zone.trim() }?.macAddress
            ?: ""
        val password = Settings.objectPassword
        // A job runs only for the object login currently set in Settings.
        if (login.isBlank() || password.isBlank() || login != Settings.objectLogin) return false

        val state = State(
            mac, login, zone, "", true, false, jobId,
            meta["session_id"]?.asString ?: "", meta["archive_count"]?.asInt
        )

        fun updateState(text: String, running: Boolean = true, confirmed: Boolean = false): Boolean {
            publish(state.copy(text = text, running = running, confirmed = confirmed))
            return confirmed
        }

        // Compares against the credentials the transfer started with. A change in Settings stops
        // it with a paused message, and meta is left untouched so the job can continue later.
        fun pauseIfBindingChanged(login: String, password: String): Boolean {
            if (login == Settings.objectLogin && password == Settings.objectPassword) return false
            updateState(
                "Выгрузка приостановлена. Архив сохранён для продолжения.",
                running = false
            )
            return true
        }

        // The count is pointsOk plus pointsSkip, so 80 added and 20 already present gives "В
        // облако выгружено: 100". meta is marked done before the chunk files are deleted, and
        // meta.json is kept for restoreState.
        fun finish(
            meta: JsonObject,
            metaFile: File,
            dir: File,
            remote: CloudArchiveIngest.Reply
        ): Boolean {
            val time = SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(Date())
            val count = remote.pointsOk + remote.pointsSkip
            val receipt = "В облако выгружено: $count\n$time · добавлено ${remote.pointsOk}, уже было ${remote.pointsSkip}."
            meta.addProperty("done", true)
            meta.addProperty("receipt", receipt)
            write(metaFile, meta)
            dir.listFiles()?.forEach {
                if (it.name.matches(Regex("[0-9]+\\.json"))) it.delete()
            }
            return updateState(receipt, running = false, confirmed = true)
        }

        // Send the device identity once before the archive chunks.
        if (meta.has("device_profile") && meta["device_confirmed"]?.asBoolean != true) {
            updateState("Передача сведений о приборе в облако…")
            val deviceBody = CloudArchivePackager.devicePacket(
                meta.getAsJsonObject("device_profile")
            ).apply {
                addProperty("key", "YOUR_ARCHIVE_KEY")
                addProperty("login", login)
                addProperty("password", password)
                addProperty("zone_id", zone)
                addProperty("job_id", jobId)
            }
            if (pauseIfBindingChanged(login, password)) return false
            val deviceReply = transport(deviceBody)
            // A reply without a positive deviceId counts as a failure even when ok is set.
            if (!deviceReply.ok || deviceReply.deviceId < 1) {
                // A blank error becomes "protocol", which errorText shows through its general
                // message.
                val blocked = deviceReply.error.ifBlank { "protocol" }
                // Retryable failures leave the job unblocked so it resumes automatically.
                if (!ArchiveTransferPolicy.retryable(deviceReply)) {
                    meta.addProperty("blocked", blocked)
                    write(metaFile, meta)
                }
                return updateState(errorText(blocked), running = false)
            }
            meta.addProperty("device_confirmed", true)
            write(metaFile, meta)
        }

        if (meta["done"]?.asBoolean == true) {
            return updateState(receiptText(meta), running = false, confirmed = true)
        }
        // These rejections are terminal for the saved job.
        if (meta["blocked"]?.asString in setOf("zone", "auth", "denied", "empty", "processing")) {
            return updateState(errorText(meta["blocked"].asString), running = false)
        }
        // The status request is built from chunk 1, so without it nothing can be checked or sent.
        if (chunkOne == null) {
            return updateState("Для продолжения нужно повторно прочитать архив с прибора.", running = false)
        }
        if ((meta["retry_at"]?.asLong ?: 0L) > System.currentTimeMillis()) {
            return updateState("Облако занято. Повторная отправка запланирована автоматически.", running = false)
        }

        val total = meta["total_seq"]?.asInt ?: 0
        var seq = meta["next_seq"]?.asInt ?: 1
        if (total < 1) {
            return updateState("Повреждено задание выгрузки. Прочитайте архив повторно.", running = false)
        }
        // For total 5, next_seq may be 1 to 6. A value of 6 skips the send loop and goes straight
        // to status polling.
        if (seq !in 1..(total + 1)) {
            return updateState("Повреждено задание выгрузки. Прочитайте архив повторно.", running = false)
        }

        // A copy of chunk 1 keeps its job and zone fields but drops the points, so asking for
        // status sends no data.
        val statusBody = chunkOne.deepCopy().apply {
            addProperty("password", password)
            addProperty("action", "status")
            remove("points")
        }
        updateState("Проверяем предыдущую выгрузку этого архива…")
        if (pauseIfBindingChanged(login, password)) return false
        var remoteStatus = transport(statusBody)
        // A server that already holds the whole job finishes it here without any chunk being sent.
        if (ArchiveTransferPolicy.confirmed(remoteStatus, total)) {
            return finish(meta, metaFile, dir, remoteStatus)
        }

        // Continue from the server's checkpoint when it reports a valid one.
        if (remoteStatus.ok && remoteStatus.nextSeq in 1..(total + 1)) {
            seq = remoteStatus.nextSeq
            meta.addProperty("next_seq", seq)
            write(metaFile, meta)
        } else if (!remoteStatus.ok && remoteStatus.error != "not_found") {
            if (!ArchiveTransferPolicy.retryable(remoteStatus)) {
                meta.addProperty("blocked", remoteStatus.error)
                write(metaFile, meta)
            }
            return updateState(errorText(remoteStatus.error), running = false)
        }

        while (seq <= total) {
            val chunkFile = File(dir, "$seq.json")
            if (!chunkFile.isFile) {
                return updateState("Не найдена часть архива. Повторите чтение с прибора.", running = false)
            }
            val body = JsonParser.parseString(chunkFile.readText()).asJsonObject.apply {
                addProperty("password", password)
            }
            // Counts both busy replies and retryable errors for the current chunk. The third such
            // reply in a row ends the run, since the counter only resets when the next chunk
            // starts.
            var busyAttempt = 0
            while (true) {
                if (pauseIfBindingChanged(login, password)) return false
                val suffix = if (busyAttempt > 0) ". Повтор $busyAttempt из 2…" else "…"
                updateState("Отправка в облако: пачка $seq из $total$suffix")
                val reply = transport(body)
                if (reply.busy) {
                    // At most two retries per chunk.
                    if (++busyAttempt > 2) {
                        return updateState("Облако занято. Архив сохранён для продолжения.", running = false)
                    }
                    // The wait comes from the reply's retryAfterSec, turned into milliseconds by
                    // the packager.
                    val delayMs = CloudArchivePackager.retryAfterMs("${reply.retryAfterSec}", 2)
                    // The retry time is persisted so the job can resume later.
                    meta.addProperty("retry_at", System.currentTimeMillis() + delayMs)
                    write(metaFile, meta)
                    // A 30 000 ms delay, for example, shows "через 30 с" and returns.
                    // resumePending picks the job up once retry_at has passed.
                    if (delayMs > 10_000L) {
                        // Long waits are left to the persisted retry time instead of sleeping here.
                        return updateState(
                            "Облако занято. Отправка будет повторена через ${delayMs / 1_000} с.",
                            running = false
                        )
                    }
                    pause(delayMs)
                    continue
                }

                // The checkpoint advances only after a valid contiguous acknowledgement.
                if (!reply.ok) {
                    Log.e(TAG, "seq=$seq error=${reply.error}")
                    if (!ArchiveTransferPolicy.retryable(reply)) {
                        meta.addProperty("blocked", reply.error)
                        write(metaFile, meta)
                        return updateState(errorText(reply.error), running = false)
                    }
                    // Retryable errors wait a fixed 2 s and resend the same body, sharing
                    // busyAttempt with busy replies.
                    pause(2_000L)
                    if (++busyAttempt > 2) return updateState(errorText(reply.error), running = false)
                    continue
                }

                // validAck checks the acknowledged nextSeq against seq and total. If it fails, the
                // run stops and the saved checkpoint does not move.
                if (!ArchiveTransferPolicy.validAck(seq, reply.nextSeq, total)) {
                    return updateState("Сервер не подтвердил пачку. Архив сохранён для повторной отправки.", running = false)
                }
                // The new checkpoint is saved before the next chunk, so a resumed run starts from
                // it. After chunk 3 of 10, nextSeq 4 shows "облако: 3 / 10 пачек".
                seq = reply.nextSeq
                meta.addProperty("next_seq", seq)
                write(metaFile, meta)
                progress.postValue("облако: ${seq - 1} / $total пачек")
                break
            }
        }

        // Poll the server status until it confirms the archive.
        repeat(30) {
            if (pauseIfBindingChanged(login, password)) return false
            updateState("Архив принят сервером. Проверяем запись в облако…")
            remoteStatus = transport(statusBody)
            if (ArchiveTransferPolicy.confirmed(remoteStatus, total)) {
                return finish(meta, metaFile, dir, remoteStatus)
            }
            // A failed/error status or a non-retryable error ends the wait.
            val terminal = remoteStatus.status in setOf("failed", "error") ||
                (!remoteStatus.ok && !ArchiveTransferPolicy.retryable(remoteStatus))
            if (terminal) {
                // A failed or error status is stored as "processing", which the blocked check
                // above treats as terminal on later runs.
                val blocked = if (remoteStatus.status in setOf("failed", "error")) {
                    "processing"
                } else remoteStatus.error
                meta.addProperty("blocked", blocked)
                write(metaFile, meta)
                return updateState(errorText(blocked), running = false)
            }
            pause(2_000L)
        }
        // The job is left neither done nor blocked, so a later resumePending runs it again,
        // starting with the status check.
        return updateState(
            "Архив принят, обработка ещё идёт. Проверка продолжится автоматически.",
            running = false
        )
    }

    /**
     * Maps an error code to the user message. "denied" and "auth" share a text, "server", "db" and
     * "io" are shown as a connection problem, and unknown codes appear in parentheses.
     */
    private fun errorText(error: String) = when (error) {
        "denied" -> "Облако отклонило доступ. Проверьте логин и пароль объекта."
        "device" -> "Не удалось определить тип или серийный номер прибора. Проверьте сведения о приборе."
        "server", "db", "io" -> "Нет связи с облаком. Архив сохранён, отправка будет повторена."
        "auth" -> "Облако отклонило доступ. Проверьте логин и пароль объекта."
        "zone" -> "Зона не принадлежит объекту. Проверьте настройки объекта и зоны."
        "processing" -> "Облако не завершило обработку архива. Данные сохранены для диагностики."
        else -> "Облако не подтвердило выгрузку ($error). Данные сохранены."
    }

    /**
     * Blocks the calling thread. Every HTTP response, including error codes, goes to
     * CloudArchiveIngest.parse with its status code and Retry-After header, and a missing or
     * non-object body becomes an empty JsonObject. An IOException becomes a Reply with error "io",
     * while other exceptions reach run's catch.
     */
    internal fun post(body: JsonObject): CloudArchiveIngest.Reply {
        val request = Request.Builder()
            .url(CloudArchiveIngest.URL)
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        return try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                val json = try {
                    JsonParser.parseString(text ?: "").asJsonObject
                } catch (error: Exception) {
                    JsonObject()
                }
                CloudArchiveIngest.parse(
                    json,
                    response.code,
                    response.header("Retry-After")
                )
            }
        } catch (error: IOException) {
            Log.e(TAG, "post failed: ${error.message}")
            CloudArchiveIngest.Reply(ok = false, error = "io")
        }
    }

    /**
     * Skips zero or negative delays. An interrupt ends the sleep early and sets the flag again, so
     * the caller's loop goes on at once.
     */
    private fun sleepQuiet(ms: Long) {
        if (ms <= 0) return
        try { Thread.sleep(ms) } catch (_: InterruptedException) { Thread.currentThread().interrupt() }
    }

    /**
     * Each job lives in its own directory named by the job id under filesDir/archive_jobs.
     * enqueue, runLocked and resumePending all resolve it the same way.
     */
    private fun jobDir(context: Context, jobId: String) =
        File(File(context.filesDir, "archive_jobs"), jobId)
}
