/*
 * BleDevice holds one Bluetooth LE sensor's latest readings, decoded from a ScanResult by
 * parseResult or parseResult2, together with everything derived from its advertised name:
 * deviceType, sensorsNum, channel types and display names. Each new reading can be pushed into
 * per-channel sample stacks (addValue) and smoothed by filterValues into avgList, summed per write
 * interval (addAverage/clearAverage, timed by checkForPeriod), and checked against the
 * AlarmProfile list built by createAlarmProfile. Staleness checks compare the receive time in time
 * against fixed timeouts, and isValuesOutdated also resets NVS and first-reading state. Set result
 * before parsing, and set deviceName before building alarm profiles, since the type-based branches
 * read it. Equality and hashing use objectName alone.
 */
package com.garvimex.ble_sensor.model

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garvimex.ble_sensor.bluetooth.GattManager
import com.garvimex.ble_sensor.bluetooth.NvsLoggerPresentation
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.utils.BleUtil
import com.github.mikephil.charting.data.Entry
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.collections.ArrayDeque
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Only objectName is a constructor property, so the generated copy and component1 carry just that
 * field; every other field starts at its default in a copy.
 */
data class BleDevice(var objectName : String = "") {
    /**
     * temp and rh hold the last decoded values, rounded to one decimal by the parse methods; for
     * TYPES.R, L and A, parseResult2 stores 1f or 0f in temp and fixes rh at 1f.
     */
    var temp : Float = 0f
    var rh : Float = 0f
    var co2 : Int = 0
    var battery : Byte = 0
    /**
     * Wall-clock time of the last decoded advert, in milliseconds; isValuesOutdated, isSearchStale
     * and the parse methods work from it.
     */
    var time : Long = 0L
    var rssi : Int = 0
    /**
     * Compared with a new timestamp in checkForPeriod; nothing in this class updates it.
     */
    var lastTime : Long = 0L
    var lastTime2 : Long = 0L
    var nextTimeSendAlarm : Long = 0L
    /**
     * sumValue1 to sumValue6 accumulate temp, rh, co2, pm1, pm2_5 and pm10 in that order on each
     * addAverage, and avgPacket counts the calls since clearAverage.
     */
    var sumValue1 : Float = 0f
    var sumValue2 : Float = 0f
    var sumValue3 : Float = 0f

    var sumValue4 : Float = 0f
    var sumValue5 : Float = 0f
    var sumValue6 : Float = 0f

    var pm1 : Float = 0f
    var pm2_5 : Float = 0f
    var pm10 : Float = 0f


    /**
     * addAveragePacket copies this count into packetList.
     */
    var avgPacket : Int = 0

    var isAlarm : Boolean = false
    var isAdded : Boolean = false
    var isOnFired : Boolean = false
    var isConnectCheck : Boolean = false

    var cloudEnable : Boolean = false
    var sentNotification : Boolean = false


    var timesSendAlarm : Int = 0
    var connectProfile : ConnectProfile = ConnectProfile()
    /**
     * CloudProfile receives this while the object is still being built, so any property declared
     * below this line still holds its JVM default (null or zero) during that constructor.
     */
    var cloudProfile : CloudProfile = CloudProfile(this)
    var id : Long = 0L
    var reportName : String = ""
    var listPosition : Int  = 0
    /**
     * Must be set, through setResult or directly, before parseResult or parseResult2 runs;
     * isResultInit tells whether it has been.
     */
    lateinit var result: ScanResult
    var macAddress : String = ""
    var deviceName : String = ""
    var firmwareVersion : String = ""
    var sn : String = ""
    var isWriteCheck : Boolean = true
    var freeMemoryNvs : Int = 0
    /**
     * Position read by getDataByIndex; a value outside dataList makes that call throw
     * IndexOutOfBoundsException.
     */
    var dataIndex : Int = 0
    /**
     * Stamped by parseResult2 with the first reading's time and cleared to 0 whenever
     * isValuesOutdated finds the values stale, so the next reading stamps it again.
     */
    var firstDataTime : Long = 0L
    var isMedicalMode : Boolean = false
    var targetStartDateStr : String = ""

    var alarmList  : MutableList<AlarmProfile> = mutableListOf()
    var dataList : MutableList<Data> = mutableListOf()

    /**
     * Null until first set; isValuesOutdated resets it and nvsAirDataValue to 0 for the two logger
     * names once no advert has arrived for six minutes.
     */
    var statusNVS : Int? = null
    var nvsAirDataValue : Int = 0
    var isNvsLoggingActive : Boolean = false
    var isNvsMemory : Boolean = false
    var isActuallyConnected : Boolean = false
    var isAttached : Boolean = false
    var isConnect : Boolean = false
    /**
     * Stored in connectProfile, so replacing connectProfile also replaces this state.
     */
    var connState : Int
    get() {
        return connectProfile.connState
    }
    set(value) {
        connectProfile.connState = value
    }
    var isReportDevice : Boolean = true
    var isTableDevice : Boolean = true
    /**
     * Chooses which particle channel pmValue and getValueByIndex(3) report: 1 gives pm2_5, 2 gives
     * pm10, any other value gives pm1.
     */
    var pmType : Int = 1

    var mqttUser : String = ""
    var mqttPassword : String = ""
    var cloudSN : String = ""

