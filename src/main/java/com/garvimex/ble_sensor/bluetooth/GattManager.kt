/*
 * Keeps Bluetooth LE links to sensors and sends every GATT operation through one serial transmit
 * queue, so only one operation is in flight at a time. The queue* helpers wrap each operation in a
 * TxQueueItem, usually after a Timer pause, and addToTxQueue starts a worker thread that runs the
 * head item through processTxQueueWork_. The BluetoothGattCallback made for each connection finds
 * the sensor for each event and feeds received values through setValue, which updates the
 * BleDevice model, min/max, averages and alarms. The callbacks then call filterInTxQueue to start
 * the next item, and a Handler-posted txQueueTimeout advances, retries or reconnects when no
 * successful callback arrives. After service discovery the callback queues the RSSI, notification,
 * battery and measurement-reset steps, and onCharacteristicRead(ConnectProfile) queues the
 * device-information reads.
 */
package com.garvimex.ble_sensor.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.util.Log

import androidx.core.content.ContextCompat

import com.garvimex.ble_sensor.BuildConfig
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.global.Volley
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.ConnectProfile
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.BleUtil

import java.util.LinkedList
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared through injection, so txQueueList and the in-flight item are global
 * across all sensors: an item waiting on one sensor holds back queued work for every other sensor
 * until a callback or txQueueTimeout moves the queue on.
 */
@Singleton
class GattManager @Inject constructor() {

    /**
     * Injected after construction; lateinit means reading it before injection throws. It is passed
     * to setValue from the read and notification callbacks, so it is needed only once a connection
     * exists.
     */
    @Inject
    lateinit var devRep: DeviceRepository

    /**
     * Taken from the application context when the singleton is built. It is null when the system
     * provides no BluetoothManager, and isBluetoothDisabled treats that as disabled.
     */
    val mBluetoothManager: BluetoothManager? =
        ContextCompat.getSystemService(MainApp.context, BluetoothManager::class.java)
    /**
     * Captured once at construction. isBluetoothDisabled reads the adapter again through the
     * manager, while connect, dispatch and scanning use this stored reference.
     */
    val mBluetoothAdapter: BluetoothAdapter? = mBluetoothManager?.adapter

    private val TAG = javaClass.simpleName

    /**
     * True when there is no manager, no adapter, or the adapter is switched off. connect,
     * reConnectQueue, the ConnectOldGatt dispatch and the direct read and write helpers check it
     * first, so they issue nothing while the radio is off.
     */
    private fun isBluetoothDisabled(): Boolean {
        if (mBluetoothManager == null) return true
        if (mBluetoothManager.adapter == null) return true
        if (!mBluetoothManager.adapter.isEnabled) return true
        return false
    }

    /**
     * Values for BleDevice.connState. The connection callback also stores STATE_DISCONNECTED (0)
     * and STATE_CONNECTING (1) into rssi as markers in place of a reading. Dispatch compares
     * connectProfile.state against these same numbers.
     */
    companion object {
        val STATE_DISCONNECTED = 0
        val STATE_CONNECTING = 1
        val STATE_CONNECTED = 2
        val STATE_ON_AIR = 3
    }

    //////////////////////////---------------------- Обработка ответов  --------------------------

    fun setValue(
        sensor: BleDevice,
        characteristic: BluetoothGattCharacteristic,
        logON: Boolean,
        devRep: DeviceRepository
    ): Boolean {
        // Dispatches on the characteristic UUID and stores the decoded value on the sensor or its
        // ConnectProfile. It returns true for every UUID handled below and for an unknown
        // characteristic that carries at least one byte. It returns false only for an unknown
        // characteristic whose value is null or empty. Properties are read once because several
        // branches log them and the battery branch chooses its number format from them.
        val properties: Int = characteristic.getProperties()
        var logStr: String


        // Main reading path: each intermediate-temperature value becomes sensor.temp, stamped with
        // the current wall-clock time. It then feeds the averages and min/max and drives the alarm
        // state. It runs on the GATT callback thread, for reads as well as notifications.
        if (PartGatt.UUID_INTERMEDIATE_TEMPERATURE == characteristic.getUuid()) {
            // FORMAT_FLOAT (0x34) is an IEEE-11073 32-bit float.
            // Offset 1 skips the one-byte flags field at the start of a Health Thermometer
            // temperature value. The same read is used for humidity, the predicted temperature and
            // the temperature measurement.
            sensor.connectProfile.intermediateValue = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)
            sensor.temp = sensor.connectProfile.intermediateValue
            sensor.time = System.currentTimeMillis()

            println("${sensor.temp} ${sensor.sn}")

            // firstDataTime is set back to 0 on every disconnect, so the first reading after each
            // new connection marks that connection's start time.
            if (sensor.firstDataTime == 0L) {
                sensor.firstDataTime = sensor.time
            }
            // When checkByFirstTime() returns false, this reading also goes through addAverage and
            // addValue(0), before the unconditional addAverage at the end of the branch.
            if (!sensor.checkByFirstTime()) {
                sensor.addAverage()
                sensor.addValue(0)
            }

            // Min/max are taken from the profile's intermediateValue, which was just set to the
            // same number as sensor.temp.
            sensor.connectProfile.setMinMaxValue()

            if (logON) {
                logStr = String.format("%.2f", sensor.connectProfile.intermediateValue)
            }

            // Only attached sensors raise an alarm. While checkFactLimitViolation() keeps
            // returning true, each reading sets isOnFired again and calls Current.startAlarm
            // again; the push request is sent again too when Settings.sendPush is on. These calls
            // therefore repeat at the reading rate.
            if (sensor.isAttached && sensor.checkFactLimitViolation()) {
                sensor.isOnFired = true

                // The push text gets a second line chosen by device type. This when is an
                // expression with no else branch, so it compiles only while it names every
                // GarvimexProfile.TYPES value; a new type needs a branch here.
                if (Settings.sendPush) {
                    Volley.sendRequest(
                        "Объект ${sensor.objectName} - превышение границ.\n T = ${sensor.temp}°C" +
                                when (sensor.deviceType) {
                                    GarvimexProfile.TYPES.RHT -> {
                                        "\nRH = ${sensor.rh}%"
                                    }
                                    GarvimexProfile.TYPES.QT -> {
                                        "\nQ = ${sensor.rh} лк"
                                    }
                                    GarvimexProfile.TYPES.T -> ""
                                    GarvimexProfile.TYPES.R -> "todo"
                                    GarvimexProfile.TYPES.L -> "todo"
                                    GarvimexProfile.TYPES.A -> "todo"
                                    GarvimexProfile.TYPES.HTC -> "todo"
                                    GarvimexProfile.TYPES.HTCPm -> "todo"
                                }
                    )
                }

                Current.startAlarm()

            } else if (!sensor.isViolationNow && sensor.isOnFired) {
                sensor.isOnFired = false
                Current.checkForStopAlarm()
            }

            sensor.addAverage()
            return true
        }

