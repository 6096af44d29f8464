/*
 * Stand-in for Garvimex BLE sensors on the air (devices, not rebuilt): plays their advertisements into
 * Robolectric's Bluetooth shadows. Each configured sensor gets a raw scan record laid out as the app reads it
 * (BleDevice.parseResult2 for the 0xAAA0 sensors with the NVS service data 0x2112/0x2212 BleService reads,
 * BleDevice.parseResult for WT50/WT51), and each advert is delivered to every active scan whose filters match,
 * posted to the main looper as a phone's Bluetooth stack does. Values come from this configuration only.
 */
package com.garvimex.ble_sensor.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.math.roundToInt

class SensorAir {

    /**
     * One sensor. `model` is the name it advertises: a 0xAAA0 sensor's 6-byte model field ("WS55HT", "WS55QT",
     * "WSA5T", "WSA5HT", "WS55K", "WS55P", "WS55A", "WS55R", "WS55L", "IVITS1"...; "WS55HTC" and "WS55HTCPm" are
     * sent as "WS55" + 00 01 / 00 02; a 5-letter name gets `variant` as its 6th byte), or "WT50"/"WT51".
     * temp is °C (for WS55R/L/A: the state, 1 = open/leak/on); rh is % (WS55QT: lux).
     */
    class Sensor(
        val mac: String,
        var model: String,
        var serial: Long = 0,
        var battery: Int = 100,
        var temp: Float = 0f,
        var rh: Float = 0f,
        var co2: Int = 0,
        var pm1: Float = 0f,
        var pm2_5: Float = 0f,
        var pm10: Float = 0f,
        var rssi: Int = -60,
        var connectable: Boolean = true,
        var variant: Char = '1',
        /** WT50/WT51: the serial text (service data 0xAAA2) and the type byte of the manufacturer block. */
        var serialText: String = "",
        var wtType: Int = 0,
        /** A WT50/WT51's manufacturer block company id (not 0xAAA0: those adverts are no Garvimex sensor adverts). */
        var wtCompany: Int = 0xFFFF,
    ) {
        /** Off: sends no adverts (a thermometer switched off over GATT turns itself off). */
        @Volatile var poweredOn = true
        /** NVS logger state for the service data 0x2112/0x2212 (WSA5T/WSA5HT). */
        var logger: NvsLoggerPeer? = null

        val isThermometer get() = model.equals("WT50", true) || model.equals("WT51", true)
    }

    val sensors = mutableListOf<Sensor>()
    /** Every advert delivered: (sensor mac, raw record). */
    val sent = mutableListOf<Pair<String, ByteArray>>()

    private val main = Handler(Looper.getMainLooper())
    private var ticker: Runnable? = null

    fun add(sensor: Sensor): Sensor {
        sensors += sensor
        val adapter = adapter()
        shadowOf(adapter.getRemoteDevice(sensor.mac)).setName(sensor.model)
        return sensor
    }

    /** Each sensor that is on advertises once; results reach the scans on the main looper (idled if asked). */
    fun advertise(idle: Boolean = true) {
        for (s in sensors.toList()) if (s.poweredOn) deliver(s)
        if (idle) shadowOf(Looper.getMainLooper()).idle()
    }

    /** Advertises every periodMs on the main looper's clock (a test moves it with idleFor) until stop(). */
    fun start(periodMs: Long = 1000) {
        stop()
        val r = object : Runnable {
            override fun run() {
                advertise(idle = false)
                main.postDelayed(this, periodMs)
            }
        }
        ticker = r
        main.post(r)
    }

    fun stop() {
        ticker?.let { main.removeCallbacks(it) }
        ticker = null
    }

    /** Changes a sensor's values (by mac) and advertises them. */
    fun change(mac: String, idle: Boolean = true, edit: Sensor.() -> Unit) {
        sensors.first { it.mac.equals(mac, true) }.edit()
        advertise(idle)
    }

    fun resultFor(s: Sensor): ScanResult {
        val raw = if (s.isThermometer) thermometerRecord(s) else sensorRecord(s)
        val record = ScanRecord.parseFromBytes(raw)
        val device = adapter().getRemoteDevice(s.mac)
        // Legacy advertising event; connectable sensors set the connectable bit (ScanResult.isConnectable).
        val eventType = 0x10 or (if (s.connectable) 0x01 else 0)
        return ScanResult(
            device, eventType, 1, 0, 0xFF, 127, s.rssi, 0, record, SystemClock.elapsedRealtimeNanos()
        )
    }

