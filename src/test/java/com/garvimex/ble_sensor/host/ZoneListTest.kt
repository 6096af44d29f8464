/*
 * Builds a ZoneScreen with zones and simulated sensors, then drives the zone list through its
 * cards, a drag, menu items and Back presses, and the colour screen reached from a zone's
 * settings. Time passes on both the real clock and the main looper. A temporary SecurityManager
 * turns System.exit into an exception, so the app's exit can be observed. After each test the
 * ZoneScreen is closed to reset Current.
 */
package com.garvimex.ble_sensor.host

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.garvimex.ble_sensor.BleService
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

/**
 * The zone list shows live values on its cards, reorders them by drag, toggles columns, opens its menu, exits on a
 * double Back. Also a zone's colour picked on the colour screen from its settings.
 */
@RunWith(RobolectricTestRunner::class)
class ZoneListTest {
    private lateinit var screen: ZoneScreen

    @After
    fun forget() = screen.close()

    @Test
    fun zoneListShowsReordersAndExits() {
        screen = ZoneScreen(
            listOf(zone(1, "Склад", "C0:00:00:00:00:11", "WS55HT"), zone(2, "Офис", "C0:00:00:00:00:12", "WS55HTC")),
            SensorAir.Sensor("C0:00:00:00:00:11", "WS55HT", battery = 87, temp = 4.5f, rh = 61.2f, rssi = -71),
            SensorAir.Sensor("C0:00:00:00:00:12", "WS55HTC", temp = 22.1f, rh = 40.5f, co2 = 812)
        )
        // 1.6 s of real and looper time lets the adverts reach the cards through the periodic
        // refresh.
        screen.pass(1600)
        val (store, office) = screen.card(0) to screen.card(1)
        assertEquals(listOf("Склад", "4.5", "61.2", "сейчас"), listOf(R.id.name, R.id.value1, R.id.value2, R.id.time).map { screen.text(store, it) })
        // The signal image level is the RSSI without its sign, so -71 gives 71; the battery level
        // is the percentage, 87.
        assertEquals(listOf(71, 87), listOf(R.id.rssi, R.id.battery).map { store.findViewById<ImageView>(it).drawable.level })
        assertEquals(listOf("Офис", "22.1", "40.5", "812"), listOf(R.id.name, R.id.value1, R.id.value2, R.id.value3).map { screen.text(office, it) })
        // After the sensor on the air changes, the next refresh must show the new temperature.
        screen.air.change("C0:00:00:00:00:11") { temp = 5.5f }
        screen.pass(1600)
        assertEquals("5.5", screen.text(screen.card(0), R.id.value1))

        // Drag the first card below the second: the order is kept in the zones' list positions.
        drag(store, store.height * 3 / 2)
        assertEquals(listOf("Офис", "Склад"), Current.objectList.map { it.objectName })
        assertEquals(listOf(0, 1), Current.objectList.map { it.listPosition })
        // Idles so the list rebinds before the first card is read again.
        screen.phone.idle()
        assertEquals("Офис", screen.text(screen.card(0), R.id.name))

        val shadow = shadowOf(screen.main)
        shadow.clickMenuItem(R.id.action_col_change)
        // The column toggle switches the grid to two spans.
        assertEquals(2, (screen.recycler.layoutManager as GridLayoutManager).spanCount)
        shadow.clickMenuItem(R.id.action_search)
        screen.phone.idle()
        assertEquals(R.id.searchScreen, screen.nav.currentDestination!!.id)
        screen.nav.popBackStack()
        screen.phone.idle()
        shadow.clickMenuItem(R.id.action_general_settings)
        screen.phone.idle()
        assertEquals(R.id.settingsScreen, screen.nav.currentDestination!!.id)
        screen.nav.popBackStack()
        screen.phone.idle()

        // Back twice within 3 s stops the service and leaves; once, or twice 3 s apart, only warns.
        shadow.clickMenuItem(android.R.id.home)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Нажмите еще раз для выхода"))
        screen.phone.idle(3)
        shadow.clickMenuItem(android.R.id.home)
        // A second press after the window only warns, so the activity keeps running.
        assertFalse(screen.main.isFinishing)
        // The third press comes within the window. The trapped exit surfaces as a
        // SecurityException whose message carries the status.
        val exit = runCatching { withExitTrapped { shadow.clickMenuItem(android.R.id.home) } }
        assertEquals("exit 0", exit.exceptionOrNull()?.message)
        // Before exiting, the app stopped BleService.
        assertEquals(BleService::class.java.name, shadowOf(screen.phone.app).nextStoppedService.component!!.className)
        assertTrue(screen.main.isFinishing)
    }

    @Test
    fun zoneColourIsPickedFromItsSettings() {
        screen = ZoneScreen(listOf(zone(1, "Склад", "C0:00:00:00:00:11", "WS55HT")))
        val main = screen.main
        screen.card(0).findViewById<View>(R.id.settings).performClick()
        screen.phone.idle()
        // On the zone's settings screen, iv_back leads to the colour screen, as the next assertion
        // checks.
        main.findViewById<View>(R.id.iv_back).performClick()
        screen.phone.idle()
        assertEquals(R.id.colorScreen, screen.nav.currentDestination!!.id)
        screen.card(1).findViewById<View>(R.id.card_color).performClick()
        screen.phone.idle()
        assertEquals(Color.parseColor("#6D7B8D"), (screen.card(1).background as ColorDrawable).color)
        main.onBackPressedDispatcher.onBackPressed()
        screen.phone.idle()
        // After going back, this colour must be the background of the settings screen's iv_back.
        assertEquals(Color.parseColor("#681A1A"), (main.findViewById<View>(R.id.iv_back).background as ColorDrawable).color)
    }

    /** A long press on the view, a move down by dy and a release, as a finger drags a card. */
    private fun drag(card: View, dy: Int) {
        // The gesture starts at the card's centre in the recycler's coordinates, since the events
        // go to the recycler.
        val x = card.left + card.width / 2f
        val y = card.top + card.height / 2f
        // All events share one down time, so they form a single gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, atY: Float) =
            screen.recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, atY, 0))
        touch(MotionEvent.ACTION_DOWN, y)
        // The pause after the press lets it count as a long press before any move.
        screen.phone.idle(1)
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, y + dy * step / 10f)
            // Each of the ten moves gets 20 ms of looper time, so the drag handling can run
            // between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_UP, y + dy)
    }

    /** Runs the block with System.exit turned into an exception (the app's exit would end the test run). */
    private fun withExitTrapped(block: () -> Unit) {
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so only exit is blocked.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // The manager is removed in finally, so later code can exit normally even if the block
        // throws.
        try { block() } finally { @Suppress("DEPRECATION") System.setSecurityManager(null) }
    }
}