    // The same fields under the other names the callers use. The accessors above keep their JVM
    // names (Room and data binding call them), so these get their own.
    @set:JvmName("setAddedAlias") var added : Boolean get() = isAdded; set(value) { isAdded = value }
    @set:JvmName("setAttachedAlias") var attached : Boolean get() = isAttached; set(value) { isAttached = value }
    @set:JvmName("setWriteCheckAlias") var writeCheck by this::isWriteCheck
    @set:JvmName("setNvsMemoryAlias") var nvsMemory by this::isNvsMemory
    @set:JvmName("setConnectCheckAlias") var connectCheck by this::isConnectCheck
    @set:JvmName("setActuallyConnectedAlias") var actuallyConnected by this::isActuallyConnected
    @set:JvmName("setAlarmAlias") var alarm by this::isAlarm
    @set:JvmName("setCloudEnableAlias") var isCloudEnable by this::cloudEnable
    @get:JvmName("isAlarmCheckValue") val isAlarmCheck get() = isAlarmCheck()
    @JvmName("isAddedValue") fun isAdded() = isAdded
    @JvmName("isAttachedValue") fun isAttached() = isAttached
    @JvmName("isTableDeviceValue") fun isTableDevice() = isTableDevice
    @JvmName("setResultValue") fun setResult(value: ScanResult) { result = value }
    @JvmName("setOnFiredValue") fun setOnFired(value: Boolean) { isOnFired = value }
    @JvmName("setAlarmValue") fun setAlarm(value: Boolean) { isAlarm = value }
    @JvmName("setFreeMemoryNvsValue") fun setFreeMemoryNvs(value: Int) { freeMemoryNvs = value }
    @JvmName("setNextTimeSendAlarmValue") fun setNextTimeSendAlarm(value: Long) { nextTimeSendAlarm = value }
    @JvmName("setNvsAirDataValueValue") fun setNvsAirDataValue(value: Int) { nvsAirDataValue = value }
    @JvmName("setStatusNVSValue") fun setStatusNVS(value: Int?) { statusNVS = value }


    // Сколько пакетов последний раз пришло от устройства
    var packetList : ArrayList<Int> = arrayListOf()



    /**
     * One sample deque per channel, indexed as in getValueByIndex: 0 temp, 1 rh, 2 co2, then pm1,
     * pm2_5 and pm10 at 3 to 5. The 6 is only the initial capacity; addValue enforces the real
     * limit.
     */
    val stackList = mutableListOf(ArrayDeque<Float>(6), ArrayDeque<Float>(6), ArrayDeque<Float>(6), ArrayDeque<Float>(6), ArrayDeque<Float>(6), ArrayDeque<Float>(6))
    /**
     * Filtered value per channel written by filterValues; 0f means the channel has not been seeded
     * yet.
     */
    var avgList = mutableListOf<Float> (0f, 0f, 0f, 0f, 0f, 0f)
    lateinit var prevData : Data
    // Отфильтрованное значение
    fun filterValues() {
        for(ind in stackList.indices) {
            var curStack = stackList[ind]
            // An empty stack is skipped and keeps its previous average.
            var firstValue = if(curStack.size == 0) -1f else curStack[0]
            if(curStack.size == 0) continue
            var index = 0
            // Seeds the average with the oldest sample on the first pass, or whenever the average
            // is exactly zero.
            if(avgList[ind] == 0f) avgList[ind] = firstValue
            // Finds the index of the sample farthest from the current average, starting from the
            // signed difference to the first sample.
            var max = avgList[ind] - curStack[0]
            for(i in curStack.indices) {
                if(abs(avgList[ind] - curStack[i]) > max) {
                    max = abs(avgList[ind] - curStack[i])
                    index = i
                }
            }
            var summ = 0f
            // A single sample becomes the average directly. Otherwise the farthest sample is
            // dropped and the rest are averaged. Example: average 20 with stack [20.1, 19.9, 25,
            // 20.0]: 25 lies 5 away and is removed, and the mean of the other three, 20.0, is
            // stored.
            if(curStack.size == 1) avgList[ind] = curStack[0]
            else {
                val curStackList = curStack.toMutableList()
                curStackList.removeAt(index)
                for(i in curStackList) {
                    summ += i
                }
                avgList[ind] = summ / curStackList.size
            }
        }
    }

    // Помещаем значение в массив
    fun addValue(number : Int) {
        // Types L, A and R keep only the newest sample, so filterValues returns their last reading
        // unchanged; every other type keeps up to six.
        val curMaxSize = when(deviceType) {
            GarvimexProfile.TYPES.L,
            GarvimexProfile.TYPES.A,
            GarvimexProfile.TYPES.R -> 1
            else -> 6
        }
        when(number) {
            0 -> stackList[0].addLast(temp)
            1 -> stackList[1].addLast(rh)
            2 -> {
                // A co2 of 0 is not pushed, so that stack keeps only nonzero readings.
                if(co2 != 0)  stackList[2].addLast(co2 * 1f)
            }
            3 -> stackList[3].addLast(pm1)
            4 -> stackList[4].addLast(pm2_5)
            5 -> stackList[5].addLast(pm10)
        }
        // Drops at most one old sample per stack per call, which keeps each stack at the limit as
        // long as each call pushes at most one value.
        for(stack in stackList) {
            if(stack.size > curMaxSize) {
                stack.removeFirst()
            }
        }
    }

