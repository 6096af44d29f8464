/*
 * Stand-in for the cloud REST server (a host, not rebuilt) that network/API.kt, ApiServiceImp and
 * repository/CloudRepository.kt call: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver).
 * POST /insert takes the text/plain upload (object login, password, then one "R3 ..." line per zone), checks
 * its form and the object's credentials, records the readings and answers 200 (403 for wrong credentials,
 * 400 for a malformed body, 503 while busy: the app counts only 200 as success). POST /api/v1 answers the auth
 * call with a JSON object. pointApp() sets the system property di/NetworkModule.providesUrl reads (ble_sensor.cloud.url),
 * so no run reaches the host named in the code.
 */
package com.garvimex.ble_sensor.host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID

class CloudServer(
    /** Object credentials the server knows (login -> password); empty: any login is accepted. */
    val objects: Map<String, String> = emptyMap(),
) : AutoCloseable {

    /** One channel field "i:type:value:0". */
    data class Channel(val index: Int, val type: Int, val value: Float)

    /** One "R3" line: a zone's readings. */
    data class Reading(
        val rssi: Int, val battery: Int, val unixSeconds: Long, val devType: Int, val sn: String,
        val zoneId: String, val channels: List<Channel>,
    )

    data class Upload(val login: String, val password: String, val readings: List<Reading>, val status: Int)

    val uploads: MutableList<Upload> = Collections.synchronizedList(mutableListOf())

    /** Uploads still to be refused with 503, as a busy server does. */
    @Volatile var busy = 0

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        server.start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Points the app's cloud base URL here (before the app's Hilt component is built). */
    fun pointApp(): CloudServer {
        System.setProperty("ble_sensor.cloud.url", url)
        return this
    }

    override fun close() {
        server.stop(0)
        if (System.getProperty("ble_sensor.cloud.url") == url) System.clearProperty("ble_sensor.cloud.url")
    }

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = ex.requestURI.path
        val (status, answer, type) = when {
            ex.requestMethod != "POST" -> Triple(405, "", "text/plain")
            path == "/insert" -> insert(ex, body)
            path == "/api/v1" -> auth(body)
            else -> Triple(404, "", "text/plain")
        }
        val bytes = answer.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun insert(ex: HttpExchange, body: String): Triple<Int, String, String> {
        if (busy > 0) { busy--; return Triple(503, "busy", "text/plain") }
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val lines = body.split("\n")
        // login \n password \n (line \n)*  -> the last element after the final newline is empty
        if (!contentType.startsWith("text/plain") || lines.size < 3 || lines.last().isNotEmpty()) {
            return Triple(400, "bad request", "text/plain")
        }
        val login = lines[0]
        val password = lines[1]
        val readings = lines.subList(2, lines.size - 1).map { parseLine(it) ?: return Triple(400, "bad line: $it", "text/plain") }
        val known = objects.isEmpty() || (objects[login] != null && objects[login] == password)
        val status = if (known) 200 else 403
        synchronized(uploads) { uploads += Upload(login, password, readings, status) }
        return Triple(status, if (known) "OK" else "denied", "text/plain")
    }

    /** R3 0 0 <rssi> <battery> <unixSeconds> <devType> <sn|-> <zoneId> i:type:value:0 ... */
    private fun parseLine(line: String): Reading? {
        val f = line.split(" ")
        if (f.size < 9 || f[0] != "R3" || f[1] != "0" || f[2] != "0") return null
        val channels = f.drop(9).map { c ->
            val p = c.split(":")
            if (p.size != 4 || p[3] != "0") return null
            Channel(p[0].toIntOrNull() ?: return null, p[1].toIntOrNull() ?: return null, p[2].toFloatOrNull() ?: return null)
        }
        if (channels.withIndex().any { (i, c) -> c.index != i + 1 }) return null
        return Reading(
            f[3].toIntOrNull() ?: return null, f[4].toIntOrNull() ?: return null, f[5].toLongOrNull() ?: return null,
            f[6].toIntOrNull() ?: return null, f[7], f[8].ifEmpty { return null }, channels,
        )
    }

    private fun auth(body: String): Triple<Int, String, String> {
        val json = try { JSONObject(body) } catch (e: Exception) { return Triple(400, "{}", "application/json") }
        val params = json.optJSONObject("params")
        val ok = json.optString("section") == "system" && json.optString("act") == "auth" && params != null &&
            (objects.isEmpty() || objects[params.optString("login")] == params.optString("password"))
        val answer = JSONObject()
        if (ok) answer.put("status", "ok").put("session", UUID.randomUUID().toString().replace("-", ""))
        else answer.put("status", "error").put("error", "auth")
        return Triple(200, answer.toString(), "application/json")
    }
}
