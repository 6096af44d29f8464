/*
 * Sends alert text to messenger recipients through a cloud HTTP endpoint and keeps the server's
 * alarm settings in step with the phone. send formats the text by Kind and posts one request that
 * lists every stored recipient code, and the outcome is only logged. syncAlarmSettings builds a
 * snapshot of the push flag, the count of attached alarm-checked objects and the normalized codes.
 * It posts the snapshot only when no request is in flight, the back-off has passed, and the
 * snapshot changed or 30 minutes have passed since the last success. Sync state lives in object
 * fields and in a private preferences file holding the installation id and the last confirmed
 * recipients.
 */
package com.garvimex.ble_sensor.global

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.garvimex.ble_sensor.MainApp
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object MessengerAlerts {
    fun send(text: String, kind: Kind = Kind.ALARM) {
        val recipients = MessengerStore.load()
        // No request is made when there are no recipients.
        if (recipients.isEmpty()) return
        postToCloud(recipients, format(text, kind), kind)
    }

    fun syncAlarmSettings() {
        val now = SystemClock.elapsedRealtime()
        // The in-flight flag stops overlapping posts. nextSettingsAttempt is a 30 s throttle set
        // before each post, pushed to 5 min after a 400 or 404, and reset to 0 on success.
        if (settingsInFlight || now < nextSettingsAttempt) return
        // Leading zeros are stripped and only 3 to 20 digit codes are kept, deduplicated and
        // sorted so that equal sets compare equal. For example, "00123" becomes "123".
        val recipients = MessengerStore.load()
            .map { it.code.trimStart('0') }
            .filter { it.length in 3..20 && it.all { c -> c in '0'..'9' } }
            .distinct()
            .sorted()
        // Recipients confirmed by the last successful sync; those no longer present are reported as removed
        val previous = settingsPrefs.getString("recipients", "")
            .orEmpty().split(',').filter(String::isNotEmpty)
        // There is nothing to add and nothing to report as removed.
        if (recipients.isEmpty() && previous.isEmpty()) return
        val settings = AlarmSettings(
            Settings.sendPush,
            Current.objectList.count { it.isAttached() && it.isAlarmCheck() },
            recipients
        )
        // The data class compares all three fields, so any change forces a sync before the refresh
        // time.
        if (settings == syncedSettings && now < refreshSettingsAt) return
        var installation = settingsPrefs.getString("install_id", null)
        // The installation id is generated once and reused on every later sync.
        if (installation == null) {
            installation = UUID.randomUUID().toString()
            settingsPrefs.edit().putString("install_id", installation).apply()
        }
        val body = JSONObject().apply {
            put("key", MESSENGER_KEY)
            put("operation", "alarm_settings")
            put("installation", installation)
            put("enabled", settings.enabled)
            put("zones", settings.zones)
            put("recipients", JSONArray(recipients))
            // For example, previous [123, 456] and current [456] send removed [123].
            put("removed", JSONArray(previous - recipients.toSet()))
        }
        settingsInFlight = true
        nextSettingsAttempt = now + 30_000L
        requestQueue.add(JsonObjectRequest(
            Request.Method.POST,
            MESSENGER_API,
            body,
            { response ->
                settingsInFlight = false
                // Only an explicit settings_saved commits the state. Otherwise the next attempt
                // waits for the 30 s throttle.
                if (response.optBoolean("settings_saved")) {
                    settingsPrefs.edit().putString("recipients", recipients.joinToString(",")).apply()
                    syncedSettings = settings
                    refreshSettingsAt = SystemClock.elapsedRealtime() + 30 * 60_000L
                    nextSettingsAttempt = 0L
                }
            },
            { error ->
                settingsInFlight = false
                val status = error.networkResponse?.statusCode ?: 0
                // Other failures, including those with no response, retry after the 30 s throttle
                // set before the post.
                if (status == 400 || status == 404)
                    nextSettingsAttempt = SystemClock.elapsedRealtime() + 5 * 60_000L
                Log.w(TAG, "Settings sync failed: $status")
            }
        ))
    }

    fun format(text: String, kind: Kind): String {
        val title = when (kind) {
            Kind.ALARM -> "🚨 Тревога из приложения"
            Kind.RECOVERY -> "✅ Возврат в норму"
            Kind.STATUS -> "📟 Данные из приложения"
            Kind.TEST -> "✅ Проверка связи"
        }
        val footer = when (kind) {
            Kind.STATUS -> "EClerk-WM · текущие показания с телефона"
            Kind.TEST -> "EClerk-WM · тестовое сообщение из приложения"
            else -> "EClerk-WM · пороги заданы на телефоне"
        }
        // The trimmed text sits between the title and footer, separated by blank lines.
        return "$title\n\n${text.trim()}\n\n$footer"
    }

    /**
     * The queue is created on first use, which needs MainApp.context to be set by then.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(MainApp.context) }

    private val settingsPrefs by lazy {
        MainApp.context.getSharedPreferences("max_alarm_settings", Context.MODE_PRIVATE)
    }

    private var nextSettingsAttempt = 0L
    private var refreshSettingsAt = 0L
    private var settingsInFlight = false
    private var syncedSettings: AlarmSettings? = null

    private data class AlarmSettings(
        val enabled: Boolean,
        val zones: Int,
        val recipients: List<String>
    )

    /**
     * The body is serialized once, and getBody is overridden so that the StringRequest sends it as
     * raw JSON.
     */
    private fun postToCloud(recipients: List<MessengerRecipient>, text: String, kind: Kind) {
        val body = JSONObject().apply {
            put("key", MESSENGER_KEY)
            put("login", Settings.objectLogin)
            put("source", "mobile")
            put("text", text)
            put("recipients", JSONArray().apply {
                recipients.forEach { put(JSONObject().apply {
                    put("ch", MessengerStore.MAX_CHANNEL_ID)
                    put("code", it.code)
                }) }
            })
        }.toString()
        requestQueue.add(object : StringRequest(
            Request.Method.POST,
            MESSENGER_API,
            Response.Listener { response ->
                val result = runCatching { JSONObject(response) }.getOrNull()
                val sent = result?.optInt("sent", 0) ?: 0
                // A send is logged as a success only if ok is true and every recipient was counted
                // as sent.
                if (result?.optBoolean("ok") == true && sent == recipients.size)
                    Log.i(TAG, "$kind sent=$sent")
                else
                    Log.w(TAG, "$kind sent=$sent expected=${recipients.size}")
            },
            Response.ErrorListener { error ->
                val status = error.networkResponse?.statusCode
                val reason = status?.let { "HTTP $it" } ?: error.javaClass.simpleName
                Log.w(TAG, "$kind failed: $reason")
            }
        ) {
            override fun getBody(): ByteArray = body.toByteArray(Charsets.UTF_8)
            override fun getBodyContentType(): String = "application/json"
            override fun getHeaders(): MutableMap<String, String> =
                mutableMapOf("Accept" to "application/json")
        })
    }

    enum class Kind { ALARM, RECOVERY, STATUS, TEST }

    private const val MESSENGER_KEY = "YOUR_NOTIFY_API_KEY"
    private const val TAG = "MAX_NOTIFY"
    private const val MESSENGER_API = "https://notify.example/mobile_notify.php"
}
