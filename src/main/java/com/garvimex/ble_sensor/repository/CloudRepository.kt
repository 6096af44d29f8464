/*
 * Builds text payloads of current sensor readings and sends them to the cloud API through
 * ApiServiceImp, which also supplies session keys. Both builders read Current.objectList through
 * the same filter chain, and createStringValue turns each kept device into one space-separated
 * line. passValuesToCloud posts one body with Settings credentials followed by one line per
 * device. createBody fills requestBodies with one body per device. Both public flows make their
 * call on Dispatchers.IO on every collection.
 */
package com.garvimex.ble_sensor.repository

import android.util.Log
import com.google.gson.JsonObject
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.network.ApiServiceImp
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class CloudRepository @Inject constructor(private val apiServiceImp: ApiServiceImp) {

    /**
     * createBody clears this and refills it, one newline-terminated device line per entry.
     */
    val requestBodies = mutableListOf<String>()

    /**
     * Cold flow: the API call runs anew on each collection and emits one JsonObject.
     */
    fun getSessionKey(login: String, password: String): Flow<JsonObject> = flow {
        val key = apiServiceImp.getSessionKey(login, password)
        emit(key)
    }.flowOn(Dispatchers.IO)

    private fun createRequestBody(): String {
        val requestBuilder = StringBuilder()
        // Layout is a login line, then a password line, then one line per kept device, each ending
        // in a newline.
        requestBuilder.append(Settings.objectLogin).append("\n")
        requestBuilder.append(Settings.objectPassword).append("\n")
        // A device is sent only if it is attached and cloud-enabled, has a non-blank cloudSN and
        // values that are not outdated, and all three check methods return false.
        Current.objectList
            .filter { value -> value.isAttached }
            .filter { value -> value.cloudEnable }
            .filter{ value -> value.cloudSN.isNotEmpty() && value.cloudSN.isNotBlank()}
            .filter{ value -> value.isValuesOutdated.not() }
            .filter{ value -> value.checkByFirstTime().not()}
            .filter { value -> value.checkInvalidName().not() }
            .filter { value -> value.checkStackSize().not() }
            .forEach {
                requestBuilder.append(createStringValue(it)).append("\n")
            }
        return requestBuilder.toString()
    }

    private fun createBody() {
        requestBodies.clear()
        Current.objectList
            .filter { value -> value.isAttached }
            .filter { value -> value.cloudEnable }
            .filter{ value -> value.cloudSN.isNotEmpty() && value.cloudSN.isNotBlank()}
            .filter{ value -> value.isValuesOutdated.not() }
            .filter{ value -> value.checkByFirstTime().not()}
            .filter { value -> value.checkInvalidName().not() }
            .filter { value -> value.checkStackSize().not() }
            .forEach {
                val requestBuilder = StringBuilder()
                requestBuilder.append(createStringValue(it)).append("\n")

                requestBodies.add(requestBuilder.toString())
            }
    }

    /**
     * Produces "R3 0 0 rssi battery unixSeconds devType sn-or-dash cloudSN" followed by one
     * "n:type:value:0" group per channel.
     */
    private fun createStringValue(device: BleDevice): String {
        val requestStr = StringBuilder()
        // R3
        requestStr.append("R3").append(" ")
        requestStr.append("0").append(" ")
        requestStr.append("0").append(" ")
        // Rssi
        requestStr.append( if (device.rssi.toString().isNotBlank()) device.rssi else "0").append(" ")
        // Battery
        requestStr.append( if (device.battery.toString().isNotBlank()) device.battery else "0").append(" ")
        // Time
        requestStr.append( System.currentTimeMillis()/1000).append(" ")
        // Device Type
        requestStr.append(device.cloudProfile.cloudDevType).append(" ")
        // MAC ADDRESS
        requestStr.append("${if (device.sn.isNotEmpty() && !device.sn.isBlank()) device.sn else "-"}").append(" ")
        // Cloud serial number without spaces and line breaks
        requestStr.append("${device.cloudSN.replace(" ", "").replace("\n", "")}").append(" ")
        // Devices transmitter params
        val sensorsNum =  if (device.deviceName == "WS55HTCPm") 6 else device.sensorsNum
        // WS55HTCPm is always given six channels, whatever its sensorsNum.
        for (index in 0 until sensorsNum) {

            requestStr.append("${index + 1}").append(":")
            requestStr.append(device.cloudProfile.getCloudDevChannelType(index)).append(":")

            // The index picks the reading: sensorsNum 2 with temp t and rh h gives "1:type:t:0
            // 2:type:h:0"; indexes past 5 send 0.
            when (index) {
                0 -> requestStr.append(device.temp)
                1 -> requestStr.append(device.rh)
                2 -> requestStr.append(device.co2)
                3 -> requestStr.append(device.pm1)
                4 -> requestStr.append(device.pm2_5)
                5 -> requestStr.append(device.pm10)
                else -> requestStr.append("0")
            }

            requestStr.append(":0").append(" ")
        }
        // Removes the trailing space left by the last group.
        val finalString = requestStr.dropLast(1).toString()
        Log.d("CLOUD_SEND", "Device: ${device.deviceName} | MAC: ${device.sn}")
        Log.d("CLOUD_SEND", "Payload: >>>$finalString<<<")
        return finalString
    }

    /**
     * The body is built at collection time from the current device list, and API failures reach
     * the collector.
     */
    fun passValuesToCloud(): Flow<Unit> = flow {
        val body = createRequestBody()
        apiServiceImp.passValues(body)
        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
