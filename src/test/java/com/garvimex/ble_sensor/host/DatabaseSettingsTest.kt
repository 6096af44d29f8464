/*
 * Opens the Database tab's settings from MainActivity's menu, picks the five-minute split, and
 * checks two things. The choice must reach Current.splitter, and a fresh MainActivity must show it
 * checked again after the in-memory value is reset.
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import android.widget.RadioGroup
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The database settings, opened from the Database tab's menu, keep the chosen split. */
@RunWith(RobolectricTestRunner::class)
class DatabaseSettingsTest {
    @After
    fun forget() {
        // The split lives in Current, outside the test, so it goes back to the day split.
        Current.splitter = SPLITDATE.DAY
    }

    @Test
    fun fiveMinuteSplitIsSavedForTheNextStart() {
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        // Starts a new MainActivity on each call, so the second call shows the choice as read back
        // from storage, not a view left over from the first.
        fun openSettings(): RadioGroup {
            val main = phone.start(Intent(phone.app, MainActivity::class.java))
            phone.openDialogs().forEach { it.dismiss() }
            main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.databaseScreen
            phone.idle()
            shadowOf(main).clickMenuItem(R.id.action_archive_settings)
            phone.idle()
            return main.findViewById(R.id.rgroup)
        }

        openSettings().check(R.id.min_5)
        assertEquals(SPLITDATE.MIN_5, Current.splitter)
        Current.splitter = SPLITDATE.DAY // a new process starts from the default
        // Had the choice been kept only in Current, the reset above would leave this screen on the
        // day split.
        assertEquals(R.id.min_5, openSettings().checkedRadioButtonId)
    }
}
