/*
 * Sends a text message to a Telegram chat through the Bot API sendMessage method, using a Volley
 * request queue. Both sendRequest overloads reduce a chat link to a bare name, prefix it with "@",
 * and enqueue the POST request built by telegramRequest. The first overload reads the link from
 * Settings.telegramLink, and the second takes it as an argument. Responses and errors are ignored.
 */
package com.garvimex.ble_sensor.global

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.garvimex.ble_sensor.MainApp
import org.json.JSONObject

object Volley{
    // The Bot API address; the system property points runs and tests at a local server.
    val genLink: String get() = System.getProperty("ble_sensor.telegram.url") ?: "https://api.telegram.org/"
    val botToken = "botYOUR_BOT_TOKEN/"
    val sendFunc = "sendMessage"

    fun sendRequest(message: String) {
        val parts = Settings.telegramLink.split("t.me/")
        var telegramLink = parts[if (parts.size > 1) 1 else 0]
        telegramLink =
            telegramLink.replace("@", "").replace("t.me/", "").replace("https://", "")
        // A new request queue is created on every call, using the application context.
        com.android.volley.toolbox.Volley.newRequestQueue(MainApp.context)
            .add(telegramRequest("@$telegramLink", message))
    }

    fun sendRequest(telegramLink: String, message: String) {
        val parts = telegramLink.split("t.me/")
        var chatName = parts[if (parts.size > 1) 1 else 0]
        chatName =
            chatName.replace("@", "").replace("t.me/", "").replace("https://", "")
        com.android.volley.toolbox.Volley.newRequestQueue(MainApp.context)
            .add(telegramRequest("@$chatName", message))
    }

    fun telegramRequest(
        tgLink: String,
        message: String
    ): StringRequest {
        // The URL joins genLink, botToken and sendFunc with no separators added, so each part must
        // carry its own slashes. Both listeners have empty bodies, so the outcome of the request
        // is dropped.
        return object : StringRequest(
            Request.Method.POST,
            genLink + botToken + sendFunc,
            Response.Listener<String> { s -> },
            Response.ErrorListener { error -> }) {
            override fun getBody(): ByteArray {
                // LinkedHashMap keeps chat_id before text in the serialized JSON.
                val fields: MutableMap<String, String> = LinkedHashMap()
                fields["chat_id"] = tgLink
                fields["text"] = message
                return JSONObject(fields).toString()
                    .toByteArray(Charsets.UTF_8)
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }
    }
}