    val pmValue : Float get() = when(pmType) {
        1 -> pm2_5
        2 -> pm10
        else -> pm1
    }


    /**
     * Keeps a rolling window of the last nine avgPacket counts, dropping the oldest when a tenth
     * arrives.
     */
    fun addAveragePacket() {
       if(packetList.size == 9) {
           packetList.removeAt(0)
       }
        packetList.add(avgPacket)
    }

    fun getDataByIndex() : Data {
        return dataList[dataIndex]
    }

    // Chart points of the loaded period (dataList): minutes since its first reading against the
    // first channel.
    val entryListInPeriod : MutableList<Entry>
        get() = dataList.map { Entry((it.time - dataList[0].time).toFloat() / 1000 / 60, it.valuesList[0]) }.toMutableList()

    /**
     * Substring checks run first: case-sensitive for the R marker, case-insensitive for the L
     * marker and one RHT name. Exact matches follow, and any other name, including an empty one,
     * falls to TYPES.T.
     */
    val deviceType : GarvimexProfile.TYPES get() {
        if(deviceName.contains("WS55R"))
            return GarvimexProfile.TYPES.R

        if(deviceName.contains("WS55L", ignoreCase = true))
            return GarvimexProfile.TYPES.L


        if(deviceName.contains("Ivit-s-1", ignoreCase = true))
            return GarvimexProfile.TYPES.RHT

        return when(deviceName) {
            "WS55HT" -> GarvimexProfile.TYPES.RHT
            "WS55HTC" -> GarvimexProfile.TYPES.HTC
            "WS55QT" -> GarvimexProfile.TYPES.QT
            "WSA5HT" -> GarvimexProfile.TYPES.RHT
            "Ivit-s-1" -> GarvimexProfile.TYPES.RHT
            "Ivit-1" -> GarvimexProfile.TYPES.RHT
            "Ivit-4" -> GarvimexProfile.TYPES.RHT
            "IVIT-1" -> GarvimexProfile.TYPES.RHT
            "IVIT-4" -> GarvimexProfile.TYPES.RHT
            "IVITS1" -> GarvimexProfile.TYPES.RHT
            "IVIT1S" -> GarvimexProfile.TYPES.RHT
            "WS53HT" -> GarvimexProfile.TYPES.RHT
            "WS53Q" -> GarvimexProfile.TYPES.QT
            "WS55A" -> GarvimexProfile.TYPES.A
            "WS55K" -> GarvimexProfile.TYPES.T
            "WS55P" -> GarvimexProfile.TYPES.T
            "WSA5T" -> GarvimexProfile.TYPES.T
            "WS55R" -> GarvimexProfile.TYPES.R
            "WS55L" -> GarvimexProfile.TYPES.L
            "WS55HTCPm" -> GarvimexProfile.TYPES.HTCPm
            else -> GarvimexProfile.TYPES.T
        }

    }

    override fun toString(): String {
        return "name =" + objectName + " pos = " + listPosition
    }

    /**
     * Outdated when the last advert is at least 60 s old for the medical names or 360 s old
     * otherwise; a 70 s gap is stale only for the former. HTC and HTCPm also count as outdated
     * when co2 is 0 and temp and rh are both zero or both nonzero. Reading this property has side
     * effects: NVS status reset and firstDataTime cleared.
     */
    val isValuesOutdated : Boolean get() {
        var state = (System.currentTimeMillis() - time >= if(isMedicalDevice)  60000 else 360000)
        if(System.currentTimeMillis() - time > 360000 && (deviceName == "WSA5T" || deviceName == "WSA5HT")) {
            if((statusNVS ?: 0) != 0) {
                statusNVS = 0
                nvsAirDataValue = 0
            }
        }

        if(deviceType == GarvimexProfile.TYPES.HTCPm || deviceType == GarvimexProfile.TYPES.HTC) {
            if (state || (co2 == 0 && temp != 0f && rh != 0f)
                || (co2 == 0 && temp == 0f && rh == 0f)
            ) {
                state = true
            }
            if (deviceType == GarvimexProfile.TYPES.QT) {
            }
        }
        if(deviceType == GarvimexProfile.TYPES.RHT) {
        }
        if(state) firstDataTime = 0L
        return state
    }

    // Time without adverts after which the device counts as lost: the same 60 s for WT50/WT51
    // and 6 min for other devices as isValuesOutdated.
    fun telemetryTimeoutMs() : Long = if(isMedicalDevice) 60000L else 360000L

    /**
     * Same age limit as isValuesOutdated, but without the co2 rule and without its side effects.
     */
    fun isSearchStale() : Boolean = System.currentTimeMillis() - time >= telemetryTimeoutMs()

    /**
     * Goes through isValuesOutdated, so it can reset statusNVS and firstDataTime as well.
     */
    fun hasFreshReadings() : Boolean = !isValuesOutdated

    // Channel numbers as in getValueByIndex; a channel the device does not have is never fresh.
    fun isReadingFresh(channel: Int) : Boolean = hasFreshReadings() && channel < sensorsNum

    /**
     * Only HTCPm has four channels, so for every other type this is false.
     */
    fun hasFreshParticleReadings() : Boolean = isReadingFresh(3)

