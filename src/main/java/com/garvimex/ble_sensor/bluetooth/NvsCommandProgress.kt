/*
 * Tracks which reply the app expects next while driving one NVS command against one device, and
 * decides whether each confirmation, archive packet or timeout may advance it. Replies come in
 * through accept, acceptArchivePacket, confirmClear and finishDownload, and each returns false
 * without changing state when the MAC or step does not match. Timeouts work by pushing the
 * deadline later with extendDeadline and polling expireIfIdle, which moves a pending command to
 * CANCELLED. Mutators are synchronized, and the two volatile fields let readers outside the lock
 * see current values.
 */
package com.garvimex.ble_sensor.bluetooth

/**
 * Transient Android-side progress for one NVS service command.
 *
 * Every action has an explicit end step, and steps that are not expected cannot advance this state.
 */
internal class NvsCommandProgress(
    val mac: String,
    val action: NvsLoggerState.Action,
    val settings: Settings = Settings()
) {
    data class Settings(
        val intervalMinutes: Int = 1,
        val pointLimit: Int = 0,
        val delayMinutes: Int = 0,
        val startPacked: Long = 0
    )

    enum class Step {
        PASSWORD,
        INTERVAL,
        LIMIT,
        DATE,
        DELAY,
        NOTIFICATIONS,
        ARCHIVE,
        VERIFY_CLEAR,
        STREAM,
        DONE,
        CANCELLED
    }

    @Volatile
    var expected: Step = Step.PASSWORD
        private set

    @Volatile
    var deadlineUptimeMs: Long = 0
        private set

    val finished: Boolean
        get() = expected == Step.DONE

    val pending: Boolean
        get() = expected != Step.DONE && expected != Step.CANCELLED

    private var archiveBusyRetried = false
    /**
     * Set only when a DOWNLOAD receives its ARCHIVE reply through accept, and never reset.
     */
    private var archiveRequestAcknowledged = false

    @Synchronized
    fun extendDeadline(deadline: Long) {
        // The deadline only ever moves later and is frozen once DONE or CANCELLED; with a current
        // 5000 and an argument of 3000 it stays 5000.
        if (pending) deadlineUptimeMs = maxOf(deadlineUptimeMs, deadline)
    }

    @Synchronized
    fun expireIfIdle(now: Long): Step? {
        // Returns the step that was awaited so the caller knows what timed out. With the initial
        // deadline of 0, the first poll with a non-negative time expires the command.
        if (!pending || now < deadlineUptimeMs) return null
        val timedOut = expected
        expected = Step.CANCELLED
        return timedOut
    }

    @Synchronized
    fun canKeepLinkOnTimeout(expiredStep: Step): Boolean =
        action == NvsLoggerState.Action.DOWNLOAD && expiredStep == Step.STREAM && archiveRequestAcknowledged

    @Synchronized
    fun acceptArchivePacket(address: String, deadline: Long): Boolean {
        if (action != NvsLoggerState.Action.DOWNLOAD || !mac.equals(address, ignoreCase = true)) return false
        // A packet arriving before the ARCHIVE reply jumps straight to STREAM, but
        // archiveRequestAcknowledged stays false, so canKeepLinkOnTimeout still refuses to keep
        // the link.
        if (expected == Step.ARCHIVE) expected = Step.STREAM
        if (expected != Step.STREAM) return false
        deadlineUptimeMs = maxOf(deadlineUptimeMs, deadline)
        return true
    }

    // Only a single retry, and only while the archive request is still awaited; streaming is never retried.
    @Synchronized
    fun allowArchiveBusyRetry(address: String): Boolean {
        if (
            !mac.equals(address, ignoreCase = true) ||
            action != NvsLoggerState.Action.DOWNLOAD ||
            expected != Step.ARCHIVE ||
            archiveBusyRetried
        ) return false
        archiveBusyRetried = true
        return true
    }

    @Synchronized
    fun accept(address: String, step: Step): Boolean {
        if (!mac.equals(address, ignoreCase = true) || !pending) return false
        // Packets may already have moved a download to STREAM, so the ARCHIVE reply is still taken
        // there, but only once.
        if (step == Step.ARCHIVE && action == NvsLoggerState.Action.DOWNLOAD) {
            if (archiveRequestAcknowledged || (expected != Step.ARCHIVE && expected != Step.STREAM)) return false
            archiveRequestAcknowledged = true
            expected = Step.STREAM
            return true
        }
        if (expected != step) return false
        // START runs PASSWORD, INTERVAL, LIMIT, DATE, DELAY, DONE; STOP runs PASSWORD, DELAY,
        // DONE; CLEAR runs PASSWORD, ARCHIVE, VERIFY_CLEAR and ends in confirmClear; DOWNLOAD runs
        // PASSWORD, NOTIFICATIONS, ARCHIVE and ends in finishDownload.
        expected = when (step) {
            Step.PASSWORD -> when (action) {
                NvsLoggerState.Action.START -> Step.INTERVAL
                NvsLoggerState.Action.STOP -> Step.DELAY
                NvsLoggerState.Action.CLEAR -> Step.ARCHIVE
                NvsLoggerState.Action.DOWNLOAD -> Step.NOTIFICATIONS
            }
            Step.INTERVAL -> Step.LIMIT
            Step.LIMIT -> Step.DATE
            Step.DATE -> Step.DELAY
            Step.DELAY -> Step.DONE
            Step.NOTIFICATIONS -> Step.ARCHIVE
            Step.ARCHIVE -> Step.VERIFY_CLEAR
            else -> return false
        }
        return true
    }

    @Synchronized
    fun confirmClear(count: Int): Boolean {
        // Any record count other than zero leaves VERIFY_CLEAR in place.
        if (expected != Step.VERIFY_CLEAR || count != 0) return false
        expected = Step.DONE
        return true
    }

    @Synchronized
    fun finishDownload(): Boolean {
        if (expected != Step.STREAM) return false
        expected = Step.DONE
        return true
    }

    @Synchronized
    fun cancel() {
        // Unconditional, so it also overwrites DONE.
        expected = Step.CANCELLED
    }

    companion object {
        const val STOP_DELAY_MINUTES = 65535
        const val MAX_START_DELAY_MINUTES = 65534

        /** 65535 is reserved as STOP_DELAY_MINUTES; 65534 is the latest scheduled start. */
        fun canScheduleStart(delayMinutes: Long): Boolean =
            delayMinutes in 0L..MAX_START_DELAY_MINUTES.toLong()
    }
}
