/*
 * Builds JSON request bodies for a cloud object lookup and interprets the JSON replies. lookupBody
 * supplies the key and credentials, and zonesBody extends it with device fields. Replies go
 * through parse, which yields a title or a user message, and through parseZones, which returns
 * null for any malformed zone reply. No state is shared, and every function depends only on its
 * arguments.
 */
package com.garvimex.ble_sensor.network

import com.google.gson.JsonObject

object CloudObjectLookup {
    const val LOOKUP_URL = "https://app2.sensorcloud.example/object_lookup.php"

    /**
     * parse sets ok to true only when the reply has a true "ok" flag and a non-blank name;
     * otherwise error holds a message.
     */
    data class Result(
        val ok: Boolean,
        val title: String = "",
        val error: String = "",
    )

    data class Zones(
        val ids: List<Long>,
        val occupiedIds: Set<Long>,
    )

    sealed interface ZoneLookup {
        data class Loaded(val zones: Zones) : ZoneLookup

        data object Unsupported : ZoneLookup

        data object Denied : ZoneLookup

        data object Unavailable : ZoneLookup
    }

    // Accepts only positive ids written with decimal digits.
    fun zoneId(input: String): Long? {
        val value = input.trim()

        // The digit check rejects strings that toLongOrNull would accept, such as "+5" or "-3".
        // Blank input passes it, because all() is true when there are no characters, but
        // toLongOrNull then returns null. For example, "0042" gives 42 and "0" gives null.
        if (!value.all { it in '0'..'9' }) return null

        return value.toLongOrNull()?.takeIf { it > 0 }
    }

    fun lookupBody(login: String, password: String): JsonObject {
        return JsonObject().apply {
            addProperty("key", "LOOKUP_KEY_PLACEHOLDER")
            addProperty("login", login)
            addProperty("password", password)
        }
    }

    fun zonesBody(
        login: String,
        password: String,
        type: Int,
        serial: String,
    ): JsonObject {
        // Starting from lookupBody means a zone request always carries the key and credentials.
        return lookupBody(login, password).apply {
            addProperty("include_zones", true)
            addProperty("device_type", type)
            addProperty("device_serial", serial)
        }
    }

    fun parseZones(json: JsonObject): Zones? {
        val zones = parseIds(json, "zone_ids") ?: return null
        val occupied = parseIds(json, "occupied_zone_ids") ?: return null

        // Occupied ids must be a subset of the zone ids: zones {1,2} with occupied {3} gives null.
        if (!zones.containsAll(occupied)) return null

        // The ids are unique because parseIds returns a set, and they are sorted in ascending
        // order here.
        return Zones(
            ids = zones.sorted(),
            occupiedIds = occupied,
        )
    }

    // Any element that is not a valid zone id invalidates the whole list.
    private fun parseIds(json: JsonObject, key: String): Set<Long>? {
        val array = json.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: return null

        // The return null inside map leaves parseIds itself. Elements are read with asString, so 7
        // and "7" both give 7, and an empty array gives an empty set.
        return array.map { element ->
            if (!element.isJsonPrimitive) return null

            zoneId(element.asString) ?: return null
        }.toSet()
    }

    fun parse(json: JsonObject): Result {
        // A missing or non-boolean "ok" counts as failure instead of throwing.
        val success = try {
            json.get("ok")?.asBoolean ?: false
        } catch (_: Exception) {
            false
        }

        val title = json.text("name")

        // A success flag with a blank name falls through to the error mapping.
        if (success && title.isNotBlank()) {
            return Result(ok = true, title = title)
        }

        // Known server error codes are mapped to user messages; unknown ones are passed through.
        val error = when (val code = json.text("error")) {
            "empty" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043b\u043e\u0433\u0438\u043d \u0438\u043b\u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u043e\u0431\u044a\u0435\u043a\u0442\u0430"
            "method" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043b\u043e\u0433\u0438\u043d \u0438\u043b\u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u043e\u0431\u044a\u0435\u043a\u0442\u0430"
            "denied" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043b\u043e\u0433\u0438\u043d \u0438\u043b\u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u043e\u0431\u044a\u0435\u043a\u0442\u0430"
            "auth" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043b\u043e\u0433\u0438\u043d \u0438\u043b\u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u043e\u0431\u044a\u0435\u043a\u0442\u0430"
            "db" -> "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u043e\u0431\u043b\u0430\u043a\u043e\u043c"
            "" -> "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043b\u043e\u0433\u0438\u043d \u0438\u043b\u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u043e\u0431\u044a\u0435\u043a\u0442\u0430"
            else -> code
        }

        return Result(
            ok = false,
            error = error,
        )
    }

    /**
     * A missing, JSON null or non-primitive value becomes "", so the error when-branch for ""
     * covers an absent code.
     */
    private fun JsonObject.text(key: String): String {
        return get(key)
            ?.takeIf { it.isJsonPrimitive }
            ?.asString
            ?.trim()
            ?: ""
    }
}