    private fun deliver(s: Sensor) {
        val result = resultFor(s)
        synchronized(sent) { sent += s.mac to result.scanRecord!!.bytes }
        for (scanner in scanners()) {
            for (scan in shadowOf(scanner).activeScans) {
                val cb: ScanCallback = scan.scanCallback() ?: continue
                val filters = scan.scanFilters()
                if (filters.isEmpty() || filters.any { it.matches(result) }) {
                    main.post { cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
                }
            }
        }
    }

    private fun adapter(): BluetoothAdapter =
        (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun scanners(): Set<BluetoothLeScanner> =
        listOfNotNull(adapter().bluetoothLeScanner, BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner).toSet()

    // ---- record layouts ----

    /**
     * 02 01 06 | len FF A0 AA | model[6] serial u32 battery s8 temp s16 rh u16 [co2 s16] [pm1 pm2.5 pm10 s16]
     * (little-endian, absolute indexes 7..29 as parseResult2 reads them) | NVS service data 0x2112, 0x2212.
     */
    private fun sensorRecord(s: Sensor): ByteArray {
        val p = ByteArrayOutputStream()
        p.write(modelBytes(s))
        le32(p, s.serial)
        p.write(s.battery and 0xFF)
        val tenths = s.model.startsWith("WS55K") || s.model.startsWith("WS55P")
        val stateType = s.model.startsWith("WS55R") || s.model.startsWith("WS55L") || s.model.startsWith("WS55A")
        val rawTemp = when {
            stateType -> if (s.temp >= 1f) 11100 else 0
            tenths -> (s.temp * 10).roundToInt()
            else -> (s.temp * 100).roundToInt()
        }
        le16(p, rawTemp)
        val rawRh = if (s.model.startsWith("WS55QT")) s.rh.roundToInt().coerceIn(0, 65000) else (s.rh * 100).roundToInt()
        le16(p, rawRh)
        if (s.model == "WS55HTC" || s.model == "WS55HTCPm") le16(p, s.co2)
        if (s.model == "WS55HTCPm") {
            le16(p, (s.pm1 * 10).roundToInt()); le16(p, (s.pm2_5 * 10).roundToInt()); le16(p, (s.pm10 * 10).roundToInt())
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 1, 6))
        val payload = p.toByteArray()
        out.write(payload.size + 3); out.write(0xFF); out.write(0xA0); out.write(0xAA)
        out.write(payload)
        s.logger?.let { lg ->
            serviceData(out, 0x2112, lg.advertStatus())
            serviceData(out, 0x2212, lg.advertFreeMemory())
        }
        return padded(out)
    }

    /**
     * 02 01 06 | 03 03 09 18 (service 0x1809, the WT scan's filter) | 0F FF company type battery temp/10 rh/10
     * (big-endian, indexes 11..16 as parseResult reads them) + 6 spare | local name | service data 0xAAA2 = serial
     * text (its first 4 characters land on indexes 33..36) | service data 0x1809 = temperature text.
     */
    private fun thermometerRecord(s: Sensor): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 1, 6))
        out.write(byteArrayOf(3, 3, 0x09, 0x18))
        out.write(15); out.write(0xFF); out.write(s.wtCompany and 0xFF); out.write((s.wtCompany shr 8) and 0xFF)
        out.write(s.wtType and 0xFF)
        out.write(s.battery and 0xFF)
        be16(out, (s.temp * 10).roundToInt())
        be16(out, (s.rh * 10).roundToInt())
        out.write(ByteArray(6))
        val name = s.model.toByteArray(Charsets.US_ASCII)
        out.write(name.size + 1); out.write(0x09); out.write(name)
        serviceData(out, 0xAAA2, s.serialText.padEnd(4).toByteArray(Charsets.US_ASCII))
        serviceData(out, 0x1809, String.format(Locale.US, "%.1f", s.temp).toByteArray(Charsets.US_ASCII))
        return padded(out)
    }

    private fun modelBytes(s: Sensor): ByteArray = when (s.model) {
        "WS55HTC" -> "WS55".toByteArray(Charsets.US_ASCII) + byteArrayOf(0, 1)
        "WS55HTCPm" -> "WS55".toByteArray(Charsets.US_ASCII) + byteArrayOf(0, 2)
        else -> s.model.padEnd(6, s.variant).take(6).toByteArray(Charsets.US_ASCII)
    }

    private fun serviceData(out: ByteArrayOutputStream, uuid16: Int, data: ByteArray) {
        out.write(data.size + 3); out.write(0x16); out.write(uuid16 and 0xFF); out.write((uuid16 shr 8) and 0xFF)
        out.write(data)
    }

    // A phone hands over advert + scan response as one 62-byte record, zero-padded.
    private fun padded(out: ByteArrayOutputStream): ByteArray {
        val b = out.toByteArray()
        check(b.size <= 62) { "advert too long: ${b.size} bytes" }
        return b.copyOf(62)
    }

    private fun le16(out: ByteArrayOutputStream, v: Int) { out.write(v and 0xFF); out.write((v shr 8) and 0xFF) }
    private fun be16(out: ByteArrayOutputStream, v: Int) { out.write((v shr 8) and 0xFF); out.write(v and 0xFF) }
    private fun le32(out: ByteArrayOutputStream, v: Long) { for (i in 0 until 4) out.write(((v shr (8 * i)) and 0xFF).toInt()) }
}
