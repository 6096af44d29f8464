package com.garvimex.ble_sensor.host

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** A zone as the app keeps it once a sensor of this model is attached (test set-up). */
fun zone(id: Long, name: String, mac: String, model: String) = BleDevice(name).apply {
    this.id = id; macAddress = mac; deviceName = model; isAttached = true; isAdded = true
    listPosition = id.toInt() - 1
    createAlarmProfile()
}

/** The app started on its zone list with these zones, BleService started as MainActivity asks, the sensors on the air. */
class ZoneScreen(zones: List<BleDevice>, vararg sensors: SensorAir.Sensor) {
    val phone = PhoneHost(out = {})
    val air = SensorAir()
    val main: MainActivity
    private val serviceController: ServiceController<BleService>
    val service: BleService get() = serviceController.get()

    init {
        phone.phoneOn()
        // MainActivities left by earlier tests keep posting card refreshes; one posted as such a test ended was
        // dropped with its looper and would hold back every later post: clear it, as a fresh process starts.
        // This test's own posts are delivered first, so only a dropped one is cleared.
        shadowOf(Looper.getMainLooper()).idle()
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("mDataLock").get(Current.poster)!!) {
            field("mPendingData").set(Current.poster, field("NOT_SET").get(null))
        }
        Current.objectList = zones.toMutableList()
        main = phone.start(Intent(phone.app, MainActivity::class.java)) as MainActivity
        phone.openDialogs().forEach { it.dismiss() }
        serviceController = Robolectric.buildService(BleService::class.java, phone.nextStartedService(main)).create().startCommand(0, 1)
        sensors.forEach { air.add(it) }
        air.advertise()
    }

    val nav get() = Navigation.findNavController(main, R.id.nav_host_container)
    val recycler: RecyclerView get() = main.findViewById(R.id.recycler)

    /** Lets time pass on the real clock and the main looper together (the card refresh runs on real time). */
    fun pass(ms: Long) {
        repeat((ms / 100).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun card(position: Int): View = recycler.findViewHolderForAdapterPosition(position)!!.itemView
    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /** Resets what the app keeps in its static state. */
    fun close() {
        serviceController.destroy()
        Current.stopAlarm()
        Current.objectList = ArrayList()
        Current.deviceList = ArrayList()
        Current.selectedDevice = null
    }
}
