/*
 * Publishes measurement lines to an MQTT broker through the Paho blocking client and keeps one
 * client cached for the last login and password. The public methods are synchronized, so the
 * cached client and its credentials are touched by one thread at a time. Both publish and
 * ensureConnected go through connection, which creates or reconnects the client. On an
 * MqttException they record the reason code and call discardConnection, so the next call starts
 * with a new client. The close method disconnects gently, then discards the client.
 */
package com.garvimex.ble_sensor.network

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttTelemetryClient(
    private val serverUri: String = "ssl://cloud.example:8883",
    private val clientId: String,
) {
    /**
     * The client and credentials fields are always set together in connection and cleared together
     * in discardConnection.
     */
    private var client: MqttClient? = null
    private var credentials: Pair<String, String>? = null
    /**
     * This holds the reason code of the latest MqttException. A call to publish clears it at the
     * start and after success.
     */
    var lastFailureReasonCode: Int? = null
        private set

    /**
     * Publishes each payload as a separate QoS 1 message to data/<login>;
     * up to three attempts, reconnecting after a failure.
     */
    @Synchronized
    fun publish(login: String, password: String, payloads: List<String>): List<Boolean> {
        // Each flag matches the payload at the same index. All flags stay false when the list is
        // empty or the login or password is blank.
        val confirmed = MutableList(payloads.size) { false }
        if (payloads.isEmpty() || login.isBlank() || password.isBlank()) return confirmed
        // The login becomes a topic level, so MQTT level and wildcard characters and control
        // characters are rejected with IllegalArgumentException, which publish does not catch.
        require(login.none { it in "/+#\u0000\r\n" }) { "Invalid MQTT object login" }
        require(payloads.all { it.startsWith("R4 ") && it.none { c -> c == '\n' || c == '\r' } }) {
            "Each MQTT message must contain exactly one R4 measurement"
        }
        lastFailureReasonCode = null

        // Payloads confirmed in an earlier attempt are skipped. For example, if the third of five
        // payloads fails, the first two stay true and the next attempt starts again at the third.
        repeat(3) {
            try {
                val activeClient = connection(login, password)
                payloads.forEachIndexed { index, payload ->
                    if (!confirmed[index]) {
                        val topic = "data/$login"
                        val message = MqttMessage(payload.toByteArray(Charsets.UTF_8)).apply {
                            qos = 1
                            isRetained = false
                        }
                        activeClient.publish(
                            topic,
                            message,
                        )
                        // The blocking publish returns only after QoS 1 delivery completes or
                        // fails, so true means the broker acknowledged the message.
                        confirmed[index] = true
                    }
                }
                lastFailureReasonCode = null
                // This non-local return leaves publish from inside the inline repeat.
                return confirmed
            } catch (e: MqttException) {
                lastFailureReasonCode = e.reasonCode
                discardConnection()
            }
        }
        // After three failed attempts, the partial flags are returned, and lastFailureReasonCode
        // holds the code from the last failure.
        return confirmed
    }

    @Throws(MqttException::class)
    private fun connection(login: String, password: String): MqttClient {
        // If the credentials change, the old client is dropped, so the connection is made with the
        // new user name.
        if (credentials != login to password) discardConnection()
        val activeClient = client ?: MqttClient(
            serverUri,
            clientId,
            MemoryPersistence(),
        ).also {
            // Blocking client actions such as publish wait at most 15 000 ms.
            it.timeToWait = 15_000
            client = it
            credentials = login to password
        }
        // A cached client that has lost its connection is reconnected here with fresh options.
        if (!activeClient.isConnected) activeClient.connect(connectOptions(login, password))
        return activeClient
    }

    @Synchronized
    fun ensureConnected(login: String, password: String): Boolean {
        if (login.isBlank() || password.isBlank()) return false
        return try {
            connection(login, password).isConnected
        } catch (e: MqttException) {
            lastFailureReasonCode = e.reasonCode
            discardConnection()
            false
        }
    }

    private fun connectOptions(login: String, password: String) =
        MqttConnectOptions().apply {
            userName = login
            setPassword(password.toCharArray())
            connectionTimeout = 20
            keepAliveInterval = 30
            isAutomaticReconnect = true
            // A clean session keeps no broker state or queued messages between connections.
            isCleanSession = true
            isHttpsHostnameVerificationEnabled = true
        }

    private fun discardConnection() {
        client?.apply {
            // Errors are ignored because the client is discarded either way.
            try { disconnectForcibly(0, 0, false) } catch (_: Exception) {}
            try { close(true) } catch (_: Exception) {}
        }
        client = null
        credentials = null
    }

    @Synchronized
    fun close() {
        try {
            // Up to 1000 ms is allowed for a normal disconnect before the forced cleanup.
            if (client?.isConnected == true) client?.disconnect(1000)
        } catch (_: Exception) {}
        discardConnection()
    }
}
