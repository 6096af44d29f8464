/*
 * Before each test, starts MainActivity on a PhoneHost that has been switched on, closes the
 * startup dialogs and selects the settings item in the bottom bar. After each test, it clears the
 * settings preferences file, reloads Settings, empties Current.objectList and resets the default
 * night mode, so the next test starts from defaults. The tests drive screens by view id through
 * the click, type and back helpers, and then read the results from Settings after
 * PrefUtility.getSettings() or from the shown views. One test covers the headers' theme switch and
 * delete-all, and others cover the pages, the Telegram help and About.
 */
package com.garvimex.ble_sensor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.garvimex.ble_sensor.di.PersistenceModule
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.host.PhoneHost
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.ui.MainActivity
import com.garvimex.ble_sensor.ui.about.AboutFragment
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsContentFragment
import com.garvimex.ble_sensor.ui.general_settings.GeneralSettingsHeadersFragment
import com.garvimex.ble_sensor.ui.general_settings.TelegramHelpFragment
import com.garvimex.ble_sensor.utils.PrefUtility
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The Settings tab's headers, its four pages, the Telegram help pages and About, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private val phone = PhoneHost(out = {})
    private lateinit var main: MainActivity

    @Before
    fun openSettingsTab() {
        phone.phoneOn()
        toSettingsTab()
    }

    private fun toSettingsTab() {
        // Each call starts a new MainActivity, and main is replaced with it, so every helper below
        // acts on the latest instance.
        main = phone.start(Intent(phone.app, MainActivity::class.java)) as MainActivity
        // The dialogs that appear on start are closed here, so a later openDialogs() sees only
        // what the test itself opened.
        phone.openDialogs().forEach { it.dismiss() }
        // Setting selectedItemId acts like tapping the bottom bar item. The idle call then lets
        // the navigation finish.
        phone.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.app_settings
        phone.idle()
    }

    @After
    fun forget() {
        // The preferences file is the package name plus ".settings". commit() writes
        // synchronously, so the file is already empty when getSettings reloads the defaults into
        // Settings.
        phone.app.getSharedPreferences("${phone.app.packageName}.settings", Context.MODE_PRIVATE).edit().clear().commit()
        PrefUtility.getSettings()
        Current.objectList = ArrayList()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /**
     * The primary navigation fragment of the single NavHostFragment's child manager is the screen
     * now shown. single() fails if the activity holds anything other than exactly one nav host.
     */
    private fun screen(): Fragment =
        main.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.primaryNavigationFragment!!

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        phone.idle()
    }

    /**
     * Only sets the text, without idling. The pages' saved values are checked after back() has
     * left them.
     */
    private fun type(id: Int, text: String) = main.findViewById<EditText>(id).setText(text)

    private fun back() {
        // The action bar's Up navigation is used to leave a page.
        main.onSupportNavigateUp()
        phone.idle()
    }

    @Test
    fun headersKeepTheNightThemeAndDeleteAllObjects() {
        assertTrue(screen() is GeneralSettingsHeadersFragment)
        val switch = main.findViewById<CompoundButton>(R.id.theme_switcher)
        // The switch starts unchecked because forget() has cleared the stored theme after the
        // previous test.
        assertFalse(switch.isChecked)
        // Earlier tests' activities in this JVM were never destroyed: keep AppCompat from recreating them too.
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== main.delegate }
        switch.performClick()
        phone.idle()
        // Clicking the switch sets the process-wide default night mode and stores the theme. Both
        // are checked, the stored value after a reload from preferences.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        PrefUtility.getSettings()
        assertEquals("night", Settings.theme)
        // A freshly started MainActivity must show the switch checked, taken from the stored
        // theme.
        toSettingsTab()
        assertTrue(main.findViewById<CompoundButton>(R.id.theme_switcher).isChecked)

        // A second database handle on the same application seeds one zone, which delete-all must
        // remove from both Current.objectList and the database.
        val db = PersistenceModule.provideAppDatabase(phone.app)
        val repository = DeviceRepository(
            PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
            PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db)
        )
        Current.objectList = mutableListOf(repository.insertDevice(BleDevice("Склад 1")))
        click(R.id.delete_all)
        // Exactly one dialog is expected, and it must be a framework AlertDialog so that its
        // positive button can be clicked.
        val dialog = phone.openDialogs().single() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        phone.idle()
        // Polls up to 50 times at 100 ms, about 5 seconds in all, until the list empties, and only
        // then asserts.
        for (i in 0 until 50) if (Current.objectList.isNotEmpty()) Thread.sleep(100)
        assertTrue(Current.objectList.isEmpty())
        assertTrue(repository.getDevices().isEmpty())
        db.close()
    }

    @Test
    fun pagesSaveWhatIsTypedAndTheCloudQrFillsTheCredentials() {
        click(R.id.gen_settings)
        assertEquals("Общие настройки", main.supportActionBar!!.title.toString())
        // The interval is typed as text, and the assertion below expects it to be stored as the
        // Int 5.
        type(R.id.period_val, "5")
        type(R.id.org_val, "ООО Север")
        back()
        click(R.id.export)
        type(R.id.email1, "lab@example.com")
        type(R.id.telegram_link, "@cold_store")
        back()
        assertEquals(5, Settings.valInterval)
        assertEquals("ООО Север", Settings.orgFirstName)
        assertEquals("lab@example.com", Settings.email1)
        assertEquals("@cold_store", Settings.telegramLink)

        // The cloud page is opened from the headers screen, which back() has returned to.
        click(R.id.cloud)
        assertTrue(screen() is GeneralSettingsContentFragment)
        click(R.id.qr_scan)
        // The QR button starts an activity for result. The test replies as the scanner would,
        // putting the scanned text in the "quickie-value" extra.
        val scan = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(
            scan.intent, Activity.RESULT_OK, Intent().putExtra("quickie-value", "relsibcloud:obj:store7:s3cret")
        )
        phone.idle()
        // Judging by the assertions, the text after the second colon becomes the login and the
        // last part becomes the password. The login must show in its field and both must be stored
        // in Settings.
        assertEquals("store7", main.findViewById<EditText>(R.id.login).text.toString())
        PrefUtility.getSettings()
        assertEquals("store7", Settings.objectLogin)
        assertEquals("s3cret", Settings.objectPassword)
    }

    @Test
    fun telegramHelpStepsThroughItsTenPages() {
        click(R.id.export)
        click(R.id.telegram_help)
        assertTrue(screen() is TelegramHelpFragment)
        val text = main.findViewById<TextView>(R.id.text)
        val forward = main.findViewById<View>(R.id.forward)
        // Each help page's text starts with its page number, which is how the pages are told
        // apart.
        assertTrue(text.text.startsWith("1."))
        repeat(9) { click(R.id.forward) }
        assertTrue(text.text.startsWith("10."))
        // On page 10 the forward button is INVISIBLE, not GONE, and one step back makes it visible
        // again.
        assertEquals(View.INVISIBLE, forward.visibility)
        click(R.id.back)
        assertTrue(text.text.startsWith("9."))
        assertEquals(View.VISIBLE, forward.visibility)
    }

    @Test
    fun aboutShowsTheVersionAndThePrivacyNotice() {
        click(R.id.about_application)
        assertTrue(screen() is AboutFragment)
        assertEquals("Версия 1.5.1", main.findViewById<TextView>(R.id.app_version).text.toString())
        click(R.id.privacy)
        // The privacy notice must be the only open dialog. Its visible texts must include the
        // privacy string resource.
        val notice = phone.openDialogs().single()
        val texts = phone.visibleTexts(notice.window!!.decorView)
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.privacy)))
        notice.findViewById<View>(R.id.privacy_web).performClick()
        // The web button must start an activity whose data is the privacy-policy URL resource.
        assertEquals(main.getString(R.string.privacy_policy_url), phone.nextStartedActivity(main)!!.dataString)
    }
}
