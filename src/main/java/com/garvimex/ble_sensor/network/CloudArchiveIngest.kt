/*
 * Turns a cloud archive-ingest HTTP response (its JSON body, status code and Retry-After header)
 * into a Reply with safe defaults, which ArchiveTransferPolicy then judges.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject

object CloudArchiveIngest {
    val URL = "https://app2.sensor-cloud.example/archive_ingest.php"

    data class Reply(
        val ok: Boolean, val nextSeq: Int = 0, val busy: Boolean = false,
        val retryAfterSec: Int = 0, val error: String = "",
        val status: String = "", val seqDone: Int = 0, val pointsOk: Int = 0,
        val pointsSkip: Int = 0, val deviceId: Int = 0,
    )

    fun parse(json: JsonObject, http: Int, retryAfterHeader: String?): Reply {
        /**
         * A missing or non-numeric retry_after counts as 0, and the larger of the body and header
         * values wins.
         */
        var retry = json["retry_after"]?.runCatching { asInt }?.getOrDefault(0) ?: 0
        retry = maxOf(retry, retryAfterHeader?.trim()?.toIntOrNull() ?: 0)
        val busy = http == 429 || json["error"]?.runCatching { if (isJsonPrimitive) asString.trim() else "" }
            ?.getOrDefault("") == "busy"
        /**
         * A busy reply always asks for a wait of at least one second.
         */
        if (busy) retry = retry.coerceAtLeast(1)
        /**
         * Boolean true or a number written as 1 counts, but the string "1" does not, and any
         * status outside 200 to 202 forces false.
         */
        val ok = (json.get("ok")?.runCatching {
            if (isJsonPrimitive) asJsonPrimitive.let {
                if (it.isBoolean) asBoolean else if (it.isNumber) asString == "1" else false
            } else false
        }?.getOrDefault(false) ?: false) && http in 200..202
        var error = json["error"]?.runCatching { if (isJsonPrimitive) asString.trim() else "" }
            ?.getOrDefault("") ?: ""
        /**
         * Fills a blank error so that retryable can react: HTTP 503 gives server, and HTTP 200
         * with ok false gives protocol.
         */
        if (error.isBlank()) error = when {
            http >= 500 -> "server"
            !ok && http in 200..202 -> "protocol"
            else -> ""
        }
        return Reply(
            ok = ok,
            nextSeq = json["next_seq"]?.runCatching { asInt }?.getOrDefault(0) ?: 0,
            busy = busy, retryAfterSec = retry, error = error,
            status = json["status"]?.takeIf { it.isJsonPrimitive }?.asString ?: "",
            seqDone = json["seq_done"]?.runCatching { asInt }?.getOrDefault(0) ?: 0,
            pointsOk = json["points_ok"]?.runCatching { asInt }?.getOrDefault(0) ?: 0,
            pointsSkip = json["points_skip"]?.runCatching { asInt }?.getOrDefault(0) ?: 0,
            deviceId = json["device_id"]?.runCatching { asInt }?.getOrDefault(0) ?: 0,
        )
    }
}