        // Humidity is kept on the connection profile only; sensor.rh is not changed by this
        // branch.
        if (PartGatt.UUID_INTERMEDIATE_HUMIDITY == characteristic.getUuid()) {
            sensor.connectProfile.intermediateHumidityValue =
                characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)
            if (logON) {
                logStr = String.format("%.2f", sensor.connectProfile.intermediateHumidityValue)
                Log.v(TAG, "HUMIDITY: $logStr  Properties= $properties")
            }
            return true
        }

        // Each predicted-temperature value adds 1f to a Float counter and is logged whether or not
        // logON is set.
        if (PartGatt.UUID_GARVIMEX_TEMP == characteristic.getUuid()) {
            sensor.connectProfile.predictedTemperature = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)
            sensor.connectProfile.countPredictedTemperature += 1f
            logStr = String.format("%.1f", sensor.connectProfile.predictedTemperature)
            Log.v(
                TAG,
                "--predicted_TEMPERATURE: $logStr  Properties= $properties" + " \n "
            )
            return true
        }

        // Stores the measurement and increments its counter. The medical-mode log shows the count
        // from before the increment: with a count of 4 it logs 4, and the counter then becomes 5.
        if (PartGatt.UUID_TEMPERATURE_MEASUREMENT == characteristic.getUuid()) {
            sensor.connectProfile.themperatureMeasurement = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 1)
            if (sensor.isMedicalMode) {
                Log.e(
                    TAG,
                    "-\n----------- ADD file   FileData, TEMPERATURE_MEASUREMENT count= ${sensor.connectProfile.countThemperatureMeasurement}"
                )
            }
            sensor.connectProfile.countThemperatureMeasurement += 1f
            logStr = String.format("%.1f", sensor.connectProfile.themperatureMeasurement)
            Log.e(
                TAG,
                "-\n----TEMPERATURE_MEASUREMENT: $logStr  countMeasurement= ${sensor.connectProfile.countThemperatureMeasurement}  Properties= ${properties}------------\n"
            )
            return true
        }


        // Bit 0 of the flags byte at offset 0 chooses the width of the value at offset 1: flags
        // with bit 0 set read UINT16, flags 0x00 read UINT8. The result overwrites
        // intermediateValue, the same field the temperature branch writes.
        if (PartGatt.UUID_HEART_RATE_MEASUREMENT == characteristic.getUuid()) {
            val format: Int
            if (characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) and 0x01 != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16
                logStr = "format UINT16."
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8
                logStr = "format UINT8."
            }
            val heartRate = characteristic.getIntValue(format, 1)
            if (logON) Log.v(
                TAG,
                String.format("Received heart rate: %d  // ", heartRate, logStr)
            )
            sensor.connectProfile.intermediateValue = heartRate.toFloat()
            return true
        }

        // Device-information strings are read from offset 0 and stored on the profile.
        // onCharacteristicRead(ConnectProfile) requests a field only while it is empty, so once a
        // string is stored it is not requested again for that profile.
        if (PartGatt.UUID_MANUFACTURER_NAME_STRING == characteristic.getUuid()) {
            sensor.connectProfile.manufacturerName = characteristic.getStringValue(0)
            if (logON) Log.d(
                TAG,
                "MANUFACTURER_NAME_STRING: ${sensor.connectProfile.manufacturerName}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_MODEL_NUMBER_STRING == characteristic.getUuid()) {
            sensor.connectProfile.modelNumber = characteristic.getStringValue(0)
            if (logON) Log.d(
                TAG,
                "MODEL_NUMBER_STRING: ${sensor.connectProfile.modelNumber}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_SERIAL_NUMBER_STRING == characteristic.getUuid()) {
            sensor.connectProfile.serialNumber = characteristic.getStringValue(0)
            // A serial number longer than 9 characters keeps only its first 9: a 12-character
            // value keeps characters 0 to 8. Shorter or empty values are stored as read.
            if (sensor.connectProfile.serialNumber != "" && sensor.connectProfile.serialNumber.length > 9) {
                sensor.connectProfile.serialNumber = sensor.connectProfile.serialNumber.substring(0, 9)
            }
            if (logON) Log.d(
                TAG,
                "SERIAL_NUMBER_STRING: ${sensor.connectProfile.serialNumber}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_SOFTWARE_REVISION_STRING == characteristic.getUuid()) {
            sensor.connectProfile.softwareRevision = characteristic.getStringValue(0)
            if (logON) Log.d(
                TAG,
                "SOFTWARE_REVISION_STRING: ${sensor.connectProfile.softwareRevision}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_FIRMWARE_REVISION_STRING == characteristic.getUuid()) {
            sensor.connectProfile.firmwareRevision = characteristic.getStringValue(0)
            if (logON) Log.d(
                TAG,
                "FIRMWARE_REVISION_STRING: ${sensor.connectProfile.firmwareRevision}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_HARDWARE_REVISION_STRING == characteristic.getUuid()) {
            sensor.connectProfile.hardwareRevision = characteristic.getStringValue(0)
            if (logON) Log.d(
                TAG,
                "HARDWARE_REVISION_STRING: ${sensor.connectProfile.hardwareRevision}  Properties= $properties"
            )
            return true
        }

        if (PartGatt.UUID_BATTERY_LEVEL == characteristic.getUuid()) {
            var format: Int
            // The raw level at offset 0 is read as SINT8 when bit 0x08 of the characteristic's
            // properties is set, and as UINT8 otherwise.
            if (properties and 0x08 != 0) {
                format = BluetoothGattCharacteristic.FORMAT_SINT8
                logStr = String.format("format SINT8 (getProperties=%d)", properties)
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8
                logStr = String.format("format UINT8(getProperties=%d)", properties)
            }
            sensor.connectProfile.battery_level = characteristic.getIntValue(format, 0)
            // Linear mapping in integer arithmetic: raw 59 gives 0 and raw 100 gives 100, and the
            // result is then clamped to 1..100. Raw 80 gives 21*100/41 = 51. Raw 50 gives -900/41
            // = -21, which is raised to 1. Raw 110 gives 5100/41 = 124, which is lowered to 100.
            sensor.connectProfile.battery_level = (sensor.connectProfile.battery_level - 59) * 100 / 41
            if (sensor.connectProfile.battery_level < 1) sensor.connectProfile.battery_level = 1
            if (sensor.connectProfile.battery_level > 100) sensor.connectProfile.battery_level = 100
            if (logON) {
                val str = String.format("%d", sensor.connectProfile.battery_level)
                Log.d(TAG, "BATTERY_LEVEL(%%): $str  Properties= $logStr")
            }
            return true
        }

        // Any other characteristic is only hex-dumped when logON is set. Each byte prints as two
        // unsigned hex digits and a space, so the bytes 10 and -1 log as "0A FF ". The return
        // value still reports whether any data was present.
        val data: ByteArray? = characteristic.getValue()
        if (data != null && data.size > 0) {
            val stringBuilder = StringBuilder(data.size)
            for (byteChar in data) stringBuilder.append(String.format("%02X ", byteChar))
            if (logON) Log.v(
                "service",
                "length= " + data.size + "  characteristic= " + stringBuilder + String.format(
                    "    Properties=%08X",
                    properties
                )
            )
            return true
        } else {
            return false
        }
    }

    ///////////////----------------- Set возможных параметров --------------------------

    @Synchronized
    fun connect(sensor: BleDevice?, auto: Boolean): Boolean {
        // Runs under the same monitor as queue dispatch, which calls it for Connect items. It
        // returns false when Bluetooth is off or when the sensor or remote device cannot be
        // resolved. A true result means connectGatt was started, not that a link exists; the
        // outcome arrives later in onConnectionStateChange.
        if (isBluetoothDisabled()) {
            Log.e(TAG, " (" + mBluetoothAdapter + ") not initialized(")
            return false
        }
        val device: BluetoothDevice? = mBluetoothAdapter?.getRemoteDevice(sensor?.macAddress)
        if (sensor == null || device == null) {
            Log.e(TAG, "Device not found.  Unable to connect.")
            return false
        } else {
            // Every call makes a new callback object and stores a new BluetoothGatt on the
            // profile. autoConnect is passed as false, so the system makes a direct connection
            // attempt.
            sensor.connectProfile.gatt = device.connectGatt(MainApp.context, false, getNewBluetoothGattCallback())

            Log.v(
                TAG, "connect(), Trying to create a new connection. getState()= " + mBluetoothAdapter?.getState()
                        + "  device= " + device + "  device.getBondState()= " + device.bondState
                        + " \n        mBluetoothAdapter.getBondedDevices().size()= " + mBluetoothAdapter?.getBondedDevices()?.size
            )

            println("GATT GO TO CONNECT")

            // goToConnect stays true until the first notification in onCharacteristicChangedWork
            // or a disconnect clears it.
            sensor.connectProfile.goToConnect = true
            return true
        }
    }

    //-------------------------  Disconnect Close -------------------------

    fun close(sensor: BleDevice?) {
        // Does nothing when there is no gatt. An exception from close() is printed and swallowed
        // so the reference below is still cleared, and the next connect builds a fresh object.
        if (sensor?.connectProfile?.gatt == null) return
        try {
            sensor.connectProfile.gatt?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sensor.connectProfile.gatt = null
    }

    private fun findSensorByGatt(gatt: BluetoothGatt): BleDevice? {
        // Looks first for an attached sensor in Current.objectList that holds this gatt object. It
        // then falls back to attached entries of Current.deviceList with the same MAC. A match
        // that has no gatt adopts this one, so later calls such as
        // writeUuidDescriptor(sensor.connectProfile.gatt!!) have an object to use.
        var sensor = Current.objectList.find { (it.isAttached && it.connectProfile.gatt != null && it.connectProfile.gatt == gatt) }
        if (sensor == null) {
            sensor = Current.deviceList.find { it.isAttached && it.macAddress == gatt.device.address }
        }

        if(sensor != null && sensor.connectProfile.gatt == null) {
            sensor.connectProfile.gatt = gatt
        }

        return sensor
    }

    //@return A {@code BluetoothGattCallback} callback object that will receive asynchronous callbacks.
    @Synchronized
    private fun getNewBluetoothGattCallback(): BluetoothGattCallback {
        // Each connect gets its own callback object. Every override calls super and forwards to a
        // private ...Work method, and the Work methods pass their status to filterInTxQueue so the
        // next queued item can start.
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                onConnectionStateChangeWork(gatt, status, newState)
            }

            private fun onConnectionStateChangeWork(
                gatt: BluetoothGatt,
                status: Int,
                newState: Int
            ) {
                // Unlike the other handlers, this one matches only by MAC among attached sensors
                // in Current.objectList. An event for any other device returns here, and the
                // current queue item is then ended by its posted txQueueTimeout.
                val sensor = Current.objectList.find { it.isAttached && it.macAddress == gatt.device.address }
                    ?: return

                val logSuffix =
                    " status= $status   adress= ${sensor.macAddress}  obj= $gatt"

                // On disconnect the link-related fields are reset and the CloseGatt step is
                // reported. A success status starts the next item at once; any other status leaves
                // the move to the pending timeout.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    println("GATT DISCONNECTED")
                    sensor.connState = STATE_DISCONNECTED
                    sensor.firstDataTime = 0L
                    sensor.connectProfile.goToConnect = false
                    Log.w(TAG, "--- STATE_DISCONNECTED --- $logSuffix")
                    sensor.battery = 0
                    sensor.rssi = STATE_DISCONNECTED
                    filterInTxQueue(sensor, TxQueueItemType.CloseGatt, null, status)
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    when (status) {
                        // For status 129 or 133 the new link is not used. Battery and rssi are
                        // reset and a ConnectOldGatt item is queued; it later calls connect() on
                        // the existing gatt and falls back to reConnectQueue if that fails. No
                        // step is reported here, so txQueueTimeout moves the current item on.
                        129, 133 -> {
                            sensor.battery = 0
                            sensor.rssi = STATE_DISCONNECTED
                            queueSetConnectOldGatt(sensor)
                        }
                        else -> {
                            Log.w(TAG, "-- STATE_CONNECTED --$logSuffix")
                            // A normal connect only marks the sensor as connecting;
                            // STATE_CONNECTED is set after discovery succeeds. Discovery is queued
                            // before the Connect step is reported, so it sits in the queue when
                            // dispatch resumes.
                            sensor.connState = STATE_CONNECTING
                            println("GATT CONNECTED")
                            sensor.rssi = STATE_CONNECTING
                            queueSetDiscover(sensor)
                            filterInTxQueue(sensor, TxQueueItemType.Connect, null, status)
                        }
                    }
                }


            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                super.onServicesDiscovered(gatt, status)
                onServicesDiscoveredWork(gatt, status)
            }

            private fun onServicesDiscoveredWork(gatt: BluetoothGatt, status: Int) {
                // On success the sensor becomes STATE_CONNECTED and follow-up work is appended in
                // this order: RSSI read, intermediate-temperature notification, battery-level
                // read, then the device writes of resetMeasurement in medical mode. Items already
                // queued behind DiscoverServices, such as its 3000 ms Timer, run before these.
                val sensor = findSensorByGatt(gatt) ?: return
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    sensor.connState = STATE_CONNECTED
                    //функции - прочитать RSSI
                    queueReadRSSI(sensor)
                    // The non-null assertion relies on findSensorByGatt having attached this gatt
                    // to the sensor when it had none.
                    writeUuidDescriptor(
                        sensor.connectProfile.gatt!!,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                        PartGatt.UUID_HEALTH_THERMOMETER,
                        PartGatt.UUID_INTERMEDIATE_TEMPERATURE,
                        PartGatt.UUID_CLIENT_CHARACTERISTIC_CONFIG,
                        true
                    )
                    readUuidCharacteristic(
                        sensor.connectProfile.gatt,
                        PartGatt.UUID_BATTERY_SERVICE,
                        PartGatt.UUID_BATTERY_LEVEL
                    )
                    resetMeasurement(sensor, true)
                    Log.w(TAG, "--- STATE_DISCOVERED_OK ---  GATT_SUCCESS  adress= ${sensor.macAddress}")
                } else {
                    // On failure nothing is queued and connState stays STATE_CONNECTING. The
                    // report below does not advance on a failure status, so the 10 s watchdog ends
                    // the DiscoverServices item, which retries it and queues a reconnect after
                    // repeated failures.
                    Log.e(TAG, "--- STATE_DISCOVERED_ERROR ---  ERROR status: $status")
                }
                filterInTxQueue(sensor, TxQueueItemType.DiscoverServices, null, status)
            }

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, status)
                onCharacteristicReadWork(gatt, characteristic, status)
            }

            private fun onCharacteristicReadWork(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                Log.w(TAG, "onCharacteristicRead--------------------")
                // A successful read goes through setValue just like a notification. The
                // ReadCharacteristic step is reported either way, but only success starts the next
                // item at once.
                val sensor = findSensorByGatt(gatt) ?: return
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setValue(sensor, characteristic, true, devRep)
                    Log.i(
                        TAG,
                        "-- onCharacteristicRead -- gatt= ${gatt.device.address}   status= $status  characteristic= ${BleUtil.getUidStringMost16Bits(
                            characteristic
                        )}  service= ${BleUtil.getUidStringMost16Bits(characteristic.service)}"
                    )
                } else {
                    Log.e(
                        TAG,
                        "-- onCharacteristicRead --  ERROR STATUS_GATT= ${gatt.device.address}   status= $status  characteristic= ${BleUtil.getUidStringMost16Bits(
                            characteristic
                        )}  service= ${BleUtil.getUidStringMost16Bits(characteristic.service)}"
                    )
                }
                filterInTxQueue(
                    sensor,
                    TxQueueItemType.ReadCharacteristic,
                    characteristic.uuid,
                    status
                )
            }

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {
                super.onCharacteristicChanged(gatt, characteristic)
                onCharacteristicChangedWork(gatt, characteristic)
            }

            private fun onCharacteristicChangedWork(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {
                // Notifications and indications arrive here. Each value clears goToConnect and is
                // decoded with logging on.
                val sensor = findSensorByGatt(gatt) ?: return
                sensor.connectProfile.goToConnect = false
                setValue(sensor, characteristic, true, devRep)

                // A changed value that arrives while a WriteDescriptor item is in flight is taken
                // as that write's success and starts the next item.
                if (mTxQueueItem != null && mTxQueueItem?.type == TxQueueItemType.WriteDescriptor) {
                    if (BuildConfig.DEBUG) Log.v(
                        TAG, "---------onCharacteristicChanged --, RESET WriteDescriptor ---"
                    )
                    filterInTxQueue(
                        sensor,
                        TxQueueItemType.WriteDescriptor,
                        characteristic.uuid,
                        BluetoothGatt.GATT_SUCCESS
                    )
                }
            }

            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
                super.onReadRemoteRssi(gatt, rssi, status)
                onReadRemoteRssiWork(gatt, rssi, status)
            }

            private fun onReadRemoteRssiWork(gatt: BluetoothGatt, rssi: Int, status: Int) {
                // rssi is stored whatever the status. A ReadRSSI item uses its own timer field as
                // its timeout, which queueReadRSSI sets to 2000 ms.
                val sensor = findSensorByGatt(gatt) ?: return
                sensor.rssi = rssi
                filterInTxQueue(sensor, TxQueueItemType.ReadRSSI, null, status)
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)
                onCharacteristicWriteWork(gatt, characteristic, status)
            }

            private fun onCharacteristicWriteWork(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                // The outcome is logged before the sensor is looked up, so a write on a gatt that
                // matches no sensor is still logged; only the report to the queue is skipped.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.w(
                        TAG,
                        "-- onCharacteristicWrite -- gatt= ${gatt.device.address}   status= $status  characteristic= ${BleUtil.getUidStringMost16Bits(
                            characteristic
                        )}  service= ${BleUtil.getUidStringMost16Bits(characteristic.service)}"
                    )
                } else {
                    Log.e(
                        TAG,
                        "-- onCharacteristicWrite -- ERROR STATUS_GATT= ${gatt.device.address}   status= $status  characteristic= ${BleUtil.getUidStringMost16Bits(
                            characteristic
                        )}  service= ${BleUtil.getUidStringMost16Bits(characteristic.service)}"
                    )
                }
                val sensor = findSensorByGatt(gatt) ?: return
                filterInTxQueue(
                    sensor,
                    TxQueueItemType.WriteCharacteristic,
                    characteristic.uuid,
                    status
                )
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                super.onDescriptorWrite(gatt, descriptor, status)
                onDescriptorWriteWork(gatt, descriptor, status)
            }

            private fun onDescriptorWriteWork(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                // Success and failure are both logged at warning level. The step is then reported
                // under the characteristic's UUID rather than the descriptor's.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.w(
                        TAG,
                        "-- onDescriptorWrite -- gatt= ${gatt.device.address}   status= $status  descriptor= ${BleUtil.getUidStringMost16Bits(
                            descriptor
                        )}  Characteristic= ${BleUtil.getUidStringMost16Bits(descriptor.characteristic)}"
                    )
                } else {
                    Log.w(
                        TAG,
                        "-- onDescriptorWrite -- gatt= ${gatt.device.address}   status= ERROR  descriptor= ${BleUtil.getUidStringMost16Bits(
                            descriptor
                        )}  Characteristic= ${BleUtil.getUidStringMost16Bits(descriptor.characteristic)}"
                    )
                }
                val sensor = findSensorByGatt(gatt) ?: return
                filterInTxQueue(
                    sensor,
                    TxQueueItemType.WriteDescriptor,
                    descriptor.characteristic.uuid,
                    status
                )
            }
        }
    }

    @Synchronized
    private fun filterInTxQueue(
        sensor: BleDevice,
        type: TxQueueItemType,
        uuid: UUID?,
        status: Int
    ) {
        // Starts the next item after a GATT callback. The dispatch runs on a new daemon thread
        // after 20 ms, not on the callback thread. It happens only when an item is in flight and
        // the status is GATT_SUCCESS; otherwise the already-posted txQueueTimeout ends the item.
        val myThread = Thread {
            try {
                Thread.sleep(20)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            processTxQueue_(false)
        }
        myThread.isDaemon = true

        if (mTxQueueItem == null) return

        if (status != BluetoothGatt.GATT_SUCCESS) {
            return
        }
        myThread.start()
    }

    //***************************************** Split Queue *******************************************
    @Synchronized
    private fun processTxQueue_(init: Boolean) {
        // Entry point under the GattManager monitor. init = true comes from addToTxQueue and does
        // nothing while an item is in flight. false comes from callbacks and the timeout and
        // always ends the current item and dispatches the next one.
        processTxQueueWork_(init)
    }

    fun getState(macAddress: String): Int {
        // Asks the system for the GATT connection state of this address. The result uses
        // BluetoothProfile state values, not this class's companion constants, and the sensor
        // model is not consulted.
        val bluetoothManager = MainApp.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
        return bluetoothManager.getConnectionState(
            device,
            BluetoothGatt.GATT
        )
    }

    fun getConnectDevices(): List<BluetoothDevice>? {
        return null
    }

    private fun findSensorByAddress(adress: String): BleDevice? {
        // Dispatch uses it to drop Connect and ConnectOldGatt items whose sensor is no longer
        // attached in Current.objectList.
        return Current.objectList.find { (it.isAttached && it.macAddress == adress) }
    }

    /**
     * FIFO of pending items. The head is removed when it starts, so the in-flight item lives only
     * in mTxQueueItem.
     */
    private val txQueueList: LinkedList<TxQueueItem> = LinkedList()
    /**
     * The item in flight, or null when the queue is idle. filterInTxQueue and txQueueTimeout do
     * nothing while it is null, and onCharacteristicChangedWork reads its type.
     */
    var mTxQueueItem: TxQueueItem? = null
    /**
     * Counter behind TxQueueItem.index; addToTxQueue masks it to 0..255.
     */
    private var indexTxQueueItem = 0
    /**
     * Set when an item is started and cleared when the queue runs empty. The worker started by
     * addToTxQueue checks it so that it does not end an item still in flight.
     */
    private var txQueueProcessing = false
    /**
     * A Handler built without a Looper binds to the thread that creates GattManager;
     * txQueueTimeout runs there.
     */
    private val mHandlerTxQueue = Handler()

    /**
     * Dispatches at most one item per call. Items that no longer apply are dropped inside the
     * loop, the first one that does apply is started, and the loop breaks. Each started item ends
     * either through a successful callback via filterInTxQueue or through the posted txQueueTimeout.
     * An empty queue clears mTxQueueItem and txQueueProcessing so the next addToTxQueue can start
     * it again.
     */
    private fun processTxQueueWork_(init: Boolean) {
        // A newly added item never preempts the current one: with init set and work in flight, the
        // item just waits in txQueueList.
        if (init && txQueueProcessing) return
        // The watchdog of the item being left behind is cancelled before the next one is picked,
        // so it cannot fire against the new item.
        mHandlerTxQueue.removeCallbacks(txQueueTimeout)
        while (true) {
            if (BuildConfig.DEBUG) if (mTxQueueItem != null) {
                Log.w(TAG, " --- REMOVE --- , $mTxQueueItem")
                if (mTxQueueItem?.type == TxQueueItemType.CloseGatt) {
                    getConnectDevices()
                }

            } else Log.w(TAG, " --- REMOVE --- , TxQueueItem= null")
            if (!txQueueList.isEmpty()) {
                // remove() takes the head, which becomes the current item even if the checks below
                // drop it; a dropped item makes the loop take the next head.
                mTxQueueItem = txQueueList.remove()

                if (mTxQueueItem != null) {
                    // An adapter that is still discovering is only logged; the item is dispatched
                    // anyway.
                    if (mBluetoothAdapter!!.isDiscovering) {
                        Log.e(TAG, " \n\n--- BLUETOOTHADAPTER.ISDISCOVERING() ---  ")
                    }
                    // Connect and ConnectOldGatt items are dropped when their sensor is no longer
                    // attached in Current.objectList.
                    if (mTxQueueItem?.type == TxQueueItemType.Connect || mTxQueueItem?.type == TxQueueItemType.ConnectOldGatt) {

                        if (mTxQueueItem?.sensor != null) {
                            if (findSensorByAddress(mTxQueueItem!!.sensor!!.macAddress) == null) {
                                Log.w(
                                    TAG,
                                    " --- REMOVE (Sensor not found in array) --- , ${mTxQueueItem}"
                                )
                                continue
                            }
                        }
                    }

                    if (BuildConfig.DEBUG) if (mTxQueueItem != null) Log.i(
                        TAG,
                        " --- EXECUTE --- , $mTxQueueItem"
                    ) else Log.w(TAG, " --- EXECUTE --- , TxQueueItem= null")
                    // When the sensor's connectProfile.state is STATE_DISCONNECTED, only
                    // CloseGatt, Connect, ConnectOldGatt and Timer items are kept; any other item
                    // for that sensor is dropped.
                    if (mTxQueueItem?.sensor != null && mTxQueueItem!!.sensor!!.connectProfile.state == STATE_DISCONNECTED
                        && (mTxQueueItem?.type != TxQueueItemType.CloseGatt && mTxQueueItem?.type != TxQueueItemType.Connect && mTxQueueItem?.type != TxQueueItemType.ConnectOldGatt
                                && mTxQueueItem?.type != TxQueueItemType.Timer)
                    ) {
                        Log.w(
                            TAG,
                            "--- REMOVE TxQueueItem, STATE_DISCONNECTED, ---$mTxQueueItem"
                        )
                        continue
                    } else if ((mTxQueueItem?.type == TxQueueItemType.ReadRSSI || mTxQueueItem?.type == TxQueueItemType.ReadCharacteristic || mTxQueueItem?.type == TxQueueItemType.WriteCharacteristic) && mTxQueueItem?.sensor != null && mTxQueueItem!!.sensor!!.connectProfile.state != STATE_CONNECTED) {
                        Log.w(
                            TAG,
                            "--- REMOVE TxQueueItem, STATE != STATE_CONNECTED, ---$mTxQueueItem"
                        )
                        continue
                    } else {
                        // Each started item gets a 10 s watchdog by default. The Timer, ReadRSSI,
                        // Connect, ConnectOldGatt, CloseGatt and scan branches below replace it
                        // with their own delay.
                        txQueueProcessing = true
                        mHandlerTxQueue.postDelayed(txQueueTimeout, 10000)
                        when (mTxQueueItem!!.type) {
                            // Write, descriptor, discovery and read items keep the 10 s watchdog
                            // and normally end through their callback via filterInTxQueue.
                            TxQueueItemType.WriteCharacteristic -> writeDataToCharacteristic(
                                mTxQueueItem?.sensor?.connectProfile?.gatt,
                                mTxQueueItem?.characteristic, mTxQueueItem!!.dataToWrite
                            )
                            TxQueueItemType.WriteDescriptor -> setNotificationForCharacteristic(
                                mTxQueueItem!!.sensor!!.connectProfile.gatt,
                                mTxQueueItem!!.characteristic!!,
                                mTxQueueItem!!.dataToWrite,
                                mTxQueueItem!!.enabled
                            )
                            TxQueueItemType.DiscoverServices -> mTxQueueItem?.sensor?.connectProfile?.gatt?.discoverServices()
                            TxQueueItemType.ReadCharacteristic -> requestCharacteristicValue(
                                mTxQueueItem?.sensor?.connectProfile?.gatt,
                                mTxQueueItem?.characteristic
                            )
                            // A Timer item is a pause. It replaces the 10 s timeout with its own
                            // delay (100..10000 ms after clamping), and txQueueTimeout just moves on
                            // when it fires.
                            TxQueueItemType.Timer -> {
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, mTxQueueItem!!.timer.toLong())
                            }
                            TxQueueItemType.ReadRSSI -> {
                                // The RSSI item's timer field becomes its timeout; queueReadRSSI
                                // sets it to 2000 ms directly, so it is not clamped by
                                // queueSetTimer.
                                mTxQueueItem?.sensor?.connectProfile?.gatt?.readRemoteRssi()
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, mTxQueueItem!!.timer.toLong())
                            }
                            TxQueueItemType.Connect -> {
                                Log.i(TAG, "txQueue.size= " + txQueueList.size)
                                // With cleanQueue, every other queued item for the same sensor is
                                // removed before connecting. The 300 ms timeout then moves the
                                // queue on without waiting for the link, and cleanQueue also
                                // decides the auto argument passed to connect.
                                if (mTxQueueItem!!.cleanQueue) removeObjectEqualsInQueue(mTxQueueItem!!.sensor!!)
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, 300)
                                if (mTxQueueItem!!.cleanQueue) connect(mTxQueueItem?.sensor, true)
                                else connect(mTxQueueItem?.sensor, false)
                            }
                            TxQueueItemType.ConnectOldGatt -> {
                                Log.i(TAG, "txQueue.size= " + txQueueList.size)
                                if (mTxQueueItem!!.cleanQueue) removeObjectEqualsInQueue(mTxQueueItem!!.sensor!!)
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, 300)
                                // With Bluetooth on, a missing gatt or a false result from
                                // connect() on the existing gatt queues a close and a fresh
                                // cleaning Connect through reConnectQueue.
                                if (!isBluetoothDisabled()) if (!setStateConnectingOldGatt(
                                        mTxQueueItem!!.sensor!!
                                    )
                                ) {
                                    reConnectQueue(mTxQueueItem!!.sensor!!)
                                }
                            }
                            TxQueueItemType.CloseGatt -> {
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                // CloseGatt gets 300 ms before the next item. close() clears the
                                // gatt reference, so a later Connect builds a new object.
                                mHandlerTxQueue.postDelayed(txQueueTimeout, 300)
                                close(mTxQueueItem?.sensor)
                            }
                            TxQueueItemType.StartLeScanCallback -> {
                                // Starting and stopping the LE scan each hold the queue for a
                                // fixed 1 s before the next item.
                                mBluetoothAdapter!!.startLeScan(mTxQueueItem!!.leScanCallback)
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, 1000)
                            }
                            TxQueueItemType.StopLeScanCallback -> {
                                mBluetoothAdapter!!.stopLeScan(mTxQueueItem!!.leScanCallback)
                                mHandlerTxQueue.removeCallbacks(txQueueTimeout)
                                mHandlerTxQueue.postDelayed(txQueueTimeout, 1000)
                            }
                        }
                        // Only one item is started per call; the loop repeats only for dropped
                        // items.
                        break
                    }
                }
            } else {
                txQueueProcessing = false
                mTxQueueItem = null
                break
            }
        }
    }

    private val txQueueTimeout = Runnable {
        val th = Thread { processTxQueue_(false) }
        th.isDaemon = true
        synchronized(this@GattManager) {
            if (mTxQueueItem == null) return@synchronized
            when {
                mTxQueueItem!!.type == TxQueueItemType.Timer -> {
                    if (BuildConfig.DEBUG) Log.d(TAG, "--- HANDLER QUEUE --- $mTxQueueItem")
                    processTxQueue_(false)
                }
                mTxQueueItem!!.type == TxQueueItemType.Connect -> {
                    processTxQueue_(false)
                }
                mTxQueueItem!!.type == TxQueueItemType.ConnectOldGatt -> {
                    processTxQueue_(false)
                }
                mTxQueueItem!!.type == TxQueueItemType.CloseGatt -> {
                    processTxQueue_(false)
                }
                mTxQueueItem!!.type == TxQueueItemType.StartLeScanCallback -> {
                    processTxQueue_(false)
                }
                mTxQueueItem!!.type == TxQueueItemType.StopLeScanCallback -> {
                    processTxQueue_(false)
                }
                else -> {
                    // the retry count before the increment decides whether the item is handled again
                    if (mTxQueueItem!!.retry++ <= 5) if (mTxQueueItem!!.retry >= 4) {
                        reConnectQueue(mTxQueueItem!!.sensor!!)
                        if (BuildConfig.DEBUG) Log.e(
                            TAG,
                            "--- HANDLER QUEUE ---  ERROR >=3 count $mTxQueueItem"
                        )
                    } else {
                        txQueueList.add(mTxQueueItem!!)
                    }
                    processTxQueue_(false)
                }
            }
        }
    }

    /**
     * Reuses the existing BluetoothGatt by calling connect() on it. It returns false when there is
     * no gatt or connect() returns false, and the caller then queues a full reconnect.
     */
    private fun setStateConnectingOldGatt(sensor: BleDevice): Boolean {
        val state: Boolean
        Log.v(TAG, " -- START -- Trying to use an existing mBluetoothGatt for connection")
        state = sensor.connectProfile.gatt != null && sensor.connectProfile.gatt!!.connect()
        Log.v(TAG, " --  END  -- Trying to use an existing mBluetoothGatt for connection= $state")
        return state
    }

    fun writeDataToCharacteristic(
        gatt: BluetoothGatt?,
        ch: BluetoothGattCharacteristic?,
        dataToWrite: ByteArray?
    ) {
        // Puts the bytes on the characteristic and starts the write. Completion arrives in
        // onCharacteristicWrite, or the item's 10 s watchdog fires.
        if (isBluetoothDisabled()) return
        if (gatt == null || ch == null) return
        ch.setValue(dataToWrite)
        gatt.writeCharacteristic(ch)
    }

    fun setNotificationForCharacteristic(
        gatt: BluetoothGatt?,
        ch: BluetoothGattCharacteristic,
        bluetoothGattDescriptorValue: ByteArray,
        enabled: Boolean
    ) {
        var rez = false
        if (isBluetoothDisabled()) return
        if (gatt == null) return
        // Two steps: setCharacteristicNotification turns on local delivery of changes, then the
        // Client Characteristic Configuration descriptor is written on the device. When the
        // descriptor is absent only the local step happens and no onDescriptorWrite follows, so
        // the item ends through its watchdog or a changed value.
        rez = gatt.setCharacteristicNotification(ch, enabled)
        if (!rez) {
            Log.e(TAG, "Seting proper notification status for characteristic failed!")
        }
        // Client Characteristic Configuration descriptor
        val descriptor: BluetoothGattDescriptor? =
            ch.getDescriptor(PartGatt.UUID_CLIENT_CHARACTERISTIC_CONFIG)
        if (descriptor != null) {
            // With enabled false the given bytes are ignored and DISABLE_NOTIFICATION_VALUE is
            // written instead.
            val descriptorValue =
                if (enabled) bluetoothGattDescriptorValue else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            descriptor.setValue(descriptorValue)
            gatt.writeDescriptor(descriptor)
        }
    }

    fun requestCharacteristicValue(
        gatt: BluetoothGatt?,
        ch: BluetoothGattCharacteristic?
    ) {
        // Starts a read; the value arrives in onCharacteristicRead and is decoded by setValue.
        if (isBluetoothDisabled()) return
        if (gatt != null) {
            gatt.readCharacteristic(ch)
        }
    }

    fun reConnectQueue(sensor: BleDevice) {
        // Queues a full reconnect. When a gatt exists, a CloseGatt first clears all pending items
        // for the sensor; a cleaning Connect follows, and each step sits behind a 100 ms Timer. No
        // Connect is queued while Bluetooth is off.
        if (sensor.connectProfile.gatt != null) queueSetCloseGatt(sensor, true)
        if (!isBluetoothDisabled()) queueSetConnect(sensor, true)
    }

    @Synchronized
    private fun addToTxQueue(txQueueItem: TxQueueItem) {
        // The index wraps within 0..255: with the counter starting at 0, the 256th item gets 255
        // and the 257th gets 256 and 0xff = 0.
        txQueueItem.index = indexTxQueueItem++ and 0xff
        if (BuildConfig.DEBUG) Log.v(
            TAG,
            " --- ADD QUEUE(" + txQueueList.size + "), " + txQueueItem
        )
        txQueueList.add(txQueueItem)
        // Dispatch runs on a short-lived daemon thread after 20 ms. This method holds the monitor,
        // so that thread can dispatch only after the caller returns, and with init = true it
        // leaves an item in flight alone.
        val myThread = Thread {
            try {
                Thread.sleep(20)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            processTxQueue_(true)
        }
        myThread.isDaemon = true
        myThread.start()
    }

    fun queueSetTimer(sens: BleDevice, timer: Int) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.Timer
        txQueueItem.timer = timer

        // The delay is clamped to 100..10000 ms: 50 becomes 100, 20000 becomes 10000, and 3000
        // stays as it is.
        if (txQueueItem.timer < 100) txQueueItem.timer = 100
        else if (txQueueItem.timer > 10000) txQueueItem.timer = 10000

        addToTxQueue(txQueueItem)
    }

    fun queueSetConnect(sens: BleDevice, cleanQueue: Boolean) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.Connect
        txQueueItem.cleanQueue = cleanQueue
        // The address must have 17 characters, the length of six colon-separated hex pairs. An
        // empty or wrong-length address is logged and nothing is queued, not even the Timer.
        if (sens.macAddress == "" || sens.macAddress.length != 17) {
            Log.e(TAG, "queueSetConnect() Adress= ERROR, str= ${sens.macAddress}")
        } else {
            queueSetTimer(sens, 100)
            addToTxQueue(txQueueItem)
        }
    }

    /**
     * Always marked cleanQueue, so dispatch removes the sensor's other pending items; unlike
     * queueSetConnect there is no address check.
     */
    fun queueSetConnectOldGatt(sens: BleDevice) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.ConnectOldGatt
        txQueueItem.cleanQueue = true
        queueSetTimer(sens, 100)
        addToTxQueue(txQueueItem)
    }

    @Synchronized
    private fun removeObjectEqualsInQueue(sensor: BleDevice?) {
        // Walks from the tail down to index 0, so removeAt does not shift entries that are not yet
        // checked. With 3 entries it tests 2, 1 and 0 and stops when i-- sees 0; an empty list
        // skips the loop. The item in flight is not in the list and is left alone.
        var i = txQueueList.size - 1
        if (i >= 0) do {
            if (txQueueList[i].sensor != null && txQueueList[i].sensor == sensor) {
                Log.w(TAG, "Queue REMOVEOBJECT!, mTxQueueItem.sensor= " + txQueueList[i])
                txQueueList.removeAt(i)
            }
        } while (i-- > 0)
    }

    fun queueSetCloseGatt(sens: BleDevice, cleanQueue: Boolean) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.CloseGatt
        txQueueItem.cleanQueue = cleanQueue
        // Clearing happens before the Timer and CloseGatt are appended, so the close becomes the
        // sensor's next operation.
        if (cleanQueue) removeObjectEqualsInQueue(sens)
        queueSetTimer(sens, 100)
        addToTxQueue(txQueueItem)
    }

    fun queueSetDiscover(sens: BleDevice) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.DiscoverServices
        // Discovery sits between a 100 ms pause before it and a 3000 ms pause after it. That pause
        // runs before the items the discovery callback appends.
        queueSetTimer(sens, 100)
        addToTxQueue(txQueueItem)
        queueSetTimer(sens, 3000)
    }

    fun queueReadRSSI(sens: BleDevice) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.type = TxQueueItemType.ReadRSSI
        txQueueItem.timer = 2000
        queueSetTimer(sens, 100)
        addToTxQueue(txQueueItem)
    }

    fun queueSetNotificationForCharacteristic(
        sens: BleDevice,
        ch: BluetoothGattCharacteristic?,
        dataToWrite: ByteArray?,
        enabled: Boolean
    ) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.characteristic = ch
        txQueueItem.enabled = enabled
        // dataToWrite must not be null: the non-null assertion throws here, before anything is
        // queued. A 3000 ms Timer precedes the descriptor write.
        txQueueItem.dataToWrite = dataToWrite!!
        txQueueItem.type = TxQueueItemType.WriteDescriptor

        queueSetTimer(sens, 3000)

        addToTxQueue(txQueueItem)
    }

    fun queueWriteDataToCharacteristic(
        sens: BleDevice,
        ch: BluetoothGattCharacteristic?,
        dataToWrite: ByteArray?
    ) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.characteristic = ch
        // Same null rule as for descriptor writes; the write waits behind a 3000 ms Timer.
        txQueueItem.dataToWrite = dataToWrite!!
        txQueueItem.type = TxQueueItemType.WriteCharacteristic
        queueSetTimer(sens, 3000)
        addToTxQueue(txQueueItem)
    }

    fun queueRequestCharacteristicValue(
        sens: BleDevice,
        ch: BluetoothGattCharacteristic?
    ) {
        val txQueueItem = TxQueueItem()
        txQueueItem.sensor = sens
        txQueueItem.characteristic = ch
        txQueueItem.type = TxQueueItemType.ReadCharacteristic
        // A read waits behind a 500 ms Timer.
        queueSetTimer(sens, 500)
        addToTxQueue(txQueueItem)
    }

    //=============================== Get ====================================================
    fun readUuidCharacteristic(
        gatt: BluetoothGatt?, uuidService: UUID,
        uuidCharacteristic: UUID
    ): Boolean {
        // Returns false when the characteristic is not found or when no attached sensor in
        // Current.objectList has this gatt's address. With the queue, true means the read was
        // queued; the value shows up later through setValue.
        var rez = false
        val characteristic =
            PartGatt.getGattCharacteristic(gatt, uuidService, uuidCharacteristic, "readUuidCharacteristic")
                ?: return rez

        if (useTxQueue) {
            Log.i(
                TAG, " characteristic= ${BleUtil.getUidStringMost16Bits(characteristic)}  servic= ${BleUtil.getUidStringMost16Bits(
                    characteristic.service
                )}  getService().getType()= ${characteristic.service.type}  Permissions()= ${characteristic.getPermissions()}   getInstanceId()=${characteristic.getInstanceId()}"
            )
            val sensor =
                Current.objectList.find { it.isAttached && gatt?.device?.address == it.macAddress }
            if(sensor == null) return false
            queueRequestCharacteristicValue(sensor, characteristic)
            return true
        } else {
            rez = gatt!!.readCharacteristic(characteristic)
            Log.i(
                TAG,
                "Read characteristic= ${BleUtil.getUidStringMost16Bits(uuidCharacteristic)}   status=$rez"
            )
            return rez
        }
    }


    //=========== характеристики

    //=============================== Set ====================================================
    fun writeUuidCharacteristic(
        gatt: BluetoothGatt, value: ByteArray?, uuidService: UUID,
        uuidCharacteristic: UUID
    ): Boolean {
        // Same contract as readUuidCharacteristic: with the queue, true means the write was
        // queued, not completed.
        var rez = false
        val characteristic =
            PartGatt.getGattCharacteristic(gatt, uuidService, uuidCharacteristic, "writeUuidCharacteristic")
                ?: return rez

        if (useTxQueue) {
            val sensor = Current.objectList.find { it.isAttached && gatt.device?.address == it.macAddress }
            if(sensor == null) return false
            queueWriteDataToCharacteristic(sensor, characteristic, value)
            return true
        } else {
            characteristic.setValue(value)
            rez = gatt.writeCharacteristic(characteristic)
            Log.i(
                TAG,
                "Write characteristic= ${BleUtil.getUidStringMost16Bits(uuidCharacteristic)}   status=$rez"
            )
            return rez
        }
    }

    //=========== дескрипторы

    fun writeUuidDescriptor(
        gatt: BluetoothGatt, bluetoothGattDescriptorValue: ByteArray,
        uuidService: UUID, uuidCharacteristic: UUID, uuidDescriptor: UUID,
        enabled: Boolean
    ): Boolean {
        // An attached sensor is required even for the direct path. With the queue the descriptor
        // is not looked up here; setNotificationForCharacteristic does that when the item is
        // dispatched.
        var rez = false
        val characteristic =
            PartGatt.getGattCharacteristic(gatt, uuidService, uuidCharacteristic, "writeUuidDescriptor")
                ?: return rez

        val sensor = Current.objectList.find { it.isAttached && gatt.device?.address == it.macAddress }
        if(sensor == null) return false

        if (useTxQueue) {
            queueSetNotificationForCharacteristic(sensor, characteristic, bluetoothGattDescriptorValue, enabled)
            return true
        } else {
            val descriptor = characteristic.getDescriptor(uuidDescriptor)
            if (descriptor == null) {
                Log.e(TAG, "writeUuidDescriptor> Not found descriptor= $uuidDescriptor")
                return rez
            }
            rez = gatt.setCharacteristicNotification(characteristic, enabled)
            val descriptorValue =
                if (enabled) bluetoothGattDescriptorValue else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            descriptor.setValue(descriptorValue)
            rez = gatt.writeDescriptor(descriptor)
            Log.i(TAG, "writeUuidDescriptor= $uuidCharacteristic   status=$rez")
            return rez
        }
    }

    //////////////////////////////////---------- Действия в устройстве ----------------------------

    fun switchOffSensor(gatt: BluetoothGatt?) {
        // Queues the single byte 1 for the shutdown characteristic in the sensor's own service; a
        // null gatt is only logged.
        if (gatt == null) {
            Log.e(TAG, "switch off: null gatt object")
            return
        }
        writeUuidCharacteristic(
            gatt,
            byteArrayOf(1),
            PartGatt.UUID_GARVIMEX_SERVICE,
            PartGatt.UUID_GARVIMEX_SHUTDOWN
        )
    }

    fun resetMeasurement(sensor: BleDevice, init: Boolean) {
        // Outside medical mode only the temperature min/max are reset, and nothing is written to
        // the device.
        if (!sensor.isMedicalMode) {
            sensor.connectProfile.resetMinMaxValueTemperature()
            return
        }
        // In medical mode min/max are reset only when init is true. With init false the device
        // writes still happen but the local values are kept.
        if (!init) {
            Log.e(
                TAG,
                " \n ========== setNextCurrenDataLong() ++ инициируем начала новой записи медицинской и отключение через 15 минут"
            )
        } else {
            sensor.connectProfile.resetMinMaxValueTemperature()
        }
        // Queues three steps in order: byte 1 to the reset-flag characteristic, then indications
        // on the characteristic decoded as predicted temperature and on the temperature
        // measurement. The sensor's gatt must be non-null, or the non-null assertion throws.
        writeUuidCharacteristic(
            gatt = sensor.connectProfile.gatt!!,
            value = byteArrayOf(1),
            uuidService = PartGatt.UUID_GARVIMEX_SERVICE,
            uuidCharacteristic = PartGatt.UUID_GARVIMEX_RESET_MEAS_FLAG
        )
        // Enable Indication FOR TEMP
        writeUuidDescriptor(
            gatt = sensor.connectProfile.gatt!!,
            bluetoothGattDescriptorValue = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE,
            uuidService = PartGatt.UUID_GARVIMEX_SERVICE,
            uuidCharacteristic = PartGatt.UUID_GARVIMEX_TEMP,
            uuidDescriptor = PartGatt.UUID_CLIENT_CHARACTERISTIC_CONFIG,
            enabled = true
        )
        // Enable Indication
        writeUuidDescriptor(
            gatt = sensor.connectProfile.gatt!!,
            bluetoothGattDescriptorValue = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE,
            uuidService = PartGatt.UUID_HEALTH_THERMOMETER,
            uuidCharacteristic = PartGatt.UUID_TEMPERATURE_MEASUREMENT,
            uuidDescriptor = PartGatt.UUID_CLIENT_CHARACTERISTIC_CONFIG,
            enabled = true
        )
    }

    /**
     * Fixed at true, so the read and write helpers above go through the queue and report success
     * once an item is queued.
     */
    private val useTxQueue = true


    // on Characteristic Read Information services
    fun onCharacteristicRead(connectProfile: ConnectProfile) {
        // flagRead makes this run once per profile. Each device-information field that is still
        // empty gets a read. With the queue all of them are queued in one call and flagRead is set
        // right away, so a read that fails later is not requested again by this method. Without
        // the queue the method returns after one read, leaving flagRead false so the next call
        // reads the next empty field.
        if (connectProfile.flagRead) return
        Log.w(TAG, "SetRead: onCharacteristicRead Maker ---")
        if (connectProfile.softwareRevision == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_SOFTWARE_REVISION_STRING
            )
            if (!useTxQueue) return
        }
        if (connectProfile.firmwareRevision == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_FIRMWARE_REVISION_STRING
            )
            if (!useTxQueue) return
        }
        if (connectProfile.hardwareRevision == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_HARDWARE_REVISION_STRING
            )
            if (!useTxQueue) return
        }
        if (connectProfile.serialNumber == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_SERIAL_NUMBER_STRING
            )
            if (!useTxQueue) return
        }
        if (connectProfile.modelNumber == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_MODEL_NUMBER_STRING
            )
            if (!useTxQueue) return
        }
        if (connectProfile.manufacturerName == "") {
            readUuidCharacteristic(
                connectProfile.gatt,
                PartGatt.UUID_DEVICE_INFORMATION_SERVICE,
                PartGatt.UUID_MANUFACTURER_NAME_STRING
            )
            if (!useTxQueue) return
        }
        connectProfile.flagRead = true
    }
}
