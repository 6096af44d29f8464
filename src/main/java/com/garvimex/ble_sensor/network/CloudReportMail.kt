/*
 * Sends report mail commands to the cloud's mobile_email.php endpoint and turns each reply into a
 * Result. The request, status and delete calls build a JSON body with credentials and an action,
 * then go through postJson. The send call builds a multipart form with files instead. Both paths
 * refuse with "need_object" before any network call when the object login or password in Settings
 * is blank. They then share execute, which runs the call on one OkHttp client, and parse, which
 * reduces the JSON reply to a success flag and a short message code.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garvimex.ble_sensor.global.Settings
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Клиент mobile_email.php облачного сервиса.
 */
object CloudReportMail {
    private const val CLOUD_REPORT_BASE = "https://app2.cloud.example"
    private const val CLOUD_REPORT_KEY = "YOUR_CLOUD_REPORT_KEY"
    private const val MOBILE_EMAIL_PATH = "/mobile_email.php"

    /**
     * The ok field is true only when the server's "ok" field is boolean true. The message field
     * holds a code chosen in parse, or an exception message from execute. The statuses field holds
     * per-key status strings from the reply.
     */
    data class Result(
        val ok: Boolean,
        val message: String = "",
        val status: String = "",
        val statuses: Map<String, String> = emptyMap(),
    )

    private val jsonType = "application/json; charset=utf-8".toMediaType()
    /**
     * One client is shared by all calls. It allows 15 seconds to connect and 90 seconds for each
     * read or write, so slow file uploads get more time than the connect step.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()

    fun request(email: String): Result {
        val payload = JsonObject().apply {
            addCloudReportCredentials(this)
            addProperty("action", "request")
            addProperty("email", email)
        }
        return postJson(payload)
    }

    /**
     * Every email goes into a JSON array, and an empty list sends an empty array.
     */
    fun status(emails: List<String>): Result {
        val payload = JsonObject().apply {
            addCloudReportCredentials(this)
            addProperty("action", "status")
            add("emails", JsonArray().apply { emails.forEach { add(it) } })
        }
        return postJson(payload)
    }

    fun delete(email: String): Result {
        val payload = JsonObject().apply {
            addCloudReportCredentials(this)
            addProperty("action", "delete")
            addProperty("email", email)
        }
        return postJson(payload)
    }

    /**
     * The credentials check is repeated here because this path does not go through postJson. This
     * form has no "source" field, unlike the JSON requests. Recipients are joined with commas, so
     * ["a@x", "b@y"] is sent as "a@x,b@y".
     */
    fun send(files: List<File>, emails: List<String>): Result {
        if (Settings.objectLogin.isBlank() || Settings.objectPassword.isBlank()) {
            return Result(false, "need_object")
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("key", CLOUD_REPORT_KEY)
            .addFormDataPart("login", Settings.objectLogin)
            .addFormDataPart("password", Settings.objectPassword)
            .addFormDataPart("action", "send")
            .addFormDataPart("to", emails.joinToString(","))
        for (file in files) {
            // The MIME type is picked from the lowercased extension, so "Report.PDF" is sent as
            // application/pdf and any unknown extension as application/octet-stream.
            val mime = when (file.extension.lowercase()) {
                "pdf" -> "application/pdf"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                "xls" -> "application/vnd.ms-excel"
                else -> "application/octet-stream"
            }
            // Every file uses the same field name "files[]", and the file's content is read from
            // disk when the request body is written.
            builder.addFormDataPart("files[]", file.name, file.asRequestBody(mime.toMediaType()))
        }
        val request = Request.Builder()
            .url("$CLOUD_REPORT_BASE$MOBILE_EMAIL_PATH")
            .post(builder.build())
            .header("Accept", "application/json")
            .build()
        return execute(request)
    }

    /**
     * Blank credentials are not checked here; the callers return "need_object" before a request is
     * sent.
     */
    private fun addCloudReportCredentials(target: JsonObject) {
        target.addProperty("key", CLOUD_REPORT_KEY)
        target.addProperty("login", Settings.objectLogin)
        target.addProperty("password", Settings.objectPassword)
        target.addProperty("source", "mobile")
    }

    private fun postJson(payload: JsonObject): Result {
        if (Settings.objectLogin.isBlank() || Settings.objectPassword.isBlank()) {
            return Result(false, "need_object")
        }
        val request = Request.Builder()
            .url("$CLOUD_REPORT_BASE$MOBILE_EMAIL_PATH")
            .post(payload.toString().toRequestBody(jsonType))
            .header("Accept", "application/json")
            .build()
        return execute(request)
    }

    /**
     * The whole body is read as a string, and use closes the response. Any exception, such as a
     * timeout or connection failure, becomes a failed Result with the exception message, or
     * "network" when that message is null or blank.
     */
    private fun execute(request: Request): Result {
        return try {
            client.newCall(request).execute().use { response ->
                val raw = response.body?.string().orEmpty()
                parse(raw, response.isSuccessful)
            }
        } catch (e: Exception) {
            Result(false, e.message?.takeIf { it.isNotBlank() } ?: "network")
        }
    }

    /**
     * The httpOk flag only affects the message on failure; it does not change ok.
     */
    fun parse(raw: String, httpOk: Boolean = true): Result {
        return try {
            val json = JsonParser.parseString(raw).asJsonObject
            val ok = json.get("ok")?.asBoolean == true
            val error = json.get("error")?.asString.orEmpty()
            val status = json.get("status")?.asString.orEmpty()
            // Only primitive values are kept from the "statuses" object
            val statuses = json.get("statuses")?.takeIf { it.isJsonObject }?.asJsonObject?.let { obj ->
                obj.entrySet().filter { it.value.isJsonPrimitive }.associate { entry ->
                    entry.key to entry.value.asString
                }
            }.orEmpty()
            // Rules are tried in order. For example, {"ok":true,"sent":2} gives "sent", and
            // {"ok":true,"status":"pending"} gives "pending". {"ok":false,"error":"quota"} gives
            // "quota" whatever the HTTP code. {"ok":false} gives "network" after a non-2xx reply
            // and "error" after a 2xx reply.
            val message = when {
                ok && json.has("sent") -> "sent"
                ok -> status.ifBlank { "ok" }
                error.isNotBlank() -> error
                !httpOk -> "network"
                else -> "error"
            }
            Result(ok, message, status, statuses)
        } catch (_: Exception) {
            Result(false, if (httpOk) "error" else "network")
        }
    }
}
