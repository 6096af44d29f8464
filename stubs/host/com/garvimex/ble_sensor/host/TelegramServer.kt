/*
 * Stand-in for the Telegram Bot API (a host, not rebuilt) as global/Volley.kt calls it: a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) answering POST /bot<token>/sendMessage with a JSON body
 * {"chat_id":"@name","text":...}. It checks the token, the content type and the fields, records each message,
 * and answers as the Bot API does ({"ok":true,"result":{message}} or {"ok":false,"error_code",...}).
 * pointApp() sets the system property ble_sensor.telegram.url that Volley.genLink reads, so no run reaches the
 * host named in the code.
 */
package com.garvimex.ble_sensor.host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TelegramServer(
    /** The bot token the server accepts (the app's placeholder token unless configured otherwise). */
    val token: String = "YOUR_BOT_TOKEN",
    /** Channels the bot may post to ("@name"); empty: any. */
    val chats: Set<String> = emptySet(),
) : AutoCloseable {

    data class Message(val chatId: String, val text: String, val messageId: Int)

    val messages: MutableList<Message> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val lock = ReentrantLock()
    private val arrived = lock.newCondition()
    private var nextId = 1

    init {
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        server.start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun pointApp(): TelegramServer {
        System.setProperty("ble_sensor.telegram.url", url)
        return this
    }

    /** Waits until at least n messages arrived. */
    fun awaitMessages(n: Int, timeoutMs: Long = 10_000): List<Message> {
        val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs)
        lock.withLock {
            while (messages.size < n) {
                val left = end - System.nanoTime()
                if (left <= 0) break
                arrived.awaitNanos(left)
            }
        }
        return messages.toList()
    }

    override fun close() {
        server.stop(0)
        if (System.getProperty("ble_sensor.telegram.url") == url) System.clearProperty("ble_sensor.telegram.url")
    }

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val path = ex.requestURI.path
        val reply: Pair<Int, JSONObject> = when {
            !path.startsWith("/bot") || path.substringAfterLast('/') != "sendMessage" -> error(404, "Not Found")
            path.removePrefix("/bot").substringBeforeLast('/') != token -> error(401, "Unauthorized")
            ex.requestMethod != "POST" -> error(400, "Bad Request: message text is empty")
            else -> sendMessage(ex, body)
        }
        val bytes = reply.second.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.first, bytes.size.toLong())
        ex.responseBody.write(bytes)
        lock.withLock { arrived.signalAll() }
    }

    private fun sendMessage(ex: HttpExchange, body: String): Pair<Int, JSONObject> {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (!type.startsWith("application/json")) return error(400, "Bad Request: message text is empty")
        val json = try { JSONObject(body) } catch (e: Exception) { return error(400, "Bad Request: can't parse JSON") }
        val chatId = json.optString("chat_id")
        val text = json.optString("text")
        if (chatId.isEmpty() || chatId == "@") return error(400, "Bad Request: chat_id is empty")
        if (text.isEmpty()) return error(400, "Bad Request: message text is empty")
        if (chats.isNotEmpty() && chatId !in chats) return error(400, "Bad Request: chat not found")
        val message = synchronized(this) { Message(chatId, text, nextId++) }
        messages += message
        val result = JSONObject()
            .put("message_id", message.messageId)
            .put("chat", JSONObject().put("id", -1000000000000L - chatId.hashCode().toLong().and(0xFFFFFF)).put("username", chatId.removePrefix("@")).put("type", "channel"))
            .put("date", System.currentTimeMillis() / 1000)
            .put("text", text)
        return 200 to JSONObject().put("ok", true).put("result", result)
    }

    private fun error(code: Int, description: String): Pair<Int, JSONObject> =
        code to JSONObject().put("ok", false).put("error_code", code).put("description", description)
}
