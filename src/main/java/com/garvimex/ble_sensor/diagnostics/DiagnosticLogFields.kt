/*
 * Reduces free-form details to whitespace-separated key=value tokens, dropping every other token
 * and any field whose key contains a listed word or whose value is shaped like an IPv4 or MAC
 * address.
 */
package com.garvimex.ble_sensor.diagnostics

import kotlin.text.Regex
import kotlin.text.RegexOption

/** Keeps only key=value fields whose key and value don't look sensitive. */
internal object DiagnosticLogFields {
    private val separator = Regex("\\s+")
    private val field = Regex("([A-Za-z][A-Za-z0-9_.-]{0,47})=([A-Za-z0-9_.+-]{1,96})")
    private val sensitiveKey = Regex(
        "pin|pass|secret|token|account|credential|auth|login|user|address|mac|email|location|latitude|longitude|ssid|zone|message|url|payload|raw",
        RegexOption.IGNORE_CASE,
    )
    private val ipv4 = Regex("(?:[0-9]{1,3}\\.){3}[0-9]{1,3}")
    private val mac = Regex("[a-f0-9]{12}|[a-f0-9]{2}(?:-[a-f0-9]{2}){5}", RegexOption.IGNORE_CASE)

    /**
     * Only the first 768 characters are read, so a token cut at that point may be shortened or
     * dropped.
     */
    fun clean(details: String): String = details.take(768)
        .split(separator)
        .mapNotNull { token ->
            val match = field.matchEntire(token) ?: return@mapNotNull null
            val key = match.groupValues[1]
            val text = match.groupValues[2]
            // The key check is a substring match, so a key such as usersCount is dropped too.
            token.takeUnless { sensitiveKey.containsMatchIn(key) || ipv4.matches(text) || mac.matches(text) }
        }
        .joinToString(" ")
}
