/*
 * Builds the announce request body with credentials and client id, and checks whether a gateway
 * reply was accepted.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject

object CloudMobileGateway {
    val URL: String = "https://app2.cloud.example/mobile_gateway.php"

    fun announceBody(login: String, password: String, clientId: String): JsonObject =
        JsonObject().apply {
            addProperty("key", "YOUR_MOBILE_NOTIFY_KEY")
            addProperty("login", login)
            addProperty("password", password)
            addProperty("client_id", clientId)
        }

    /**
     * A missing ok field, or one whose asBoolean throws, such as an object or array, counts as
     * rejected.
     */
    fun accepted(json: JsonObject): Boolean {
        val ok = json["ok"] ?: return false
        return try {
            ok.asBoolean
        } catch (e: Exception) {
            false
        }
    }
}
