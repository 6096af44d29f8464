/*
 * Holds one channel's alarm settings for a monitored object and checks readings against them. The
 * init block sets the display name, unit and short label from the channel, and initLimits resets
 * the limits to per-channel defaults. checkForCrossLimit takes live readings and keeps timers and
 * flags between calls; it returns true only on the call where a crossing has lasted timeAlarm
 * minutes. checkForReportViolations walks stored Data points in order, filling violationList from
 * data timestamps and flagging violating points. The two checks use separate state fields and
 * share only the settings.
 */
package com.garvimex.ble_sensor.model

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL

/**
 * Data-class equality, hashing and toString cover only the constructor properties, so labels,
 * alarm state and report fields are not compared.
 */
data class AlarmProfile(
    var objectID: Long = 0,
    var channel: GarvimexProfile.CHANNEL = GarvimexProfile.CHANNEL.T,
    var limitLow: Float = 20f,
    var limitHigh: Float = 50f,
    var isAlarmCheck: Boolean = false,
    var timeAlarm: Int = 5,
    var id: String
) {
    var name = ""
    var sign = ""
    var nameSign = ""


    /**
     * This runs once, at construction, so later changes to channel do not update the labels.
     */
    init {
        name = ""
        sign = ""
        nameSign = ""
        when (channel) {
            GarvimexProfile.CHANNEL.T -> {
                name = "температура"
                nameSign = "T"
                sign = "°C"
            }
            GarvimexProfile.CHANNEL.RH -> {
                name = "отн. влажность"
                nameSign = "RH"
                sign = "%"
            }
            GarvimexProfile.CHANNEL.Q -> {
                name = "освещенность"
                nameSign = "Q"
                sign = "лк"
            }
            GarvimexProfile.CHANNEL.CO2 -> {
                name = "углекислый газ"
                nameSign = "CO2"
                sign = "ppm"
            }
            GarvimexProfile.CHANNEL.Pm -> {
                name = "Pm"
                nameSign = "Pm"
                sign = "мкг/м3"
            }
            GarvimexProfile.CHANNEL.R -> {
                name = "дверь"
                nameSign = "R"
                sign = "1-откр;0-закр"
            }
            GarvimexProfile.CHANNEL.L -> {
                name = "протечка"
                nameSign = "L"
                sign = "1-да;0-нет"
            }
            GarvimexProfile.CHANNEL.A -> {
                name = "сигнализация"
                nameSign = "\u0410"
                sign = "1-вкл;0-выкл"
            }
        }
    }

    /**
     * Overwrites both limits. Only channel A also changes timeAlarm; setting it to 0 makes a
     * matching reading raise the alarm at once.
     */
    fun initLimits() {
        when (channel) {
            GarvimexProfile.CHANNEL.T -> {
                limitLow = 20f
                limitHigh = 30f
            }
            GarvimexProfile.CHANNEL.RH -> {
                limitLow = 20f
                limitHigh = 50f
            }
            GarvimexProfile.CHANNEL.Q -> {
                limitLow = 20f
                limitHigh = 5000f
            }
            GarvimexProfile.CHANNEL.CO2 -> {
                limitLow = 200f
                limitHigh = 1000f
            }
            GarvimexProfile.CHANNEL.Pm -> {
                limitLow = 1f
                limitHigh = 10f
            }
            GarvimexProfile.CHANNEL.R -> {
                limitLow = -1f
                limitHigh = 1f
            }
            GarvimexProfile.CHANNEL.L -> {
                limitLow = 0f
                limitHigh = 1f
            }
            GarvimexProfile.CHANNEL.A -> {
                limitLow = 0f
                limitHigh = 1f
                timeAlarm = 0
            }
        }
    }

    /**
     * Wall-clock millisecond time when an unbroken crossing began; 0 means no crossing is in
     * progress.
     */
    var startAlarmLow: Long = 0
    var startAlarmHigh: Long = 0
    var isAlarmLow: Boolean = false
    var isAlarmHigh: Boolean = false
    var isAlarmCrossedOnce: Boolean = false

    var startAnimation: Boolean = false

    fun checkForCrossLimit(value: Float): Boolean {
        if (!isAlarmCheck) {
            return false
        }
        // For R, L and A, a reading is a high crossing only when it equals limitHigh exactly, and
        // no low crossing exists. Other channels cross when the reading is at or beyond either
        // limit.
        var resHigh =
            if (channel == GarvimexProfile.CHANNEL.R || channel == GarvimexProfile.CHANNEL.L || channel == GarvimexProfile.CHANNEL.A) {
                value == limitHigh
            } else {
                value >= limitHigh
            }
        val resLow =
            if (channel != GarvimexProfile.CHANNEL.R && channel != GarvimexProfile.CHANNEL.L && channel != GarvimexProfile.CHANNEL.A) {
                value <= limitLow
            } else false
        // A timer is set only on the first crossing reading, and it goes back to 0 as soon as a
        // reading is back inside the limits.
        if (resLow && startAlarmLow == 0.toLong()) {
            startAlarmLow = System.currentTimeMillis()
        }
        if (resHigh && startAlarmHigh == 0.toLong()) {
            startAlarmHigh = System.currentTimeMillis()
        }
        if (!resHigh) {
            startAlarmHigh = 0L
        }
        if (!resLow) {
            startAlarmLow = 0L
        }

        // Example: with timeAlarm 5 the delay is 300000 ms, so a crossing that began at time 0
        // counts from the first call at or after 300000 ms.
        val timeResultLow =
            startAlarmLow > 0 && (System.currentTimeMillis() - startAlarmLow >= (timeAlarm * 1000 * 60))
        val timeResultHigh =
            startAlarmHigh > 0 && (System.currentTimeMillis() - startAlarmHigh >= (timeAlarm * 1000 * 60))

        var violationHigh: Boolean
        var violationLow: Boolean
        // Because isAlarmHigh and isAlarmLow still hold the previous call's values here, a
        // violation is true only on the transition into alarm. Later calls made while the alarm
        // lasts return false.
        violationHigh = resHigh && !isAlarmHigh && timeResultHigh
        violationLow = resLow && !isAlarmLow && timeResultLow
        isAlarmHigh = resHigh && timeResultHigh
        isAlarmLow = resLow && timeResultLow
        if (violationHigh || violationLow) {
            isAlarmCrossedOnce = true
        }
        //нарушение окончено
        if (!isAlarmHigh && !isAlarmLow) {
            // The flag is cleared once neither side is still in alarm.
            isAlarmCrossedOnce = false
        }
        return (violationHigh || violationLow)
    }

    val isAlarmNow: Boolean get() {
        return isAlarmHigh || isAlarmLow
    }

    /** How a live alarm changed in a check: it started, or it ended. */
    enum class Transition { STARTED, RECOVERED }

    // Limits are only in effect while their check is switched on.
    fun hasConfiguredLimits(): Boolean = isAlarmCheck

    // A delay given in seconds; null means the delay is timeAlarm minutes.
    var alarmDelaySeconds: Int? = null

    // Also written as alarmCheck; the JVM accessors stay with isAlarmCheck (Room calls them).
    @set:JvmName("setAlarmCheckAlias") var alarmCheck by this::isAlarmCheck

    fun copy(): AlarmProfile {
        // The new object is built from constructor values only, so init recomputes its labels
        // while its alarm and report state start at their defaults.
        return AlarmProfile(objectID, channel, limitLow, limitHigh, isAlarmCheck, timeAlarm, id)
    }

    //check for settings changes
    fun checkChanges(profile: AlarmProfile): Boolean {
        // Only the four user-editable settings are compared; channel, objectID and id are not.
        return (profile.isAlarmCheck != isAlarmCheck || profile.limitHigh != limitHigh || profile.limitLow != limitLow || profile.timeAlarm != timeAlarm)
    }

    var reportNum: Int = 0
    var avgValue: Float = 0f
    var maxValue: Float = 0f
    var minValue: Float = 0f
    var startReportAlarm: Long = 0L
    var endReportAlarm: Long = 0L
    var violationList = mutableListOf<Violation>()

    /**
     * Points must be passed in time order. ind selects this channel's value in data.valuesList,
     * and startReportAlarm and violationList carry state from one call to the next.
     */
    fun checkForReportViolations(data: Data, ind: Int) {
        //check sensor value
        if (this.channel == CHANNEL.A) {
            val violation = (data.valuesList[ind] == limitHigh)
            if (violation) {
                data.isViolation = true
            }
            if (violation && startReportAlarm == 0L) {
                startReportAlarm = data.time
            }
            if (!violation && startReportAlarm != 0L) {
                endReportAlarm = data.time
                violationList.add(Violation(startReportAlarm, endReportAlarm))
                startReportAlarm = 0
                endReportAlarm = 0L
            }
            return
        }


        var sensorAlert = if (this.channel == CHANNEL.R || this.channel == CHANNEL.L) {
            data.valuesList[ind] == this.limitHigh
        } else {
            data.valuesList[ind] >= this.limitHigh || data.valuesList[ind] <= this.limitLow
        }
        if (this.channel == CHANNEL.A) {
            sensorAlert = (data.valuesList[ind] == limitHigh)
        }
        //check for time
        if (sensorAlert && startReportAlarm == 0L) {
            startReportAlarm = data.time
        }
        //end violation
        if (!sensorAlert && startReportAlarm != 0L) {
            startReportAlarm = 0L
        }
        // sensorAlert now means that the crossing has lasted timeAlarm minutes in data time.
        // Example: with timeAlarm 5 and crossings at 0, 120000 and 300000 ms, only the point at
        // 300000 is in alert.
        sensorAlert =
            startReportAlarm > 0 && (data.time - startReportAlarm >= (timeAlarm * 1000 * 60))
        //record start violation
        if (sensorAlert && (violationList.isEmpty() || violationList.last().end != 0L)) {
            violationList.add(Violation(data.time, 0))
        }
        //record end violation
        if (!sensorAlert && violationList.isNotEmpty() && violationList.last().end == 0L) {
            violationList.last().end = data.time
        }
        if (sensorAlert && startReportAlarm != 0L) {
            data.isViolation = true
        }
    }
}
