/*
 * Common part of the GATT peer stand-ins (NvsLoggerPeer, ThermometerPeer: devices the app connects to, not
 * rebuilt). Robolectric's BluetoothGatt shadow fires nothing by itself: this peer, on each connectGatt to its
 * address, adds its services, allows their notifications, accepts the link, and relays every callback to the
 * app on the main looper (as a phone does, not nested in the app's call). Writes go through the peer first,
 * which answers with a GATT status; notifications and indications come from the peer.
 */
package com.garvimex.ble_sensor.host

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.UUID

abstract class GattPeer(val sensor: SensorAir.Sensor) {
    protected val main = Handler(Looper.getMainLooper())

    /** The latest connection the app opened to this peer (null before the first). */
    @Volatile var gatt: BluetoothGatt? = null
        private set
    @Volatile var connected = false
        private set
    /** Off: connection attempts get no answer (out of range or switched off). */
    @Volatile var acceptConnections = true
    /** What the app did, in order: "write <uuid> <hex> -> <status>", "cccd <uuid> <hex>", "connect", ... */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val subscribed = Collections.synchronizedSet(mutableSetOf<UUID>())
    private var chars = mapOf<UUID, BluetoothGattCharacteristic>()
    @Volatile private var nextWriteStatus: Int? = null
    @Volatile private var nextLinkStatus: Int? = null

    /** The services this device offers (built afresh for each connection). */
    protected abstract fun buildServices(): List<BluetoothGattService>

    /** The value a read of this characteristic returns now (null: not readable). */
    protected abstract fun readValue(uuid: UUID): ByteArray?

    /** Handles the app's write; returns the GATT status the app gets (0 = success). */
    protected abstract fun onWrite(uuid: UUID, value: ByteArray): Int

    /** After the write's answer is posted to the app (follow-ups posted here arrive after it). */
    protected open fun afterWrite(uuid: UUID, value: ByteArray, status: Int) {}

    /** Notifications/indications for uuid were switched on or off by the app. */
    protected open fun onSubscribed(uuid: UUID, on: Boolean) {}

    protected open fun onLinkUp() {}
    protected open fun onLinkDown() {}