    // WSA5T/WSA5HT keep an NVS archive.
    val isLoggerDevice : Boolean get() = deviceName == "WSA5T" || deviceName == "WSA5HT"

    // NVS record count as last notified over GATT; setting it stamps the time it is fresh from.
    var rawCountNvs : Int = 0
        set(value) { field = value; rawCountNvsAt = System.currentTimeMillis() }
    private var rawCountNvsAt : Long = 0L
    /**
     * Passes whether a count was ever received (a nonzero stamp), that stamp and the current time.
     */
    val nvsCountFresh : Boolean get() = NvsLoggerPresentation.countIsFresh(rawCountNvsAt > 0L, rawCountNvsAt, System.currentTimeMillis())

    // An advertised serial of 0xFFFFFFFF means no serial was assigned to the device.
    fun hasUnassignedSerial() : Boolean = sn.trim() == "4294967295"

    /**
     * True only within 65 s of firstDataTime; while firstDataTime is 0 the difference is the whole
     * current epoch time, so the result is false.
     */
    fun checkByFirstTime() : Boolean {
        return System.currentTimeMillis() - firstDataTime < 65 * 1000
    }

    /**
     * Applies only to TYPES.T. It is true when the name matches none of the listed T-family names,
     * which means the name reached TYPES.T through the default branch of deviceType, for example
     * "ABC".
     */
    fun checkInvalidName() : Boolean {
        if(deviceType != GarvimexProfile.TYPES.T) return false
       return !(deviceName.contains("WS55T", ignoreCase = true) || deviceName.contains("WS55K", ignoreCase = true) || deviceName.contains("WS55P", ignoreCase = true) || deviceName == "WT50" || deviceName == "WT51" || deviceName == "WSA5T" || deviceName == "WSA5HT" )

    }

    /**
     * True until a temp sample has been pushed by addValue(0).
     */
    fun checkStackSize() : Boolean {
        return stackList[0].size == 0
    }

    //Устройство не показало значение дольше, чем 1.1 интервала записи
    fun isCloudOutdated() : Boolean {
        // Example: with valInterval 5 the limit is 5 × 60 × 1000 × 1.1 = 330000 ms. While
        // lastCloudPacketTime is 0 the result is always true.
        return System.currentTimeMillis() - lastCloudPacketTime >= Settings.valInterval * 60 * 1000 * 1.1
    }

    fun clearConnectionState() {
        // Affects only the medical names; it resets both the pending-connect flag and the state
        // when either shows a connection.
        if(isMedicalDevice && (connectProfile.connState == GattManager.STATE_CONNECTED || connectProfile.goToConnect)) {
            connectProfile.goToConnect = false
            connectProfile.connState = GattManager.STATE_DISCONNECTED
        }
    }

    /**
     * True for the same two names as isMedicalDevice.
     */
    val isConnectable : Boolean get() {
        return deviceName == "WT50" || deviceName == "WT51"
    }

    val doorState : String get() {
        // Meaningful only for TYPES.R, where parseResult2 leaves temp at 1f or 0f.
        return if(deviceType != GarvimexProfile.TYPES.R) "ошибка"
        else
            if(temp == 1f)  "открыто"
        else "закрыто"
    }

    /**
     * Lets callers avoid the UninitializedPropertyAccessException that reading result would throw
     * before it is set.
     */
    val isResultInit get() = this::result.isInitialized

    val signalState : String get() {
        return if(deviceType != GarvimexProfile.TYPES.A) "ошибка"
        else
            if(temp == 1f) "включено"
        else "выключено"
    }

    /**
     * Label for leakType 0 to 3; any other value gives the error label.
     */
    val leakParam : String get() = when(leakType) {
        0 -> "Протечка"
        1 -> "Уровень"
        2 -> "Контакт"
        3 -> "Сигнализация"
        else -> "Ошибка"
    }

    /**
     * For TYPES.L the state word is prefixed with leakParam, e.g. leakType 2 and state 1 give
     * "Контакт замкнут". With leakType 0 and a state other than 1, a fixed sentence is returned
     * without the prefix. Other types get the error text.
     */
    fun getLeakState(state : Int) : String {
        var str : String = "ошибка"
        if (deviceType == GarvimexProfile.TYPES.L) {
            val leakParam = this.leakParam
             str = when(leakType) {
                 0 -> if(state == 1) "есть" else return "Протечки нет"
                 1 -> if(state == 1)  "выше" else "ниже"
                 2 -> if(state == 1) "замкнут" else "разомкнут"
                 3 -> if(state == 1) "вкл" else "выкл"
                 else -> "ошибка"
            }
            str = "$leakParam $str"
        }
        return str
    }

    /**
     * Same mapping as getLeakState without the leakParam prefix; both leakType 0 answers are
     * returned directly.
     */
    fun getLeakStateForAdapter(state: Int) : String {
        var str : String = "ошибка"
        if (deviceType == GarvimexProfile.TYPES.L) {
            str = when(leakType) {
                0 -> return if(state == 1) "протечка" else "протечки нет"
                1 -> if(state == 1)  "выше" else "ниже"
                2 -> if(state == 1) "замкнут" else "разомкнут"
                3 -> if(state == 1) "вкл" else "выкл"
                else -> "ошибка"
            }
        }
        return str
    }

