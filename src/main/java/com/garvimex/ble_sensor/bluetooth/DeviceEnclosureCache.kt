/*
 * Stores the enclosure seen in each sensor's BLE advertisements and looks it up again later.
 * observe decodes the enclosure from the service payload and pairs it with the manufacturer-data
 * identity through one shared DeviceEnclosureObservations. It then stores the enum name in private
 * preferences under an address:model:serial key. read rebuilds that same key from a BleDevice, so
 * both paths must uppercase the address and format the serial the same way.
 */
package com.garvimex.ble_sensor.bluetooth

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences
import android.os.ParcelUuid
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garvimex.ble_sensor.model.BleDevice
import java.util.Locale

object DeviceEnclosureCache {
    val serviceUuid = ParcelUuid.fromString("00002100-0000-1000-8000-00805f9b34fb")

    private val observations = DeviceEnclosureObservations()
    private val updates = MutableLiveData<Unit>()

    val changes: LiveData<Unit> = updates

    /**
     * When the platform parser returns no data for this UUID, the service data is extracted from
     * the raw advertisement bytes instead.
     */
    fun serviceData(record: ScanRecord): ByteArray? =
        record.getServiceData(serviceUuid)
            ?: record.bytes?.let(DeviceEnclosureAdvertisement::serviceDataFromRaw)

    fun observe(
        context: Context,
        result: ScanResult,
        payload: ByteArray?,
    ) {
        val record = result.scanRecord ?: return
        // Manufacturer-specific data that carries the sensor identity
        val manufacturer = record.getManufacturerSpecificData(43680)
        val reading = DeviceEnclosureAdvertisement.decode(payload)
        val address = result.device.address.uppercase(Locale.ROOT)
        // Scan timestamps are nanoseconds since boot, so dividing by a million gives milliseconds
        // on the same clock as elapsedRealtime and the two can be compared as ages.
        val match = observations.observe(
            address = address,
            manufacturer = manufacturer,
            enclosure = reading,
            seenAt = result.timestampNanos / 1_000_000,
            now = SystemClock.elapsedRealtime(),
        ) ?: return

        val key = key(address, match.identity.model, match.identity.serial)
        val prefs = prefs(context)
        // Skipping an unchanged value avoids a preferences write and keeps repeated advertisements
        // from firing changes.
        if (prefs.getString(key, null) == match.enclosure.name) return
        prefs.edit().putString(key, match.enclosure.name).apply()
        Log.d("DeviceEnclosure", "${match.identity.model}: ${match.enclosure.name}")
        // postValue can be called from any thread, unlike setValue.
        updates.postValue(Unit)
    }

    fun read(context: Context, device: BleDevice): DeviceEnclosure? {
        if (device.macAddress.isBlank() || device.deviceName.isBlank()) return null
        // A non-numeric serial returns null because no stored key could match it, and a blank one
        // maps to 0.
        val serial = when {
            // Serial used by devices that have none assigned
            device.hasUnassignedSerial() -> 4294967295L
            device.sn.isBlank() -> 0L
            else -> device.sn.trim().toLongOrNull() ?: return null
        }
        val model = DeviceEnclosureAdvertisement.model(device.deviceName)
        // firstOrNull is used instead of valueOf, so a stored name with no matching enum entry
        // gives null rather than throwing.
        return prefs(context)
            .getString(key(device.macAddress.uppercase(Locale.ROOT), model, serial), null)
            ?.let { name -> DeviceEnclosure.entries.firstOrNull { it.name == name } }
    }

    private fun key(address: String, model: String, serial: Long): String =
        "$address:$model:$serial"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("device-enclosures", Context.MODE_PRIVATE)
}
