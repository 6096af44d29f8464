/*
 * Builds the JSON payloads for uploading a device's archived samples to a cloud service in
 * numbered chunks, along with gating and retry helpers. Callers check shouldOffer or skipReason
 * first. They then split samples with chunks and build each request with chunkBody, using an id
 * from newJobId and per-channel types from channelTypes. After that, nextSeq and advanceAfter step
 * through acknowledged sequence numbers, and retryAfterMs spaces out repeated attempts. The object
 * holds no state, so every helper depends only on its arguments.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garvimex.ble_sensor.bluetooth.NvsArchiveParser
import com.garvimex.ble_sensor.model.BleDevice
import java.util.UUID

object CloudArchivePackager {

    const val CHUNK = 400

    /**
     * Works on a deep copy so the caller's chunk body keeps its points and sequence fields; the
     * result is the same envelope tagged with action "device".
     */
    fun devicePacket(first: JsonObject): JsonObject = first.deepCopy().apply {
        remove("points")
        remove("seq")
        remove("total_seq")
        addProperty("action", "device")
    }

    fun deviceProfile(device: BleDevice): JsonObject = JsonObject().apply {
        addProperty("device_type", device.cloudProfile.cloudDevType)
        addProperty("sn", device.sn)
        addProperty("device_model", device.deviceName)
        addProperty("firmware", device.firmwareVersion)
        addProperty("mac", device.macAddress)
    }

    fun shouldOffer(cloudEnable: Boolean, cloudSN: String, login: String, password: String, demo: Boolean): Boolean =
        !demo && cloudSN.isNotBlank() && login.isNotBlank() && password.isNotBlank()

    fun shouldOffer(device: BleDevice?, login: String, password: String, demo: Boolean): Boolean {
        device ?: return false
        return shouldOffer(device.cloudEnable, device.cloudSN, login, password, demo)
    }

    /**
     * Checks run in this order, so demo wins over a blank zone, which wins over missing
     * credentials; null means the upload may proceed.
     */
    fun skipReason(cloudEnable: Boolean, cloudSN: String, login: String, password: String, demo: Boolean): String? = when {
        demo -> "demo"
        cloudSN.isBlank() -> "zone"
        login.isBlank() || password.isBlank() -> "login"
        else -> null
    }

    fun skipReason(device: BleDevice?, login: String, password: String, demo: Boolean): String? {
        device ?: return "device"
        return skipReason(device.cloudEnable, device.cloudSN, login, password, demo)
    }

    /**
     * A size below 1 returns no chunks rather than letting chunked throw; for example, 1000
     * samples at 400 give chunks of 400, 400 and 200.
     */
    fun chunks(samples: List<NvsArchiveParser.Sample>, size: Int = CHUNK): List<List<NvsArchiveParser.Sample>> =
        if (samples.isEmpty() || size < 1) emptyList() else samples.chunked(size)

    /**
     * Negative acknowledgements count as zero, so both -1 and 0 lead to seq 1.
     */
    fun nextSeq(acked: Int): Int = acked.coerceAtLeast(0) + 1

    // Positive header value in seconds, otherwise the fallback (at least 1 s); capped at 120 s.
    fun retryAfterMs(header: String?, fallbackSec: Int): Long {
        // For example, header " 30 " gives 30 000 ms; "0", "abc" or null with fallback 0 gives 1
        // 000 ms; "600" is capped to 120 000 ms.
        val sec = header?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: fallbackSec.coerceAtLeast(1)
        return sec.coerceAtMost(120) * 1_000L
    }

    /**
     * Removing the dashes from a random UUID leaves 32 hex characters.
     */
    fun newJobId(): String = UUID.randomUUID().toString().replace("-", "").take(32)

    /**
     * The count is clamped to 0..6, so a count of 9 still asks the profile for indexes 0 to 5
     * only.
     */
    fun channelTypes(device: BleDevice, count: Int): List<Int> = (0 until count.coerceIn(0, 6))
        .map { device.cloudProfile.getCloudDevChannelType(it) }

    fun chunkBody(
        jobId: String,
        seq: Int,
        totalSeq: Int,
        zoneId: String,
        sn: String,
        login: String,
        password: String,
        samples: List<NvsArchiveParser.Sample>,
        types: List<Int>,
    ): JsonObject {
        val points = JsonArray()
        samples.forEach { sample ->
            points.add(JsonObject().apply {
                addProperty("local", NvsArchiveParser.formatLocalWall(sample.timeMs))
                add("v", JsonArray().apply {
                    sample.values.forEach { v ->
                        add(if (v.isNaN()) 0.0 else v.toDouble())
                    }
                })
                add("t", JsonArray().apply {
                    // Trimming the types to the sample's value count keeps v and t aligned by
                    // position; if there are fewer types than values, t is shorter.
                    types.take(sample.values.size).forEach { add(it) }
                })
            })
        }
        return JsonObject().apply {
            addProperty("key", "YOUR_API_KEY")
            addProperty("login", login)
            addProperty("password", password)
            addProperty("job_id", jobId)
            addProperty("seq", seq)
            addProperty("total_seq", totalSeq)
            addProperty("zone_id", zoneId.trim())
            // A blank serial is sent as "-" so the field is never empty.
            addProperty("sn", sn.ifBlank { "-" })
            add("points", points)
        }
    }

    /**
     * True only when the server's next expected seq is past the one just sent, meaning that chunk
     * was accepted.
     */
    fun advanceAfter(sentSeq: Int, nextSeq: Int): Boolean = nextSeq > sentSeq
}