    val isMedicalDevice : Boolean get() = deviceName == "WT50" || deviceName == "WT51"

    /**
     * Profile ind is matched with channel ind of each Data row. An empty dataList makes minOf
     * throw NoSuchElementException, and a row with too few values throws
     * IndexOutOfBoundsException. Either is caught and reported, and the loop moves on to the next
     * profile. violationList is cleared first, so repeated calls do not pile up violations.
     */
    fun calcResults() {
        for(ind in alarmList.indices) {

            try {
                alarmList[ind].violationList.clear()
                alarmList[ind].minValue = dataList.minOf { it.valuesList[ind] }
                alarmList[ind].maxValue = dataList.maxOf { it.valuesList[ind] }
                alarmList[ind].avgValue = dataList.map { it.valuesList[ind] }.average().toFloat()
                if (alarmList[ind].isAlarmCheck) {
                    // map is used only to call checkForReportViolations on every row; the mapped
                    // list is discarded.
                    dataList.map {
                        alarmList[ind].checkForReportViolations(it, ind)
                    }
                }
            }
            catch (e : Exception) {
                val crashInfo = StringBuilder()
                crashInfo.append("DeviceName= ${documentName}").append("\n")
                crashInfo.append("DeviceType = ${deviceType}").append("\n")
                crashInfo.append("AlarmListSize = ${alarmList.size}").append("\n")
                crashInfo.append("SensNum = ${sensorsNum}").append("\n")
                crashInfo.append(e.stackTraceToString())
                // The new Throwable carries the device details in its message but reuses the
                // caught exception's stack trace, so the Crashlytics report points at the failing
                // line.
                val throwb = Throwable("$crashInfo")
                throwb.stackTrace = e.stackTrace
                FirebaseCrashlytics.getInstance().recordException(throwb)
            }
        }
    }

    fun createAlarmProfile() {
        // Does nothing once any profile exists, so a later change of deviceName does not change
        // the profile count.
        if(alarmList.isNotEmpty()) return
        // Creates one profile per channel, with ids "deviceId:channel". Example: id 7 on an HTC
        // device gives "7:0" (T), "7:1" (RH) and "7:2" (CO2).
        for (i in 1..sensorsNum) {
            alarmList.add(
                AlarmProfile(
                    id,
                    getChannelType(i - 1),
                    id = "$id:${i - 1}"
                ).apply { initLimits() }
            )
        }
    }

    /**
     * Channel 1 is Q for QT and RH otherwise; channel 2 is always CO2 and 3 always Pm. Channel 0,
     * and any other number, takes its type from deviceType, defaulting to T.
     */
    fun getChannelType(channelNum : Int) : GarvimexProfile.CHANNEL {
        return when (channelNum) {
            1 -> when (deviceType) {
                GarvimexProfile.TYPES.QT -> GarvimexProfile.CHANNEL.Q
                else -> GarvimexProfile.CHANNEL.RH
            }

            2 -> when (deviceType) {
                else -> GarvimexProfile.CHANNEL.CO2
            }

            3 -> when (deviceType) {
                else -> GarvimexProfile.CHANNEL.Pm
            }

            else ->
                when(deviceType) {
                    GarvimexProfile.TYPES.R -> GarvimexProfile.CHANNEL.R
                    GarvimexProfile.TYPES.L -> GarvimexProfile.CHANNEL.L
                    GarvimexProfile.TYPES.A -> GarvimexProfile.CHANNEL.A
                    else -> GarvimexProfile.CHANNEL.T
                }
        }
    }

     /**
      * The when has no else, so it must cover every TYPES constant; adding a constant to that enum
      * requires a branch here.
      */
     val sensorsNum get() = when (deviceType) {
        GarvimexProfile.TYPES.HTCPm -> 4
        GarvimexProfile.TYPES.HTC -> 3
        GarvimexProfile.TYPES.RHT -> 2
        GarvimexProfile.TYPES.QT -> 2
        GarvimexProfile.TYPES.T ->  1
        GarvimexProfile.TYPES.R -> 1
        GarvimexProfile.TYPES.L -> 1
        GarvimexProfile.TYPES.A -> 1
    }

    /**
     * Zeroes only the two start fields of each profile and the device flag; the rest of each
     * profile's state is untouched.
     */
    fun clearAlarm() {
        for(alarm in alarmList) {
            alarm.startAlarmLow = 0
            alarm.startAlarmHigh = 0
        }
        isAlarm = false
    }

    fun checkAlarmIsCrossedOnce() : Boolean {
        for(alarm in alarmList) {
            if(alarm.isAlarmCrossedOnce) return true
        }
        return false
    }

    fun isAlarmCheck() : Boolean {
        for(alarm in alarmList) {
            if(alarm.isAlarmCheck) return true
        }
        return false
    }

    /**
     * Stops calling checkForCrossLimit after the first profile that reports a crossing, so later
     * profiles are not evaluated in that round. isAlarm is cleared only when no profile still
     * reports a low or high alarm.
     */
    fun checkFactLimitViolation() : Boolean {
        if(!isAlarmCheck()) return false
        var result = false
        for (ind in alarmList.indices) {
            if (!result)
                result = alarmList[ind].checkForCrossLimit(getValueByIndex(ind))
        }
        if(result) isAlarm = true
        else {
            if(!isViolationNow) isAlarm = false
        }
        return result
    }