    /** Starts answering connections to sensor.mac. */
    fun attach(): GattPeer {
        val adapter = (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)
                as BluetoothManager).adapter
        shadowOf(adapter.getRemoteDevice(sensor.mac)).setGattConnectionInterceptor { g -> onNewGatt(g) }
        return this
    }

    /** The status of the app's next write is replaced by this one (e.g. 133 for a broken link). */
    fun failNextWrite(status: Int) {
        nextWriteStatus = status
    }

    /** The device drops the link: the app gets onConnectionStateChange(status, DISCONNECTED) (8: link lost). */
    fun dropLink(status: Int = 8) {
        val g = gatt ?: return
        nextLinkStatus = status
        shadowOf(g).notifyDisconnection(sensor.mac)
    }

    fun isSubscribed(uuid: UUID) = uuid in subscribed

    protected fun characteristic(uuid: UUID): BluetoothGattCharacteristic? = chars[uuid]

    /** Sends a notification (or indication) of value if the app switched them on for uuid. */
    protected fun notifyApp(uuid: UUID, value: ByteArray, delayMs: Long = 0) {
        val g = gatt ?: return
        val ch = chars[uuid] ?: return
        if (!connected || uuid !in subscribed) return
        main.postDelayed({
            if (connected && gatt === g && !shadowOf(g).isClosed) {
                val app = (shadowOf(g).gattCallback as? Relay)?.app ?: return@postDelayed
                ch.value = value
                app.onCharacteristicChanged(g, ch, value)
            }
        }, delayMs)
    }

    /** Puts the current readable values into the characteristics (a read returns ch.value). */
    @Synchronized
    protected fun refreshReadables() {
        for ((uuid, ch) in chars) {
            if (ch.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) readValue(uuid)?.let { ch.value = it }
        }
    }

    private fun onNewGatt(g: BluetoothGatt) {
        val sg = shadowOf(g)
        val services = buildServices()
        val map = mutableMapOf<UUID, BluetoothGattCharacteristic>()
        for (svc in services) {
            sg.addDiscoverableService(svc)
            for (ch in svc.characteristics) {
                map[ch.uuid] = ch
                val p = ch.properties
                if (p and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    sg.allowCharacteristicNotification(ch)
                }
            }
        }
        synchronized(this) {
            chars = map
            subscribed.clear()
            gatt = g
            connected = false
        }
        refreshReadables()
        sg.gattCallback = Relay(g, sg.gattCallback)
        log += "connect"
        if (acceptConnections && sensor.poweredOn) main.post { sg.notifyConnection(sensor.mac) }
        else {
            // No answer: a phone gives up on a direct connection after about 30 s with status 133.
            val app = (sg.gattCallback as Relay).app
            main.postDelayed({
                if (gatt === g && !connected && !sg.isClosed) app.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED)
            }, 30_000)
        }
    }

    private fun post(r: () -> Unit) {
        main.post(r)
    }

    /** Stands between the shadow and the app's callback. */
    inner class Relay(private val g: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A device that is off or out of range never answers a (re)connect.
                if (!acceptConnections || !sensor.poweredOn) return
                if (this@GattPeer.gatt === g) {
                    connected = true
                    onLinkUp()
                }
            } else if (this@GattPeer.gatt === g && connected) {
                connected = false
                subscribed.clear()
                onLinkDown()
            }
            val st = if (newState == BluetoothProfile.STATE_DISCONNECTED) nextLinkStatus?.also { nextLinkStatus = null } ?: status else status
            log += "state $newState status $st"
            post { app.onConnectionStateChange(gatt, st, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            post { app.onServicesDiscovered(gatt, status) }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value?.copyOf() ?: ByteArray(0)
            var st = synchronized(this@GattPeer) { onWrite(characteristic.uuid, value) }
            nextWriteStatus?.let { st = it; nextWriteStatus = null }
            log += "write ${characteristic.uuid} ${hex(value)} -> $st"
            refreshReadables()
            post { app.onCharacteristicWrite(gatt, characteristic, st) }
            afterWrite(characteristic.uuid, value, st)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            log += "read ${characteristic.uuid} ${hex(value)}"
            post { app.onCharacteristicRead(gatt, characteristic, value, status) }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value ?: ByteArray(0)
            log += "read ${characteristic.uuid} ${hex(value)}"
            post { app.onCharacteristicRead(gatt, characteristic, value, status) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            val value = descriptor.value?.copyOf() ?: ByteArray(0)
            val uuid = descriptor.characteristic.uuid
            val on = value.isNotEmpty() && value[0].toInt() != 0
            log += "cccd $uuid ${hex(value)}"
            if (on) subscribed += uuid else subscribed -= uuid
            post { app.onDescriptorWrite(gatt, descriptor, status) }
            onSubscribed(uuid, on)
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
            post { app.onDescriptorRead(gatt, descriptor, status, value) }
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            post { app.onReadRemoteRssi(gatt, sensor.rssi, status) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            post { app.onMtuChanged(gatt, mtu, status) }
        }
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun uuid16(x: Int): UUID = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", x))

        fun hex(b: ByteArray) = b.joinToString(" ") { "%02x".format(it) }

        fun service(uuid: UUID, vararg chars: BluetoothGattCharacteristic): BluetoothGattService {
            val svc = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            chars.forEach { svc.addCharacteristic(it) }
            return svc
        }

        /** A characteristic; one that notifies or indicates gets its CCCD. */
        fun char(uuid: UUID, properties: Int): BluetoothGattCharacteristic {
            val perms = BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
            val ch = BluetoothGattCharacteristic(uuid, properties, perms)
            if (properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                ch.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
            }
            return ch
        }

        const val READ = BluetoothGattCharacteristic.PROPERTY_READ
        const val WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE
        const val NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY
        const val INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE

        fun u16(v: Int) = byteArrayOf((v and 0xFF).toByte(), ((v shr 8) and 0xFF).toByte())
        fun u16(b: ByteArray, i: Int = 0) = if (b.size >= i + 2) (b[i].toInt() and 0xFF) or ((b[i + 1].toInt() and 0xFF) shl 8) else -1
    }
}
