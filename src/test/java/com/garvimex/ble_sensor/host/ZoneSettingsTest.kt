/*
 * Starts MainActivity through an ActivityController, creates zones from the zone list, then edits,
 * saves and deletes them through the screens' own views. screen returns the view of the fragment
 * shown in the nav host, and click taps an id there and then idles, so every lookup follows
 * navigation. Static zone state in Current is cleared after each test.
 */
package com.garvimex.ble_sensor.host

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Creating a zone and its settings (channels, limits, save, delete), from the zone list. */
@RunWith(RobolectricTestRunner::class)
class ZoneSettingsTest {
    private val phone = PhoneHost(out = {})
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun forget() {
        Current.objectList = ArrayList()
        Current.selectedDevice = null
    }

    /**
     * Several screens reuse ids such as R.id.add, so lookups go through the shown fragment rather
     * than the whole activity.
     */
    private fun screen(): View = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun click(id: Int) {
        screen().findViewById<View>(id).performClick()
        phone.idle()
    }

    /** The zone list's add button, then the name and the settings screen's add button. */
    private fun createZone(name: String) {
        phone.phoneOn()
        // Built through a controller rather than PhoneHost.start, so the test can pause and resume
        // the activity later.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        phone.idle()
        // Dialogs shown at start-up are dismissed so clicks reach the screen below.
        phone.openDialogs().forEach { it.dismiss() }
        click(R.id.add)
        screen().findViewById<EditText>(R.id.name).setText(name)
        click(R.id.add)
    }

    private fun openZoneSettings() {
        // The list's first card is the zone just created.
        screen().findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.settings).performClick()
        phone.idle()
    }

    private fun zoneNames() = phone.visibleTexts(screen().findViewById<RecyclerView>(R.id.recycler))

    @Test
    fun createZoneNeedsAUniqueName() {
        // An empty name is rejected with a toast, and the screen stays open for a second try.
        createZone("")
        assertEquals("Имя объекта не может быть пустым!", ShadowToast.getTextOfLatestToast())
        screen().findViewById<EditText>(R.id.name).setText("Склад")
        click(R.id.add)
        // Goes up from the zone's settings back to the zone list.
        main.onSupportNavigateUp()
        phone.idle()
        assertTrue(zoneNames().toString(), zoneNames().contains("Склад"))

        click(R.id.add)
        screen().findViewById<EditText>(R.id.name).setText("Склад")
        // A second zone with the same name is refused, and the list still holds one Склад.
        click(R.id.add)
        assertEquals("Такое имя уже существует!", ShadowToast.getTextOfLatestToast())
        main.onSupportNavigateUp()
        phone.idle()
        assertEquals(1, zoneNames().count { it == "Склад" })
    }

    @Test
    fun humidityLimitsAreSavedAndTheZoneDeleted() {
        createZone("Склад")
        click(R.id.attach_by_qr)
        val scan = shadowOf(main).nextStartedActivityForResult
        // The scan result arrives as the quickie-value extra, and its text attaches a sensor to
        // the zone.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("quickie-value", "garvimex\nEClerk-WS-HT\n0000000042\nC0:00:00:00:00:11"))
        main.onSupportNavigateUp()
        phone.idle()
        openZoneSettings()

        val channels = screen().findViewById<Spinner>(R.id.spinner)
        // With the sensor attached, the zone offers temperature and humidity channels, and its
        // delay is set in minutes.
        assertEquals(listOf("Температура, °C", "Влажность, %"), (0 until channels.count).map { channels.getItemAtPosition(it) })
        assertEquals("Время, мин", screen().findViewById<TextView>(R.id.time_header).text.toString())
        // Index 1 selects humidity, whose limits are stored in alarmList[1].
        channels.setSelection(1)
        phone.idle()
        screen().findViewById<CompoundButton>(R.id.alarm_switcher).isChecked = true
        screen().findViewById<EditText>(R.id.high_val).setText("70")
        screen().findViewById<EditText>(R.id.low_val).setText("20")
        screen().findViewById<EditText>(R.id.time_val).setText("5")
        click(R.id.btn_save)
        // Reads the limits from Current on each call, so every check sees the latest saved state.
        val humidity = { Current.objectList.single().alarmList[1].run { listOf(isAlarmCheck, limitHigh, limitLow, timeAlarm) } }
        assertEquals(listOf(true, 70f, 20f, 5), humidity())

        // Humidity open when the screen pauses and resumes: a save keeps both channels' limits.
        openZoneSettings()
        screen().findViewById<Spinner>(R.id.spinner).setSelection(1)
        phone.idle()
        // Pausing and resuming with humidity selected must not change its limits on the next save.
        controller.pause().resume()
        phone.idle()
        click(R.id.btn_save)
        assertEquals(listOf(true, 70f, 20f, 5), humidity())

        openZoneSettings()
        shadowOf(main).clickMenuItem(R.id.action_delete)
        phone.idle()
        val dialog = phone.openDialogs().single()
        assertTrue(phone.visibleTexts(dialog.window!!.decorView).any { it.contains("удалить объект Склад") })
        (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion completes asynchronously; up to 20 rounds of 100 ms wait for the list to empty.
        repeat(20) { if (Current.objectList.isNotEmpty()) { Thread.sleep(100); phone.idle() } }
        assertTrue(Current.objectList.isEmpty())
        assertTrue(zoneNames().toString(), zoneNames().none { it == "Склад" })
    }
}
