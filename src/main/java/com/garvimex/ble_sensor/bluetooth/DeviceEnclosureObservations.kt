/*
 * Pairs the identity frames and enclosure frames that one device broadcasts separately. It keeps
 * the latest frame for each address and uses it for at most 20 seconds.
 */
package com.garvimex.ble_sensor.bluetooth

import java.util.LinkedHashMap

class DeviceEnclosureObservations {
    data class Match(
        val identity: DeviceEnclosureAdvertisement.Identity,
        val enclosure: DeviceEnclosure,
    )

    private data class Frame(
        val time: Long,
        val identity: DeviceEnclosureAdvertisement.Identity?,
        val pendingEnclosure: DeviceEnclosure? = null,
    )

    /**
     * The map keeps insertion order, so its first key is the address stored longest ago, and
     * remember caps it at 128 entries.
     */
    private val recent = LinkedHashMap<String, Frame>()

    // A short-lived cache lets separately broadcast identity and enclosure fields be
    // paired, while seen-at bounds protect against joining frames from earlier scans.
    fun observe(
        address: String,
        manufacturer: ByteArray?,
        enclosure: DeviceEnclosure?,
        seenAt: Long,
        now: Long,
    ): Match? {
        /**
         * Frames older than 20 s, frames stamped later than now, and frames with neither field are
         * ignored.
         */
        if (now - seenAt !in 0..20_000L || (manufacturer == null && enclosure == null)) {
            return null
        }
        val previous = recent[address]?.takeIf { now - it.time <= 20_000L }
        /**
         * A frame older than the stored one arrived out of order, so it must not overwrite or pair
         * with newer state.
         */
        if (previous != null && previous.time > seenAt) return null

        if (manufacturer != null) {
            val identity = DeviceEnclosureAdvertisement.identity(manufacturer)
            remember(address, Frame(seenAt, identity))
            // Example: an enclosure-only frame at 1000 ms is stored as pending, and an identity
            // frame at 1500 ms then pairs with it. A null identity still replaces the stored frame
            // but yields no match.
            val matched = enclosure ?: previous?.pendingEnclosure ?: return null
            return identity?.let { Match(it, matched) }
        }
        val identity = previous?.identity
        if (identity != null && enclosure != null) return Match(identity, enclosure)
        remember(address, Frame(seenAt, null, enclosure))
        return null
    }

    private fun remember(address: String, frame: Frame) {
        // The remove comes first because putting an existing key again keeps its old position;
        // removing it moves the address to the newest end.
        recent.remove(address)
        recent[address] = frame
        if (recent.size > 128) {
            recent.remove(recent.keys.first())
        }
    }
}
