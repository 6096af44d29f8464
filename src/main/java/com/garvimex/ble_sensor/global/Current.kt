/*
 * Current is an app-wide singleton for shared runtime state: device lists, the selected device,
 * the date range, layout sizing, and RxJava subjects plus LiveData that broadcast connection,
 * start, shutdown and value events. It also builds a text summary of the latest readings and
 * rate-limits periodic sends through lastTelegramSendTime. It drives an audible alarm on the
 * main-thread handler. startAlarm, stopAlarm and checkForStopAlarm all share that handler, toneGen
 * and timeAlarmStarted.
 */
package com.garvimex.ble_sensor.global

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.data.Entry
import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.utils.DateTimeUtility
import io.reactivex.subjects.PublishSubject

object Current {
    val connectionStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    val allDevices: MutableList<BleDevice> = ArrayList()
    var objectList: MutableList<BleDevice> = ArrayList()
    var deviceList: MutableList<BleDevice> = ArrayList()
    lateinit var preset: DataPreset
    var dataType = 0
    var settingsType = 0
    var dateStart: Long = 0
    var dateEnd: Long = 0
    val poster: MutableLiveData<Boolean> = MutableLiveData()
    val shutDownPoster: PublishSubject<BleDevice> = PublishSubject.create()
    val connectPoster: PublishSubject<BleDevice> = PublishSubject.create()
    val startPoster: PublishSubject<Boolean> = PublishSubject.create()
    var splitter = SPLITDATE.DAY
    val valuePoster: PublishSubject<Data> = PublishSubject.create()
    var higStartTime: Long = 0
    /**
     * Created once when the object is first used, on the alarm stream at maximum volume, and
     * shared by startAlarm and stopAlarm.
     */
    private val toneGen = ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME)
    var higIsWriting = false
    var cloudRequestOk = false
    /**
     * The JVM name is needed because the property's generated setter already has the JVM signature
     * setCloudRequestOk(boolean), so a function with the same name would clash.
     */
    @JvmName("putCloudRequestOk") fun setCloudRequestOk(ok: Boolean) { cloudRequestOk = ok }
    /**
     * The pause between alarm rounds: 5 * 60 * 1000 = 300000 ms.
     */
    val alarm_period: Long = 5 * 60 * 1000L
    var timeAlarmStarted: Long = 0
    val handler = Handler(Looper.getMainLooper())
    var lastValueTime: Long = 0
    var lastTelegramSendTime: Long = 0
    var selectedDevice: BleDevice? = null
    var isTablet = false
    /**
     * The property getter is already compiled as isTablet(), so this function needs a different
     * JVM name.
     */
    @JvmName("isTabletNow") fun isTablet(): Boolean = isTablet
    var maxCols = 3
    var maxRows = 2
    var toolbarHeight = 0
    var globalScaling = 1.0f
    // точки периода для экспорта из графика (ChartFragment)
    var entryList: MutableList<Entry> = mutableListOf()
    var isExport = false

    /**
     * The result depends only on isTablet: it is 4 on a phone and maxRows (default 2) on a tablet.
     */
    val rowsCount: Int get() {
        val rem = objectList.filter { o: BleDevice -> o.isAdded }.size % maxCols
        val frac = objectList.filter { o: BleDevice -> o.isAdded }.size / maxCols
        return if (!isTablet) {
            4
        } else {
            maxRows
        }
    }

    /**
     * Returns false while the interval is 0, so sending is off. The interval is in minutes; for
     * example, 5 gives 300000 ms. With lastTelegramSendTime 600000 and time 1000000, the
     * difference 400000 passes. The stored time moves only when the method returns true.
     */
    fun checkTelegramPeriodForSend(time: Long): Boolean {
        if (Settings.telegramSendInterval == 0) return false
        var isTimeForSend = false
        if (time - lastTelegramSendTime >= (Settings.telegramSendInterval * 1000 * 60)) {
            isTimeForSend = true
        }
        if (isTimeForSend) lastTelegramSendTime = time
        return isTimeForSend
    }

    /**
     * Writes two lines per sensor in objectList: its name, then its formatted value. The final
     * trailing newline is dropped. An empty list gives an empty string.
     */
    fun prepareCurrentData(): String {
        val sb = java.lang.StringBuilder()
        for (sensor in objectList) {
            val TN: String = sensor.temp.toString()
            val rhN: String = sensor.rh.toString()
            val co2N: String = sensor.co2.toString()
            val pmN: String = sensor.pmValue.toString()
            var blank = false
            var T = "---"
            var rh = "---"
            var co2 = "---"
            var pm = "---"
            // no readings at all or outdated readings are shown as placeholders
            if (!(sensor.temp == 0f && sensor.rh == 0f) && !sensor.isValuesOutdated) {
                T = TN
                rh = rhN
                co2 = co2N
                pm = pmN
            } else {
                blank = true
            }
            var currentValue = "---"
            // Types A, R and L show state text only for fresh readings, otherwise "---". The
            // numeric types always print their units, for example "---°C, --- %". Any other type
            // keeps "---".
            when (sensor.deviceType) {
                TYPES.A -> {
                    if (!blank) currentValue = sensor.signalState
                }
                TYPES.T -> currentValue = "$T°C"
                TYPES.HTC -> currentValue = "$T°C, $rh %, $co2 ppm"
                TYPES.R -> {
                    if (!blank) currentValue = sensor.doorState
                }
                TYPES.HTCPm -> currentValue = "$T°C, $rh %, $co2 ppm, $pm мкг/м3"
                TYPES.L -> {
                    // The leak state is taken from temp, truncated to an Int.
                    if (!blank) currentValue = sensor.getLeakState(sensor.temp.toInt()).lowercase()
                }
                TYPES.QT -> currentValue = "$T°C, $rh Лк"
                TYPES.RHT -> currentValue = "$T°C, $rh %"
            }
            sb.append(sensor.objectName)
            sb.append("\n")
            sb.append(currentValue)
            sb.append("\n")
        }
        var value = sb.toString()
        value = value.dropLast(1)
        return value
    }

    /**
     * Beeps a 3 s tone every 6 s for one minute. Then it waits alarm_period and repeats. times
     * starts at 3, so there are three beeping rounds before the runnable stops rescheduling.
     */
    fun startAlarm() {
        timeAlarmStarted = System.currentTimeMillis()
        // This clears every pending post on the shared handler, so repeated calls never run two
        // alarm loops at once.
        handler.removeCallbacksAndMessages(null)
        handler.post(object : Runnable {
            var times = 3
            override fun run() {
                if (times > 0) {
                    if (System.currentTimeMillis() - timeAlarmStarted < 60 * 1000) {
                        toneGen.startTone(ToneGenerator.TONE_CDMA_HIGH_L, 3000)
                        handler.postDelayed(this, 6000)
                    } else {
                        --times
                        // After the delayed run fires, now minus timeAlarmStarted is about 0,
                        // which is under 60 s, so the next round beeps again.
                        timeAlarmStarted = System.currentTimeMillis() + alarm_period
                        handler.postDelayed(this, alarm_period)
                        val humanReadableTime = DateTimeUtility.convertFullDate(timeAlarmStarted)
                        println("will started in $humanReadableTime")
                    }
                }
            }
        })
    }

    /**
     * Picks the first attached device in objectList. If none is attached, selectedDevice stays
     * unchanged.
     */
    fun selectFirstDevice() {
        for (device in objectList) {
            if (device.isAttached) {
                selectedDevice = device
                return
            }
        }
    }

    /**
     * Cancels the repeating runnable and everything else posted to the handler, then silences any
     * tone that is playing.
     */
    fun stopAlarm() {
        handler.removeCallbacksAndMessages(null)
        toneGen.stopTone()
    }

    /**
     * An empty objectList also leads to stopAlarm.
     */
    fun checkForStopAlarm() {
        for (dev in objectList) {
            if (dev.isAlarm) return
        }

        //all off - stop
        stopAlarm()
    }
}
