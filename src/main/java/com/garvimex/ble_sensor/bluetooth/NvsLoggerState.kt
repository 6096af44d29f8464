/*
 * Maps the firmware status code, record count and any pending command to a UI phase, and maps the
 * phase to the commands offered. actions always goes through phase, so while a command is pending
 * it offers no actions.
 */
package com.garvimex.ble_sensor.bluetooth

/**
 * Pure state interpretation for the NVS logger service.
 */
object NvsLoggerState {
    /** Commands that can be sent to the logger. */
    enum class Action { START, STOP, CLEAR, DOWNLOAD }

    /** Result of a logger command. */
    enum class Outcome { STARTED, STOPPED, CLEARED, DOWNLOADED, FAILED }

    fun actions(status: Int?, count: Int?, pending: Action? = null): Set<Action> =
        when (phase(status, count, pending)) {
            Phase.EMPTY -> setOf(Action.START)
            Phase.DELAYED, Phase.RECORDING -> setOf(Action.STOP)
            Phase.ARCHIVE -> setOf(Action.DOWNLOAD, Action.CLEAR)
            else -> emptySet()
        }

    /** UI phase, separate from the transmitted firmware status used by [actions]. */
    enum class Phase { UNKNOWN, EMPTY, DELAYED, RECORDING, ARCHIVE, STARTING, STOPPING, CLEARING, DOWNLOADING }

    /**
     * A pending command overrides everything. Statuses 1 and 2 ignore the count, while 0 and 3
     * need it: status 3 with count 0 is EMPTY, and status 0 with count 5 is ARCHIVE.
     */
    fun phase(status: Int?, count: Int?, pending: Action? = null): Phase = when {
        pending != null -> when (pending) {
            Action.START -> Phase.STARTING
            Action.STOP -> Phase.STOPPING
            Action.CLEAR -> Phase.CLEARING
            Action.DOWNLOAD -> Phase.DOWNLOADING
        }
        status == 1 -> Phase.DELAYED
        status == 2 -> Phase.RECORDING
        status == 0 || status == 3 ->
            if (count == null) Phase.UNKNOWN else if (count > 0) Phase.ARCHIVE else Phase.EMPTY
        else -> Phase.UNKNOWN
    }
}
