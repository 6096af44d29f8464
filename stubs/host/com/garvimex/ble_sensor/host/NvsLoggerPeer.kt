/*
 * Stand-in for a Garvimex NVS data logger (WSA5T / WSA5HT, a device, not rebuilt) as the app's GATT peer, the
 * way bluetooth/BleManager.kt talks to it: battery, environmental sensing (0x2A1F tenths °C, 0x2A6F humidity),
 * GAP name, DIS firmware, and the NVS service 80af2112-... (PIN, interval, point limit, start date, start
 * delay / stop, clear, archive download, record count and status notifications). It keeps a real logger's
 * state on the main looper's clock: idle -> delayed start -> recording one point per interval from its
 * readings -> stopped, an archive of sessions streamed as notifications in the byte layout
 * ArchiveViewModel.prepareDirectReport parses, and refusals as GATT write statuses (8 wrong PIN, 18 already
 * recording, 19 archive not cleared / already stopped, 3 busy recording). It also gives SensorAir the
 * advertised NVS service data 0x2112/0x2212.
 */
package com.garvimex.ble_sensor.host

import android.bluetooth.BluetoothGattService
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.math.roundToInt

class NvsLoggerPeer(
    sensor: SensorAir.Sensor,
    /** The 4-digit configuration PIN. */
    var pin: Int = 0,
    /** Memory size in points. */
    var capacity: Int = 16000,
    var firmware: String = "1.12",
    /** Points to record, cycled (each: temperature °C[, humidity %]); empty: the sensor's current values. */
    var readings: List<FloatArray> = emptyList(),
    /** How often the connected logger notifies its battery and measurements. */
    var measurePeriodMs: Long = 10_000,
) : GattPeer(sensor) {

    class Session(val start: Long, val intervalMin: Int, val points: MutableList<FloatArray> = mutableListOf())

    /** 0 idle, 1 delayed start, 2 recording, 3 stopped. */
    var status = 0
        private set
    var intervalMin = 1
        private set
    /** Points limit of the running session (0: none). */
    var limit = 0
        private set
    var minutesToStart = 0
        private set
    val archive = mutableListOf<Session>()
    /** Every archive streamed to the app. */
    val downloads = mutableListOf<ByteArray>()

    private var authorized = false
    private var newInterval = 1
    private var newLimit = 0
    private var newStart = 0L
    private var readingIndex = 0
    private val tick = Runnable { onTick() }
    private val measure = object : Runnable {
        override fun run() {
            sendMeasurements()
            main.postDelayed(this, measurePeriodMs)
        }
    }

    init {
        sensor.logger = this
    }

    val channels get() = if (sensor.model.startsWith("WSA5HT")) 2 else 1
    val storedPoints get() = synchronized(this) { archive.sumOf { it.points.size } }
    val freePoints get() = (capacity - storedPoints).coerceAtLeast(0)
    val recordCount get() = synchronized(this) { archive.lastOrNull()?.points?.size ?: 0 }

    /** Puts a finished session in memory (a logger that already recorded), status stopped. */
    @Synchronized
    fun preload(startDdMMyyHHmm: Long, intervalMin: Int, points: List<FloatArray>) {
        archive += Session(startDdMMyyHHmm, intervalMin, points.toMutableList())
        this.intervalMin = intervalMin
        status = 3
        refreshReadables()
    }

    // ---- advert (SensorAir) ----

    /** Service data 0x2112: status, u16 value (minutes to start / points left), u16 record count. */
    fun advertStatus(): ByteArray = synchronized(this) {
        byteArrayOf(status.toByte()) + u16(statusValue()) + u16(recordCount)
    }

    /** Service data 0x2212: u16 free memory in points. */
    fun advertFreeMemory(): ByteArray = u16(freePoints.coerceAtMost(0xFFFF))

    private fun statusValue(): Int = when (status) {
        1 -> minutesToStart.coerceAtMost(0xFFFF)
        2 -> (if (limit > 0) (limit - recordCount) else freePoints).coerceIn(0, 0xFFFF)
        else -> 0
    }

    // ---- GATT ----

    override fun buildServices(): List<BluetoothGattService> {
        val list = mutableListOf(
            service(uuid16(0x1800), char(uuid16(0x2A00), READ)),
            service(uuid16(0x180A), char(uuid16(0x2A26), READ)),
            service(uuid16(0x180F), char(BATTERY, READ or NOTIFY)),
        )
        val ess = mutableListOf(char(TEMPERATURE_TENTHS, READ or NOTIFY))
        if (channels == 2) ess += char(HUMIDITY, READ or NOTIFY)
        list += service(uuid16(0x181A), *ess.toTypedArray())
        list += service(
            NVS_SERVICE,
            char(DELAY_START, WRITE),
            char(CONTROL, READ or WRITE),
            char(END_WRITE, READ or WRITE),
            char(MASSIVE_DATA, WRITE or NOTIFY),
            char(PASSWORD, WRITE),
            char(DATE_TIME, WRITE),
            char(COUNT_WRITE, NOTIFY),
            char(STATUS_DATA, NOTIFY),
        )
        return list
    }

    override fun readValue(uuid: UUID): ByteArray? = when (uuid) {
        uuid16(0x2A00) -> sensor.model.toByteArray(Charsets.UTF_8)
        uuid16(0x2A26) -> firmware.toByteArray(Charsets.UTF_8)
        BATTERY -> byteArrayOf(sensor.battery.toByte())
        TEMPERATURE_TENTHS -> u16((sensor.temp * 10).roundToInt())
        HUMIDITY -> u16((sensor.rh * 100).roundToInt())
        CONTROL -> byteArrayOf(intervalMin.toByte())
        END_WRITE -> u16(freePoints.coerceAtMost(0xFFFF))
        else -> null
    }

    override fun onWrite(uuid: UUID, value: ByteArray): Int {
        if (uuid == PASSWORD) {
            authorized = u16(value) == pin
            return if (authorized) 0 else WRONG_PIN
        }
        if (!authorized) return WRONG_PIN
        return when (uuid) {
            CONTROL -> when {
                status == 1 || status == 2 -> ALREADY_RECORDING
                storedPoints > 0 || status == 3 -> NOT_CLEARED
                value.isEmpty() || value[0].toInt() == 0 -> ILLEGAL
                else -> { newInterval = value[0].toInt() and 0xFF; 0 }
            }
            END_WRITE -> u16(value).let { if (it < 0) ILLEGAL else { newLimit = it; 0 } }
            DATE_TIME -> if (value.size < 4) ILLEGAL else {
                newStart = u16(value).toLong() or (u16(value, 2).toLong() shl 16); 0
            }
            DELAY_START -> {
                val v = u16(value)
                when {
                    v < 0 -> ILLEGAL
                    v == 0xFFFF -> if (status == 1 || status == 2) { stopRecording(); 0 } else ALREADY_STOPPED
                    status == 1 || status == 2 -> ALREADY_RECORDING
                    storedPoints > 0 || status == 3 -> NOT_CLEARED
                    else -> { startSession(v); 0 }
                }
            }
            MASSIVE_DATA -> when (u16(value)) {
                0xFFFF -> if (status == 1 || status == 2) BUSY else { clear(); 0 }
                0x0001 -> 0
                else -> ILLEGAL
            }
            else -> ILLEGAL
        }
    }

    override fun afterWrite(uuid: UUID, value: ByteArray, status: Int) {
        if (status != 0) return
        when (uuid) {
            MASSIVE_DATA -> if (u16(value) == 0x0001) streamArchive() else notifyState()
            DELAY_START -> notifyState()
        }
    }

    override fun onSubscribed(uuid: UUID, on: Boolean) {
        if (!on) return
        when (uuid) {
            COUNT_WRITE -> notifyApp(COUNT_WRITE, u16(recordCount))
            STATUS_DATA -> notifyApp(STATUS_DATA, byteArrayOf(status.toByte()) + u16(statusValue()))
            BATTERY, TEMPERATURE_TENTHS, HUMIDITY -> readValue(uuid)?.let { notifyApp(uuid, it) }
        }
    }

    override fun onLinkUp() {
        main.removeCallbacks(measure)
        main.postDelayed(measure, measurePeriodMs)
    }

    override fun onLinkDown() {
        authorized = false
        main.removeCallbacks(measure)
    }

    private fun sendMeasurements() {
        for (uuid in listOf(BATTERY, TEMPERATURE_TENTHS, HUMIDITY)) readValue(uuid)?.let { notifyApp(uuid, it) }
    }

    private fun notifyState() {
        refreshReadables()
        notifyApp(STATUS_DATA, byteArrayOf(status.toByte()) + u16(statusValue()))
        notifyApp(COUNT_WRITE, u16(recordCount))
    }

    // ---- the logger ----

    private fun startSession(delayMin: Int) {
        intervalMin = newInterval
        limit = newLimit
        archive += Session(newStart, intervalMin)
        readingIndex = 0
        main.removeCallbacks(tick)
        if (delayMin > 0) {
            status = 1
            minutesToStart = delayMin
            main.postDelayed(tick, MINUTE)
        } else {
            status = 2
            record()
        }
    }

    private fun onTick() {
        synchronized(this) {
            if (status == 1) {
                minutesToStart--
                if (minutesToStart <= 0) {
                    status = 2
                    record()
                } else main.postDelayed(tick, MINUTE)
            } else if (status == 2) record()
        }
        notifyState()
    }

    /** Takes one point; stops at the limit or when memory is full. */
    private fun record() {
        val session = archive.last()
        val point = if (readings.isNotEmpty()) readings[readingIndex++ % readings.size]
        else if (channels == 2) floatArrayOf(sensor.temp, sensor.rh) else floatArrayOf(sensor.temp)
        session.points += point.copyOf(channels)
        if ((limit > 0 && session.points.size >= limit) || freePoints == 0) {
            status = 3
        } else {
            main.postDelayed(tick, intervalMin * MINUTE)
        }
    }

    private fun stopRecording() {
        main.removeCallbacks(tick)
        status = 3
    }

    private fun clear() {
        archive.clear()
        status = 0
        minutesToStart = 0
    }

    /** u16 sessions, then per session u32 start (ddMMyyHHmm), u16 points, u8 interval, int16 hundredths. */
    fun archiveBytes(): ByteArray = synchronized(this) {
        val out = ByteArrayOutputStream()
        out.write(u16(archive.size))
        for (s in archive) {
            out.write(u16((s.start and 0xFFFF).toInt())); out.write(u16(((s.start shr 16) and 0xFFFF).toInt()))
            out.write(u16(s.points.size))
            out.write(s.intervalMin and 0xFF)
            for (p in s.points) for (v in p) out.write(u16((v * 100).roundToInt()))
        }
        out.toByteArray()
    }

    /** After the app's 01 00: the archive in 20-byte notifications, then FF FF. */
    private fun streamArchive() {
        val bytes = archiveBytes()
        synchronized(this) { downloads += bytes }
        var delay = 10L
        var i = 0
        while (i < bytes.size) {
            notifyApp(MASSIVE_DATA, bytes.copyOfRange(i, minOf(i + CHUNK, bytes.size)), delay)
            i += CHUNK
            delay += 10
        }
        notifyApp(MASSIVE_DATA, byteArrayOf(0xFF.toByte(), 0xFF.toByte()), delay)
    }

    companion object {
        private const val MINUTE = 60_000L
        private const val CHUNK = 20
        const val WRONG_PIN = 8
        const val ALREADY_RECORDING = 18
        const val NOT_CLEARED = 19
        const val ALREADY_STOPPED = 19
        const val BUSY = 3
        const val ILLEGAL = 13

        private fun nvs(n: Int): UUID = UUID.fromString(String.format("80af21%02x-fa9b-47e4-950c-2e371bc4e776", n))
        val NVS_SERVICE = nvs(0x12)
        val DELAY_START = nvs(0x13)
        val CONTROL = nvs(0x14)
        val END_WRITE = nvs(0x15)
        val MASSIVE_DATA = nvs(0x16)
        val PASSWORD = nvs(0x17)
        val DATE_TIME = nvs(0x18)
        val COUNT_WRITE = nvs(0x19)
        val STATUS_DATA = nvs(0x1a)
        val BATTERY = uuid16(0x2A19)
        val TEMPERATURE_TENTHS = uuid16(0x2A1F)
        val HUMIDITY = uuid16(0x2A6F)
    }
}
