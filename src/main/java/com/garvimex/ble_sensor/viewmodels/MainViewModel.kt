/*
 * Handles BLE sensor readings. Scan results from BleClient go to checkDevice, which updates the
 * shared Current.deviceList entry and, for the matching entry in Current.objectList, raises alarms
 * and stores periodic readings through DeviceRepository. A single-thread scheduled executor prunes
 * stale scan entries and signals observers every 1.5 seconds. startRefreshTask must run before
 * stopRefreshTask, because executor is lateinit. Cloud calls collect their flows in viewModelScope
 * and print any error message.
 */
package com.garvimex.ble_sensor.viewmodels

import android.bluetooth.le.ScanResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvimex.ble_sensor.bluetooth.BleClient
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.FileHig
import com.garvimex.ble_sensor.repository.CloudRepository
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.PrefUtility
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val bleClient: BleClient,
    private val cloudRepository: CloudRepository
) : ViewModel() {

    /**
     * Set only by startRefreshTask; calling stopRefreshTask first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: ScheduledExecutorService


    // Drops unattached devices not seen for more than 10 minutes
    fun checkDevicesForSearchRemove() {
        // 10 * 60 * 1000L is 600000 ms; attached devices stay regardless of age.
        Current.deviceList.removeAll {
            (!it.isAttached && System.currentTimeMillis() - it.time > 10 * 60 * 1000L)
        }
    }

    fun getDevices() {
        val devices = deviceRepository.getDevices()
        PrefUtility.saveIntField("dev_count", devices.size)

        // Ids already in objectList are skipped, so repeated calls add no duplicates; the saved
        // count is the repository size, not the list size.
        devices.forEach {
            if (Current.objectList.none { obj -> obj.id == it.id })
                Current.objectList.add(it)
        }
    }

    fun saveHigFile() {
        val orgName: String = when {
            // An empty or blank first name falls back to the default label, and the trailing space
            // is appended to whichever branch wins.
            Settings.orgFirstName.isNotEmpty() && !Settings.orgFirstName.isBlank() -> Settings.orgFirstName
            else -> "организация"
        } + " "
        deviceRepository.insertFile(FileHig(orgName, Current.higStartTime, Current.lastValueTime))
    }

    fun testAddDevice() {
        // The !! throws NullPointerException when no attached object exists; otherwise the same
        // instance is added a second time.
        Current.objectList.add(Current.objectList.firstOrNull { it.isAttached }!!)
    }

    fun updateAll() {

        // The insert runs on the IO dispatcher, and only attached objects are written.
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.insertDevices(Current.objectList.filter { it.isAttached })
        }
    }

    /**
     * Runs on the executor's own thread, not the main thread.
     */
    private val refreshTask = Runnable {
        checkDevicesForSearchRemove()
        Current.poster.postValue(true)
    }


    fun checkDevice(dev: BleDevice?, scanResult: ScanResult) {
        var device = dev
        // A MAC not seen before gets a new empty BleDevice in deviceList, which parseResult then
        // fills from the scan record.
        if (device == null) {
            device = BleDevice("")
            Current.deviceList.add(device)
        }

        device.apply {
            setResult(scanResult)
            parseResult()
            createAlarmProfile()
        }

        val objectList = Current.objectList

        // The scan-list entry and the saved object are separate instances matched by MAC, so each
        // parses the scan result itself.
        objectList.firstOrNull { it.macAddress == device.macAddress }?.apply {
            setResult(scanResult)
            parseResult()

            // isAlarm latches, so startAlarm fires once rather than on every advertisement while
            // the limit stays violated.
            if (isAttached && checkFactLimitViolation() && !isAlarm) {
                isAlarm = true
                Current.startAlarm()            // start alarm
            }
            if (isAttached && checkForPeriod(System.currentTimeMillis())) {
                val data = Data(
                    objectId = id,
                    valuesList = if (deviceType == GarvimexProfile.TYPES.T) {
                        arrayListOf(this.temp)
                    } else {
                        arrayListOf(temp, rh)
                    },
                    time = System.currentTimeMillis(),
                    sensorType = deviceType.ordinal.toByte()
                )
                // The reading is saved first, then pushed to valuePoster subscribers.
                deviceRepository.addData(data)
                Current.valuePoster.onNext(data)
            }
        }
    }

    fun getSessionKey(login: String,password: String) {
        viewModelScope.launch {

            cloudRepository.getSessionKey(login,password)
                .catch { e-> println(e.message) }
                .collect {
                    println("SessionKey received")
                }
        }
    }

    fun passValuesToCloud() {
        viewModelScope.launch {
            cloudRepository.passValuesToCloud()
                .catch { e-> println(e.message) }
                .collect {

                }
        }
    }

    fun startRefreshTask() {
        // Each call creates a new executor and replaces the previous reference.
        executor = Executors.newSingleThreadScheduledExecutor()
        // This schedule a runnable task every 1.5 seconds
        executor.scheduleAtFixedRate(refreshTask, 0, 1500, TimeUnit.MILLISECONDS)
    }

    fun stopRefreshTask() {
        executor.shutdown()
    }

    fun startScan() {

        // A null lookup result marks a first sighting, which checkDevice handles by creating the
        // device.
        bleClient.startDeviceScan(onSuccess = { scanResult ->
            val device =
                Current.deviceList.firstOrNull { dev -> dev.macAddress == scanResult.device.address }
            checkDevice(device, scanResult)
        }, onFailed = {
        })
    }
}
