/*
 * Keeps the report email recipients as a JSON array string in Settings.reportEmails, mirrored to
 * preferences under "reportEmails". Every mutator reads the whole list through load, edits it and
 * writes it back through save, so each call is a full read-modify-write. Before reading, load
 * moves the three single-address legacy settings into the list, but only while the JSON string is
 * blank. Addresses are trimmed, lowercased and matched against the regex before storing and again
 * when parsing.
 */
package com.garvimex.ble_sensor.global

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garvimex.ble_sensor.utils.PrefUtility

object EmailStore {

    private val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun load(): List<ReportEmail> {
        migrateLegacy()
        return parse(Settings.reportEmails)
    }

    fun save(list: List<ReportEmail>) {
        // associateBy keeps the last item for each email at the position of its first one, so
        // [a/pending, b, a/ok] is saved as [a/ok, b].
        val unique = list.associateBy { it.email }.values
        Settings.reportEmails = JsonArray().apply {
            unique.forEach { item ->
                add(JsonObject().apply {
                    addProperty("email", item.email)
                    addProperty("status", item.status)
                })
            }
        }.toString()
        PrefUtility.saveStringField("reportEmails", Settings.reportEmails)
    }

    fun add(raw: String): ReportEmail? {
        val email = normalize(raw) ?: return null
        val current = load().toMutableList()
        // A duplicate gets the same null as an invalid address, so callers cannot tell the two
        // apart.
        if (current.any { it.email == email }) return null
        val added = ReportEmail(email)
        current.add(added)
        save(current)
        return added
    }

    fun remove(email: String) {
        save(load().filterNot { it.email == email })
    }

    fun updateStatus(email: String, status: String) {
        save(load().map { if (it.email == email) it.copy(status = status) else it })
    }

    fun applyStatuses(map: Map<String, String>) {
        if (map.isEmpty()) return
        save(load().map { item ->
            val status = map[item.email]?.takeIf { it != ReportEmail.STATUS_UNKNOWN } ?: item.status
            item.copy(status = status)
        })
    }

    fun verified(): List<ReportEmail> = load().filter { it.ready() }

    fun normalize(raw: String): String? {
        val email = raw.trim().lowercase()
        return email.takeIf { emailRegex.matches(it) }
    }

    fun parse(raw: String): List<ReportEmail> {
        if (raw.isBlank()) return emptyList()
        return try {
            JsonParser.parseString(raw).asJsonArray.mapNotNull { element ->
                if (!element.isJsonObject) return@mapNotNull null
                val item = element.asJsonObject
                // Entries with a missing or invalid email are dropped, and a missing or blank
                // status becomes "pending".
                val email = normalize(item["email"]?.asString.orEmpty()) ?: return@mapNotNull null
                ReportEmail(email, item["status"]?.asString?.ifBlank { ReportEmail.STATUS_PENDING } ?: ReportEmail.STATUS_PENDING)
            }
        } catch (e: Exception) {
            // A malformed stored string reads as no recipients, and because it is not blank the
            // legacy migration does not run.
            emptyList()
        }
    }

    private fun migrateLegacy() {
        if (Settings.reportEmails.isNotBlank()) return
        val legacy = listOf(Settings.email1, Settings.email2, Settings.email3)
            .mapNotNull { normalize(it) }
            .distinct()
        // Saving makes the string non-blank, even as "[]" after later removals, so the migration
        // runs at most once.
        if (legacy.isNotEmpty()) save(legacy.map { ReportEmail(it) })
    }
}
