/*
 * OkHttp interceptor that repeats calls only to the listed cloud paths. Other requests pass
 * through once. A retryable request gets up to maxAttempts tries, with a waiting time that grows
 * linearly between them. A 5xx reply is closed and retried, except on the last try, when it is
 * returned as is. An IOException on the last try is rethrown.
 */
package com.garvimex.ble_sensor.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Повтор запросов к отдельным путям облака при сетевых ошибках и ответах 5xx.
 */
class CloudRetryInterceptor(
    private val maxAttempts: Int = 3,
    private val backoffMs: Long = 400,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        if (!isRetryable(path)) {
            return chain.proceed(request)
        }

        var lastError: IOException? = null
        // A zero or negative maxAttempts still makes one attempt.
        val attempts = maxAttempts.coerceAtLeast(1)
        for (attempt in 0 until attempts) {
            try {
                val response = chain.proceed(request)
                if (attempt < attempts - 1 && response.code >= 500) {
                    // The discarded 5xx response is closed so its connection is released before
                    // the next try.
                    response.close()
                    sleepBackoff(attempt + 1)
                    continue
                }
                return response
            } catch (e: IOException) {
                lastError = e
                if (attempt == attempts - 1) throw e
                sleepBackoff(attempt + 1)
            }
        }
        throw lastError ?: IOException("cloud retry exhausted")
    }

    private fun sleepBackoff(attempt: Int) {
        // With the default of 400 ms, the waits are 400 ms after the first failure and 800 ms
        // after the second.
        val delay = backoffMs * attempt
        if (delay > 0) {
            try {
                Thread.sleep(delay)
            } catch (_: InterruptedException) {
                // The interrupt flag is restored, and the next attempt starts without waiting.
                Thread.currentThread().interrupt()
            }
        }
    }

    companion object {
        /** Пути, для которых запрос повторяется. */
        fun isRetryable(encodedPath: String): Boolean {
            // "/insert" must match exactly, while the other paths match as suffixes under any
            // prefix.
            if (encodedPath == "/insert") return true
            if (encodedPath.endsWith("/mobile_gateway.php")) return true
            if (encodedPath.endsWith("/object_lookup.php")) return true
            if (encodedPath.endsWith("/archive_ingest.php")) return true
            return false
        }
    }
}
