/*
 * Runs GATT requests one at a time in FIFO order. A request starts when it reaches the head and
 * stays there until complete is called with its key, which then starts the next one. Every method
 * locks the queue itself, and the retry callback takes the same lock.
 */
package com.garvimex.ble_sensor.bluetooth

import kotlin.collections.ArrayDeque

class GattRequestQueue(
    private val retryLater: (() -> Unit) -> Unit,
    private val onRejected: (String) -> Unit = {},
) {
    private class Request(
        val key: String,
        val retryOnRejected: Boolean,
        val start: () -> Boolean,
    ) {
        var attempts = 0
    }

    private val requests = ArrayDeque<Request>()

    @Synchronized
    fun enqueue(key: String, retryOnRejected: Boolean = true, start: () -> Boolean) {
        // A key that is already queued, whether running or waiting, is ignored, so duplicate
        // requests collapse into one.
        if (requests.any { it.key == key }) return
        requests.addLast(Request(key, retryOnRejected, start))
        // The request starts here only if the queue was empty; otherwise the running head's
        // completion starts it.
        if (requests.size == 1) startHead()
    }

    @Synchronized
    fun complete(key: String) {
        // A late or stray completion for a key that is not the head is ignored, so it cannot pop
        // an unrelated running request.
        if (requests.firstOrNull()?.key != key) return
        requests.removeFirst()
        startHead()
    }

    @Synchronized
    fun clear() {
        requests.clear()
    }

    // A request that fails to start is dropped unless it retries; retrying requests
    // are rescheduled until 20 attempts, then dropped and reported as rejected.
    @Synchronized
    private fun startHead() {
        while (true) {
            val request = requests.firstOrNull() ?: return
            request.attempts++
            if (request.start()) return
            if (!request.retryOnRejected) {
                requests.removeFirst()
                continue
            }
            if (request.attempts >= 20) {
                requests.removeFirst()
                onRejected(request.key)
                continue
            }
            retryLater {
                synchronized(this) {
                    // The identity check lets a scheduled retry restart only the same request
                    // still at the head, not one that took its place after a completion or clear.
                    if (requests.firstOrNull() === request) startHead()
                }
            }
            return
        }
    }

    @Synchronized
    fun headKey(): String? = requests.firstOrNull()?.key
}
