/*
 * Starts and stops Bluetooth LE scans for three kinds of advertisements, each with its own filter,
 * settings and callback. Each start method wraps the caller's success and failure lambdas in a
 * ScanCallback, stores it in a field and starts the scan on the adapter's current scanner.
 * stopDeviceScan then stops the scans through those stored callbacks. While Bluetooth is off the
 * scanner is null, so starts and stops do nothing and no lambda is called.
 */
package com.garvimex.ble_sensor.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Current

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BleClient @Inject constructor(
) {


    /**
     * The scanner is read from the adapter at each use: bluetoothLeScanner is null while Bluetooth
     * is off, so none is kept from the singleton's construction and no scan starts then.
     */
    private val scanner: BluetoothLeScanner?
        get() {
            val bluetoothManager =
                MainApp.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter.bluetoothLeScanner
        }

    /**
     * Each start method overwrites its field, so stopDeviceScan can stop only the latest scan of
     * each kind; stop before starting the same kind again.
     */
    private lateinit var deviceScanCallback: ScanCallback
    private lateinit var deviceScanCallback2: ScanCallback
    private lateinit var deviceScanCallback3: ScanCallback
    private lateinit var scanCallback: ScanCallback

    private val filterList: MutableList<ScanFilter> = mutableListOf()
    /**
     * Matches advertisements carrying manufacturer-specific data under this company id.
     */
    private val scanFilterGarvimex =
        ScanFilter.Builder().setManufacturerData(0xAAA0, ByteArray(0)).build()
    private val scanFilterHarlashkin =
        ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(GarvimexProfile.HEALTH_THERMOMETER_SERVICE)).build()

    private val scanFilter3 =
        ScanFilter.Builder().setManufacturerData(0x01FE, ByteArray(0)).build()


    private val scanDefault =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build()

    /**
     * Sticky matching with the most advertisements per filter, so the controller reports a device
     * only after stronger and repeated sightings; used by the second and third scans.
     */
    private val scanSticky =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setMatchMode(ScanSettings.MATCH_MODE_STICKY).setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build()


    @SuppressLint("MissingPermission")
    private fun setFilter() {
        filterList.clear()
        for (dev in Current.objectList) {
            filterList.add(
                ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(GarvimexProfile.HEALTH_THERMOMETER_SERVICE)).setDeviceAddress(dev.macAddress).build()
            )
        }
    }

    /**
     * Forwards each result to onSuccess and each error code to onFailed, adding no filtering or
     * state.
     */
    private fun scanCallback(onSuccess: (ScanResult) -> Unit, onFailed: (Int) -> Unit): ScanCallback {
        return object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                onSuccess.invoke(result)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                onFailed.invoke(errorCode)
            }
        }
    }

    /**
     * Callers must hold the Bluetooth scan permission before any start or stop; the annotation
     * only silences the lint check.
     */
    @SuppressLint("MissingPermission")
    fun startDeviceScan(
        onSuccess: (ScanResult) -> Unit,
        onFailed: (Int) -> Unit
    ) {
        deviceScanCallback = scanCallback(onSuccess, onFailed)

        // Finds devices advertising the health thermometer service, reporting every matching
        // advertisement.
        scanner?.startScan(listOf(scanFilterHarlashkin), scanDefault, deviceScanCallback)
    }

    @SuppressLint("MissingPermission")
    fun startDeviceScan2(
        onSuccess: (ScanResult) -> Unit,
        onFailed: (Int) -> Unit
    ) {
        deviceScanCallback2 = scanCallback(onSuccess, onFailed)
        scanner?.startScan(listOf(scanFilterGarvimex), scanSticky, deviceScanCallback2)
    }

    @SuppressLint("MissingPermission")
    fun startDeviceScan3(
        onSuccess: (ScanResult) -> Unit,
        onFailed: (Int) -> Unit
    ) {
        deviceScanCallback3 = scanCallback(onSuccess, onFailed)
        scanner?.startScan(listOf(scanFilter3), scanSticky, deviceScanCallback3)
    }

    /**
     * With Bluetooth on, calling this before both startDeviceScan and startDeviceScan2 have run
     * throws UninitializedPropertyAccessException, since only the third callback is checked with
     * isInitialized.
     */
    @SuppressLint("MissingPermission")
    fun stopDeviceScan() {
        scanner?.stopScan(deviceScanCallback)
        scanner?.stopScan(deviceScanCallback2)
        if (::deviceScanCallback3.isInitialized) {
            scanner?.stopScan(deviceScanCallback3)
        }
    }


}
