/*
 * Keeps MAX recipient codes as a JSON array string in Settings.messengerRecipients and writes the
 * same string to preferences on every save. Nothing is cached: add and remove each reload the full
 * list through parse, change it and hand it to save.
 */
package com.garvimex.ble_sensor.global

import com.garvimex.ble_sensor.utils.PrefUtility
import org.json.JSONArray
import org.json.JSONObject

/** Список кодов получателей MAX в настройках. */
object MessengerStore {

    const val MAX_CHANNEL_ID = "max"

    fun load(): List<MessengerRecipient> = parse(Settings.messengerRecipients)

    fun save(list: List<MessengerRecipient>) {
        // Duplicate codes collapse to one entry, which keeps the first position but takes the last
        // item's label.
        val unique = list.associateBy { it.code }
        val arr = JSONArray()
        unique.values.forEach { r ->
            arr.put(
                JSONObject().apply {
                    put("ch", MAX_CHANNEL_ID)
                    put("code", r.code)
                    if (r.label.isNotBlank()) put("label", r.label)
                },
            )
        }
        Settings.messengerRecipients = arr.toString()
        PrefUtility.saveStringField("messengerRecipients", Settings.messengerRecipients)
    }

    fun add(raw: String, label: String = ""): MessengerRecipient? {
        val code = normalize(raw) ?: return null
        val current = load().toMutableList()
        // A code that is already stored returns null, as does one that fails normalize.
        if (current.any { it.code == code }) return null
        val recipient = MessengerRecipient(code = code, label = label.trim())
        current.add(recipient)
        save(current)
        return recipient
    }

    fun remove(item: MessengerRecipient) {
        save(load().filterNot { it.code == item.code })
    }

    fun normalize(raw: String): String? {
        // Spaces and @ are removed before the checks, so " @12 345" becomes 12345. The result must
        // be 3 to 20 digits.
        val code = raw.trim().replace(" ", "").replace("@", "")
        if (code.length !in 3..20) return null
        if (!code.all { it.isDigit() }) return null
        return code
    }

    fun parse(raw: String): List<MessengerRecipient> {
        if (raw.isBlank()) return emptyList()
        return try {
            val arr = JSONArray(raw)
            buildList {
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    // Entries whose ch is not max, non-objects and empty codes are skipped, so
                    // they also disappear at the next save.
                    if (obj.optString("ch") != MAX_CHANNEL_ID) continue
                    val code = obj.optString("code").trim()
                    if (code.isEmpty()) continue
                    add(
                        MessengerRecipient(
                            code = code,
                            label = obj.optString("label"),
                        ),
                    )
                }
            }
        } catch (_: Exception) {
            // Malformed JSON gives an empty list instead of an error.
            emptyList()
        }
    }
}