    /**
     * Like checkFactLimitViolation(), for one channel (null: all) and without stopping at the first
     * crossing; onTransition gets each profile whose alarm started or ended with its value.
     */
    fun checkFactLimitViolation(channel: Int?, onTransition: (AlarmProfile.Transition, AlarmProfile, Float) -> Unit) : Boolean {
        if(!isAlarmCheck()) return false
        var result = false
        for (ind in alarmList.indices) {
            if (channel != null && ind != channel) continue
            val alarm = alarmList[ind]
            val value = getValueByIndex(ind)
            // Read before checkForCrossLimit, so RECOVERED fires only when isAlarmNow goes from
            // true to false during this call.
            val wasAlarm = alarm.isAlarmNow
            if (alarm.checkForCrossLimit(value)) {
                result = true
                onTransition(AlarmProfile.Transition.STARTED, alarm, value)
            } else if (wasAlarm && !alarm.isAlarmNow) onTransition(AlarmProfile.Transition.RECOVERED, alarm, value)
        }
        if(result) isAlarm = true
        else if(!isViolationNow) isAlarm = false
        return result
    }

    /**
     * Uses the same channel order as stackList and sensorsNum; index 0, and any unknown index,
     * returns temp.
     */
    fun getValueByIndex(ind: Int) : Float = when(ind) {
        1 -> rh
        2 -> co2 * 1f
        3 -> pmValue
        else -> temp
    }

    /**
     * True while any profile reports isAlarmLow or isAlarmHigh.
     */
    val isViolationNow : Boolean get() {
        if(alarmList.isEmpty()) return false
        for(alarm in alarmList) {
            if(alarm.isAlarmLow || alarm.isAlarmHigh) return true
        }
        return false
    }



    /**
     * Allows 3 s of slack: with valInterval 1, a gap of 57000 ms already counts as a full period.
     * While isWriteCheck is false the result is always false.
     */
    fun checkForPeriod(time : Long) : Boolean {
        return if(isWriteCheck)
            (time - lastTime + 3000) >= Settings.valInterval * 60 * 1000
        else false

    }



    fun addAverage() {
        avgPacket++
        sumValue1 += temp
        sumValue2 += rh
        // co2 is converted to Float so all six sums share one type.
        sumValue3 += co2 * 1f
        sumValue4 += pm1
        sumValue5 += pm2_5
        sumValue6 += pm10

    }

    /**
     * Resets the sums and the count only; packetList keeps its history.
     */
    fun clearAverage() {
        sumValue1 = 0f
        sumValue2 = 0f
        sumValue3 = 0f
        sumValue4 = 0f
        sumValue5 = 0f
        sumValue6 = 0f
        avgPacket = 0

    }

    fun parseResult() {
        // Reads the raw scan record big-endian (ByteBuffer's default order). It needs at least 37
        // bytes (11 skipped, 1, 1, 2, 2, 16 skipped, 4); a shorter record throws
        // BufferUnderflowException.
        val scanRecord: ScanRecord = result!!.getScanRecord()!!
        val sr: ByteArray = scanRecord.getBytes()
        val buffer = ByteBuffer.wrap(sr)
        for(a in 0..10) {
            buffer.get()
        }
        val deviceType = buffer.get()
        battery = buffer.get()
        // Signed shorts divided by 10: the bytes 0x00 0xE1 give 225, stored as 22.5.
        this.temp = buffer.getShort() / 10f
        rh = buffer.getShort() / 10f
        rssi = result!!.getRssi()
        macAddress = result!!.device.address
        if(result!!.scanRecord != null && result!!.scanRecord!!.deviceName != null)
            deviceName = result!!.scanRecord!!.deviceName!!

        // For the medical names, battery is fixed at 100 and temp comes from service data parsed
        // as text; a parse failure leaves 0.
        if(isMedicalDevice) {
            battery = 100
            try {
                this.temp =  BleUtil.byteArrayToString(result!!.scanRecord?.getServiceData(GarvimexProfile.parcelTemperature))?.toFloat() ?: 0f
            }
            catch (e: Exception) {
                e.printStackTrace()
                this.temp = 0f
            }

        }

        if(this.temp.isNaN()) this.temp = 0f
        // Rounds to one decimal: 22.46 becomes 224.6, then 225, then 22.5.
        this.temp = (this.temp * 10).roundToInt() / 10f
        // The explicit this. is needed because the local deviceType byte read above shadows the
        // property.
        if(this.deviceType == GarvimexProfile.TYPES.QT) rh *= 10
        // Turns the scan timestamp (nanoseconds since boot) into wall-clock milliseconds by adding
        // the wall-clock time of boot, which is now minus elapsedRealtime.
        time = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) + result!!.timestampNanos / 1000000;


        for(i in 0..15) {
            buffer.get()
        }

        var bytes : ByteArray = ByteArray(4)
        for(a in bytes.indices) {
            bytes[a] = buffer.get()
        }
        // The four bytes are decoded with the platform's default charset.
        sn = String(bytes)


        if(isMedicalDevice) {
            // Replaces the value from the raw bytes; "????" when the service data is missing.
            sn = BleUtil.byteArrayToString(result!!.scanRecord?.getServiceData(GarvimexProfile.parcelSerial)) ?: "????"
        }

