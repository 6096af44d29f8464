/*
 * Stateless rules for sending archives to the cloud: receipt reuse, completion, retry, job
 * identity and acknowledgement checks.
 */
package com.garvimex.ble_sensor.network

import java.security.MessageDigest

object ArchiveTransferPolicy {

    /**
     * All four conditions must hold, and a null status never matches.
     */
    fun currentReceipt(
        savedSession: String, session: String, savedCount: Int?, count: Int,
        status: Int?, countFresh: Boolean,
    ): Boolean = savedSession == session && savedCount == count && countFresh &&
        status in setOf(0, 3)

    fun confirmed(reply: CloudArchiveIngest.Reply, total: Int): Boolean =
        reply.ok && reply.status == "done" && reply.seqDone >= total

    fun retryable(reply: CloudArchiveIngest.Reply): Boolean =
        reply.busy || reply.error in setOf("io", "db", "server", "unavailable", "protocol")

    /**
     * The NUL-joined fields are hashed with SHA-256, and the first 16 bytes give a 32-character
     * lowercase hex id; only login and zone are trimmed.
     */
    fun jobId(login: String, zone: String, serial: String, points: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(listOf(login.trim(), zone.trim(), serial, points).joinToString("\u0000")
                .toByteArray(Charsets.UTF_8))
            .take(16).joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /**
     * With sent 5 and total 10, next must be 6 through 11.
     */
    fun validAck(sent: Int, next: Int, total: Int): Boolean = next > sent && next <= total + 1
}
