/*
 * Turns raw logger readings into what the NVS card shows: memory totals, a phase, and a string
 * resource id or formatted summary. Phases come from NvsLoggerState.phase, except that
 * advertisedPhase maps status codes itself when no count is given. Freshness is judged by
 * countIsFresh against NVS_COUNT_FRESHNESS_MS, using the clock value the caller passes in.
 * advertisedPhase feeds advertisedPhaseLabel and archiveSummary.
 */
package com.garvimex.ble_sensor.bluetooth

import android.content.res.Resources
import com.garvimex.ble_sensor.R

/** UI-facing NVS card model. It retains no timestamps; callers pass every time-dependent fact. */
object NvsLoggerPresentation {
    /**
     * free is total minus written records; estimated marks a total taken from the reference
     * capacity rather than from the device.
     */
    data class Memory(val total: Int, val free: Int, val estimated: Boolean = false)

    /** Derives [Memory] from the written record count and the reported capacity.
     *  An IVIA1S 1.10 device that reports a capacity of 0 gets a reference capacity
     *  instead, and the result is marked as estimated. */
    fun memory(
        written: Int,
        capacity: Int?,
        model: String = "",
        firmware: String = "",
    ): Memory? {
        val unknownIvitS1Image = capacity == 0 &&
            model.equals("IVIA1S", ignoreCase = true) &&
            firmware == "1.10"
        /**
         * The elvis return fires only when capacity is null; a capacity of 0 from any other device
         * falls through and is rejected below.
         */
        val totalInitialCapacity = if (unknownIvitS1Image) IVIT_S1_A_1_10_REFERENCE_CAPACITY else capacity ?: return null
        /**
         * written must lie within 0..total, so 50 written against a capacity of 100 gives free 50,
         * while 101 written or a capacity of 0 yields null rather than negative free space.
         */
        return if (totalInitialCapacity > 0 && written in 0..totalInitialCapacity)
            Memory(
                total = totalInitialCapacity,
                free = totalInitialCapacity - written,
                estimated = unknownIvitS1Image,
            )
        else null
    }

    /** Card phase for a connected sensor: without a fresh count the phase stays unknown,
     * unless a command is pending. Returns null when not connected. */
    fun cardPhase(connected: Boolean, countFresh: Boolean, status: Int?, count: Int, pending: NvsLoggerState.Action?): NvsLoggerState.Phase? = when {
        !connected -> null
        // A stale count is passed as null, though phase ignores the count whenever a command is
        // pending.
        pending != null -> NvsLoggerState.phase(status, count.takeIf { countFresh }, pending)
        !countFresh -> NvsLoggerState.Phase.UNKNOWN
        else -> NvsLoggerState.phase(status, count, null)
    }

    data class AdvertisedArchive(val phase: NvsLoggerState.Phase, val count: Int?)

    /** Phase derived from advertised data; stale data yields [NvsLoggerState.Phase.UNKNOWN]. */
    fun advertisedPhase(status: Int?, receivedAt: Long, now: Long, count: Int? = null): NvsLoggerState.Phase = when {
        /**
         * known is forced true, so only the timestamps decide: a receivedAt of 0, a future
         * receivedAt or data older than the freshness window all give UNKNOWN.
         */
        !countIsFresh(true, receivedAt, now) -> NvsLoggerState.Phase.UNKNOWN
        /**
         * A known count defers to NvsLoggerState.phase, where statuses 0 and 3 are both resolved
         * by the count; without a count, 0 and 3 map straight to EMPTY and ARCHIVE.
         */
        count != null -> NvsLoggerState.phase(status, count)
        status == 0 -> NvsLoggerState.Phase.EMPTY
        status == 1 -> NvsLoggerState.Phase.DELAYED
        status == 2 -> NvsLoggerState.Phase.RECORDING
        status == 3 -> NvsLoggerState.Phase.ARCHIVE
        else -> NvsLoggerState.Phase.UNKNOWN
    }

    /**
     * Transient phases such as STARTING fall back to the unknown label.
     */
    fun advertisedPhaseLabel(phase: NvsLoggerState.Phase): Int = when (phase) {
        NvsLoggerState.Phase.EMPTY -> R.string.nvs_status_idle
        NvsLoggerState.Phase.DELAYED -> R.string.nvs_status_delay
        NvsLoggerState.Phase.RECORDING -> R.string.nvs_status_running
        NvsLoggerState.Phase.ARCHIVE -> R.string.nvs_status_has_records
        else -> R.string.nvs_status_unknown
    }

    /**
     * A count is shown only for ARCHIVE and RECORDING; any other phase, or a null count, uses the
     * bare phase label.
     */
    fun archiveSummary(resources: Resources, phase: NvsLoggerState.Phase, count: Int?): String = when {
        count != null && phase == NvsLoggerState.Phase.ARCHIVE ->
            resources.getString(R.string.nvs_archive_count, count)
        count != null && phase == NvsLoggerState.Phase.RECORDING ->
            resources.getString(R.string.nvs_card_recording_count, count)
        else -> resources.getString(advertisedPhaseLabel(phase))
    }

    /**
     * now - updatedAt must fall within 0..window inclusive, so a timestamp exactly 45 000 ms old
     * is still fresh and one from the future is not.
     */
    fun countIsFresh(known: Boolean, updatedAt: Long, now: Long): Boolean =
        known && updatedAt > 0L && now - updatedAt in 0..NVS_COUNT_FRESHNESS_MS

    private const val IVIT_S1_A_1_10_REFERENCE_CAPACITY = 42_155
}
