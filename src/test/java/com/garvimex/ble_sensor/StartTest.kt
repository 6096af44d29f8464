/*
 * Each test first switches the PhoneHost on, with Bluetooth off in one of them, and then launches
 * the app from its launcher activity. toMain checks the splash screen's texts and times its
 * hand-over before starting MainActivity from the intent it sent. The tests cover several cases:
 * the first-launch dialog shows only once; BleService is started with a foreground notification;
 * each bottom tab gets its screen and view model; a reopened app starts the service again; backing
 * out of the splash opens nothing; and with Bluetooth off a warning replaces the service start,
 * even after the activity is recreated.
 */
package com.garvimex.ble_sensor

import android.app.Service
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.garvimex.ble_sensor.host.PhoneHost
import com.garvimex.ble_sensor.ui.MainActivity
import com.garvimex.ble_sensor.ui.archive.ArchiveFragment
import com.garvimex.ble_sensor.ui.database.DatabaseFragment
import com.garvimex.ble_sensor.ui.devices.DevicesFragment
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsHeadersFragment
import com.garvimex.ble_sensor.ui.splash.HomeActivity
import com.garvimex.ble_sensor.viewmodels.MainViewModel
import com.garvimex.ble_sensor.viewmodels.SettingsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The start as a user makes it, from the manifest's launcher through MainActivity's four tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val phone = PhoneHost(out = {})

    private fun toMain(): MainActivity {
        val splash = phone.launch()
        val texts = phone.visibleTexts(splash.window.decorView)
        // The splash must show a text containing the version and one equal to the current year.
        // The year is read from Calendar, so the check holds in any year.
        assertTrue(texts.toString(), texts.any { it.contains("1.5.1") })
        assertTrue(texts.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        phone.idle(2)
        // After two idle steps the splash must not have started anything yet. After one more it
        // must have sent the intent for MainActivity.
        assertNull(phone.nextStartedActivity(splash))
        phone.idle(1)
        val next = phone.nextStartedActivity(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is started from the intent the splash actually sent.
        return phone.start(next) as MainActivity
    }

    private fun currentFragment(main: FragmentActivity): Fragment {
        val host = main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun splashHandsOverToMainWhichStartsTheServiceAndOpensEachTab() {
        phone.phoneOn()
        val main = toMain()
        // On first launch exactly one dialog is open, and it points the user to the settings page.
        val dialog = phone.openDialogs().single()
        assertTrue(phone.visibleTexts(dialog.window!!.decorView).any { it.contains("Перейти на страницу настроек") })
        dialog.dismiss()

        val serviceIntent = phone.nextStartedService(main)!!
        assertEquals(BleService::class.java.name, serviceIntent.component!!.className)
        // Under Robolectric, starting a service only records the intent, so the service is built
        // from that intent and driven through create and startCommand by hand.
        val controller = Robolectric.buildService(BleService::class.java, serviceIntent).create().startCommand(0, 1)
        phone.idle()
        // The started command must leave a foreground notification on the service.
        assertNotNull(shadowOf(controller.get() as Service).lastForegroundNotification)

        val nav = phone.find(main.window.decorView, BottomNavigationView::class.java)!!
        // Each tab's screen with the view model Hilt injects into it.
        val expected = listOf<(Fragment) -> Any>(
            { (it as DevicesFragment).viewModel as MainViewModel },
            { (it as DatabaseFragment).archiveViewModel },
            { (it as ArchiveFragment).archiveViewModel },
            { ViewModelProvider(it as GeneralSettingsHeadersFragment)[SettingsViewModel::class.java] }
        )
        // The loop runs over the menu's own size, so a menu with more items than lambdas fails on
        // the index.
        for (i in 0 until nav.menu.size()) {
            nav.selectedItemId = nav.menu.getItem(i).itemId
            phone.idle()
            assertNotNull(expected[i](currentFragment(main)))
        }
        // The service is destroyed so that it does not outlive the test.
        controller.destroy()
    }

    @Test
    fun reopenedAppStartsTheServiceAgain() {
        phone.phoneOn()
        val main = toMain()
        phone.openDialogs().forEach { it.dismiss() }
        assertNotNull(phone.nextStartedService(main))
        // The zone list's menu has checked the permissions; storage writing is never granted on API 35.
        val again = phone.start(android.content.Intent(phone.app, MainActivity::class.java))
        // Starting MainActivity a second time must send a new BleService intent as well.
        assertEquals(BleService::class.java.name, phone.nextStartedService(again)?.component?.className)
    }

    @Test
    fun backOnTheSplashOpensNothing() {
        phone.phoneOn()
        val splash = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The splash is paused, stopped and destroyed right after setup, as a back press would do.
        // Three idle steps go past the point where toMain sees the hand-over, and still nothing
        // must have started.
        splash.pause().stop().destroy()
        phone.idle(3)
        assertNull(phone.nextStartedActivity(splash.get()))
    }

    @Test
    fun firstLaunchDialogShowsOnlyOnce() {
        phone.phoneOn()
        toMain()
        // The first start shows exactly one dialog. After it is dismissed, a second MainActivity
        // must open none.
        assertEquals(1, phone.openDialogs().size)
        phone.openDialogs().forEach { it.dismiss() }
        val again = phone.start(android.content.Intent(phone.app, MainActivity::class.java))
        assertTrue(phone.openDialogs().isEmpty())
        assertNotNull(again)
    }

    @Test
    fun bluetoothOffShowsTheWarningInsteadOfStartingTheService() {
        phone.phoneOn(bluetooth = false)
        val main = toMain()
        val texts = phone.openDialogs().flatMap { phone.visibleTexts(it.window!!.decorView) }
        assertTrue(texts.toString(), texts.any { it.contains("Bluetooth выключен") })
        // With Bluetooth off the warning is shown and no service intent is sent.
        assertNull(phone.nextStartedService(main))
        // Turned with both dialogs open, the recreated activity shows the warning once again.
        main.recreate()
        phone.idle()
        // After recreate, exactly one dialog must be open, and it must be the Bluetooth warning.
        val again = phone.openDialogs().single()
        assertTrue(phone.visibleTexts(again.window!!.decorView).any { it.contains("Bluetooth выключен") })
    }
}
