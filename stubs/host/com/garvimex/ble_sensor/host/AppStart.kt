/*
 * The README's start command: runs the app as a user starts it, on the phone stand-in (PhoneHost) in
 * Robolectric with the real MainApp, Hilt and Room, with the sensor, cloud and Telegram stand-ins running, and
 * prints what each screen shows with a screenshot of each.
 *   mvn -B install -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val phone = PhoneHost()
        phone.phoneOn(bluetooth = System.getProperty("bluetooth", "on") != "off")
        CloudServer().pointApp()
        TelegramServer().pointApp()
        val air = SensorAir()
        air.add(SensorAir.Sensor("C0:00:00:00:00:01", "WS55HT", serial = 1001, battery = 90, temp = 4.2f, rh = 61.5f))
        air.add(SensorAir.Sensor("C0:00:00:00:00:02", "WS55HTC", serial = 1002, battery = 75, temp = 22.8f, rh = 40f, co2 = 780))
        air.start(1000)
        val splash = phone.launch()
        phone.report("splash", splash)
        phone.idle(3)
        val main = phone.start(phone.nextStartedActivity(splash) ?: error("the splash started nothing"))
        phone.report("main", main)
        phone.openDialogs().forEach { it.dismiss() }
        phone.nextStartedService(main)?.let { intent ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<android.app.Service>
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
            phone.idle()
            println("  [service] ${cls.simpleName} started")
        }
        val nav = phone.find(main.window.decorView, BottomNavigationView::class.java)!!
        for (i in 0 until nav.menu.size()) {
            val item = nav.menu.getItem(i)
            nav.selectedItemId = item.itemId
            phone.idle()
            phone.report("tab ${i + 1} ${item.title}", main)
        }
    }
}