        // Runs after the QT scaling, so the scaled value is what gets rounded.
        rh = (rh * 10).roundToInt() / 10f
    }

    /**
     * R and L markers are matched as substrings first. Every other name is matched exactly, with
     * the -C form chosen when isConnectCheck is set. Unknown names fall to the T display name, and
     * the two medical names pass through unchanged.
     */
    val documentName : String get() {
        return if(deviceName.contains("WS55R"))
            if(isConnectCheck) "EClerk-WS-R-C" else "EClerk-WS-R"
        else if(deviceName.contains("WS55L"))
            if(isConnectCheck) "EClerk-WS-L-C" else "EClerk-WS-L"

        else if(!isConnectCheck)
            when(deviceName) {
                "WS55HT" -> "EClerk-WS-HT"
                "WS55HTC" -> "EClerk-WS-HTC"
                "WS55QT" -> "EClerk-WS-QT"
                "WT50" -> "WT50"
                "WT51" -> "WT51"
                "IVITS1" -> "Ivit-s-1"
                "IVIT1S" -> "Ivit-s-1"
                "Ivit-s-1" -> "Ivit-s-1"
                "Ivit-1" -> "Ivit-1"
                "Ivit-4" -> "Ivit-4"
                "IVIT-1" -> "IVIT-1"
                "IVIT-4" -> "IVIT-4"
                "WSA5HT" -> "EClerk-WS-HT"
                "WS55HTCPm" -> "EClerk-WS-HTCPm"
                "WS55A" -> "Eclerk-WS-A"
                "WS55K" -> "EClerk-WS-K"
                "WS55P" -> "EClerk-WS-Pt"
                "WS55T" -> "EClerk-WS-T"
                "WS55L" -> "EClerk-WS-L"
                "WS55R" -> "EClerk-WS-R"
                else -> "EClerk-WS-T"
            }
        else {
            when(deviceName) {
                "WS55HT" -> "EClerk-WS-HT-C"
                "WS55HTC" -> "EClerk-WS-HTC-C"
                "WS55QT" -> "EClerk-WS-QT-C"
                "WT50" -> "WT50"
                "WT51" -> "WT51"
                "IVITS1" -> "Ivit-s-1"
                "IVIT1S" -> "Ivit-s-1"
                "Ivit-s-1" -> "Ivit-s-1"
                "Ivit-1" -> "Ivit-1"
                "Ivit-4" -> "Ivit-4"
                "IVIT-1" -> "IVIT-1"
                "IVIT-4" -> "IVIT-4"
                "WSA5T" -> "EClerk-WS-T-C"
                "WSA5HT" -> "EClerk-WS-HT-C"
                "WS55HTCPm" -> "EClerk-WS-HTCPm-C"
                "WS55A" -> "Eclerk-WS-A-C"
                "WS55K" -> "EClerk-WS-K-C"
                "WS55P" -> "EClerk-WS-Pt-C"
                "WS55T" -> "EClerk-WS-T-C"
                "WS55L" -> "EClerk-WS-L-C"
                "WS55R" -> "EClerk-WS-R-C"
                else -> "EClerk-WS-T-C"
            }
        }
    }

    /**
     * Strips one trailing -C or -c and maps back. Upper-case names come back in mixed case, and
     * two device names that share a document name both come back as one of them. Anything
     * unrecognised gives "error".
     */
    fun getDeviceName(docname : String) : String {
        return when(docname.removeSuffix("-C").removeSuffix("-c")) {
            "EClerk-WS-HTC" -> "WS55HTC"
            "EClerk-WS-HT" -> "WS55HT"
            "EClerk-WS-A" -> "WS55A"
            "EClerk-WS-QT" -> "WS55QT"
            "EClerk-WS-K" -> "WS55K"
            "EClerk-WS-Pt" -> "WS55P"
            "EClerk-WS-HTCPm" -> "WS55HTCPm"
            "EClerk-WS-R" -> "WS55R"
            "EClerk-WS-L" -> "WS55L"
            "EClerk-WS-T" -> "WS55T"
            "Ivit-s-1" -> "Ivit-s-1"
            "Ivit-1" -> "Ivit-1"
            "Ivit-4" -> "Ivit-4"
            "IVIT-1" -> "Ivit-1"
            "IVIT-4" -> "Ivit-4"
            "WT50" -> "WT50"
            "WT51" -> "WT51"
            else -> "error"
        }
    }

    /**
     * Chooses the labels in leakParam, getLeakState and getLeakStateForAdapter; nothing in this
     * class sets it.
     */
    var leakType : Int = 0

    /**
     * Compared in isCloudOutdated; nothing in this class sets it.
     */
    var lastCloudPacketTime : Long = 0L

    fun parseResult2() {
        val scanRecord: ScanRecord = result!!.getScanRecord()!!
        val sr: ByteArray = scanRecord.getBytes()
        val buffer = ByteBuffer.wrap(sr)
        // This layout is little-endian, unlike the one parseResult reads.
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        for(i in 0..3) buffer.get()
        // The three header bytes are read only to advance the buffer to the name.
        val main_flags = buffer.get()
        val time_format = buffer.get()
        val decimal_signs = buffer.get()

        val dataName : ByteArray = ByteArray(6)
        for(a in dataName.indices) {
            dataName[a] =  buffer.get()
        }
        // The six name bytes are decoded with the default charset; a zero byte at 4 followed by 1
        // or 2 at 5 marks the two CO2 variants.
        deviceName = String(dataName)
        if(deviceName.contains("WS55") && dataName[4] == 0.toByte() && dataName[5] == 1.toByte()) {
            deviceName = "WS55HTC"
        }
        if(deviceName.contains("WS55") && dataName[4] == 0.toByte() && dataName[5] == 2.toByte()) {
            deviceName = "WS55HTCPm"
        }
        if(deviceName.contains("WS55K", ignoreCase = true)) {
            deviceName = "WS55K"
        }
        if(deviceName.contains("WS55P", ignoreCase = true)) {
            deviceName = "WS55P"
        }
        if(deviceName.contains("IVITS1", ignoreCase = true))
            deviceName = "Ivit-s-1"
        if(deviceName.contains("IVIT1S", ignoreCase = true))
            deviceName = "Ivit-s-1"

        if(deviceName.contains("WS55A", ignoreCase = true))
            deviceName = "WS55A"
        if(deviceName.contains("WSA5T", ignoreCase = true))
            deviceName = "WSA5T"
        if(deviceName.contains("WSA5HT", true))
            deviceName = "WSA5HT"

        // Each byte is masked with 255 to drop sign extension, and the top byte is shifted as a
        // Long so bit 31 cannot make the value negative. Example: 01 00 00 00 gives 1, padded to
        // "0000000001".
        val snb1 = buffer.get().toInt() and 255
        val snb2 = (buffer.get().toInt() and 255) shl 8
        val snb3 = (buffer.get().toInt() and 255) shl 16
        val snb4 = (buffer.get().toInt() and 255).toLong() shl 24
        val advertisedSn = (snb4 or snb3.toLong() or snb2.toLong() or snb1.toLong()).toString().trim().padStart(10, '0')
        // An advertised serial is adopted only while sn is blank or holds a placeholder, and never
        // when it is zero; once adopted, later adverts do not change it.
        if((sn.isEmpty() || sn.isBlank()|| sn == "????" || sn == "Считывание...") && advertisedSn.isNotEmpty() && advertisedSn.toLong() != 0L) sn = advertisedSn
        battery = buffer.get()
        // The signed raw value is divided by 10 for two names and by 100 otherwise; raw 2057
        // becomes 20.57.
        this.temp = buffer.getShort() / if(deviceName == "WS55K" || deviceName == "WS55P") 10f else 100f
        // rh is read unsigned: 0xFFFF gives 655.35 rather than a negative value.
        rh = buffer.getShort().toUShort().toFloat() / 100f
        rssi = result!!.getRssi()
        macAddress = result!!.device.address

        if(deviceType == GarvimexProfile.TYPES.T) {
        }

        // Multiplying by 100 restores the raw unsigned count, which is then capped at 65000; raw
        // 65535 comes back as 65000.
        if(deviceType == GarvimexProfile.TYPES.QT) {
            rh *= 100f
            if(rh >= 65000f) rh = 65000f
        }
        // temp × 100 restores the raw value; only a raw 11100 maps to 1f, anything else to 0f, and
        // rh is fixed at 1f.
        if(deviceType == GarvimexProfile.TYPES.R) {
            rh = 1f
            temp *= 100
            temp = if(temp == 11100f) 1f else 0f
        }
        if(deviceType == GarvimexProfile.TYPES.L) {
            rh = 1f
            temp *= 100

            temp = if(temp == 11100f) 1f else 0f
            println("$temp $rh $co2 $pm1 $pm2_5 $pm10 $")
        }
        if(deviceType == GarvimexProfile.TYPES.A) {
            rh = 1f
            temp *= 100
            temp = if(temp == 11100f) 1f else 0f
        }
        // co2 follows rh only for HTC and HTCPm; for other types co2 and the particle fields keep
        // their previous values.
        if(deviceType == GarvimexProfile.TYPES.HTC) {
            co2 = buffer.getShort().toInt()
        }
        if(deviceType == GarvimexProfile.TYPES.RHT) {
        }
        if(deviceType == GarvimexProfile.TYPES.HTCPm) {
            co2 = buffer.getShort().toInt()
            // Particle shorts are divided by 10, so a raw 125 becomes 12.5.
            pm1 = buffer.getShort() / 10f
            pm2_5 = buffer.getShort() / 10f
            pm10 = buffer.getShort() / 10f
        }

        this.temp = (this.temp * 10).roundToInt() / 10f
        rh = (rh * 10).roundToInt() / 10f

        time = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) + result!!.timestampNanos / 1000000;

        // Stamped once, then held until isValuesOutdated clears it back to 0.
        if(firstDataTime == 0L) firstDataTime = time

    }

    /**
     * Only objectName counts, so two devices with different MAC addresses but the same objectName
     * are equal, and so are all devices with an empty objectName.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleDevice) return false

        if (objectName != other.objectName) return false

        return true
    }

    /**
     * Hashes the same single field as equals, which keeps the two consistent for hash-based
     * collections.
     */
    override fun hashCode(): Int {
        return objectName.hashCode()
    }

}
