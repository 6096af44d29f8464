/*
 * Drives a simulated NVS logger through the zone settings screen of MainActivity. openSettings
 * attaches the logger and puts one zone for its MAC into Current. It then navigates to the
 * settings destination, turns on the write mode switch and checks that the logger is connected;
 * both tests call it before pressing any button. One test presses start with a wrong PIN and then
 * the right one. The other preloads a three-sample session, downloads it as a PDF and as a
 * spreadsheet and reads each file back, then makes the reports folder unusable and checks that the
 * download fails.
 */
package com.garvimex.ble_sensor.host

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.navigation.Navigation
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.ui.MainActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The zone settings screen drives an NVS logger (NvsLoggerPeer): start with its PIN, archive into reports. */
@RunWith(RobolectricTestRunner::class)
class NvsLoggerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own PhoneHost.
     */
    private val phone = PhoneHost(out = {})
    /**
     * Where downloads are expected to land; it is removed with its contents after each test.
     */
    private val reports = File(PhoneHost.storage.toFile(), "Documents/garvimex-btm")
    private val mac = "C0:00:00:00:00:05"

    @After
    fun forget() {
        Current.objectList = ArrayList()
        Current.selectedDevice = null
        // Put back to 1 along with the zone state, since these values are kept outside the test
        // instance.
        Settings.valInterval = 1
        reports.deleteRecursively()
    }

    /** The logger's zone with its settings screen open, after the write mode switch connected the logger. */
    private fun openSettings(logger: NvsLoggerPeer, name: String): Pair<Activity, BleDevice> {
        // The phone is on and the logger attached before the zone and the activity are created.
        phone.phoneOn()
        logger.attach()
        val zone = BleDevice(name).apply {
            // The MAC matches the logger's sensor and isConnectCheck is set, so the write mode
            // switch below has this device to connect to.
            macAddress = mac; deviceName = "WSA5T"; isAttached = true; isAdded = true; isConnectCheck = true
            createAlarmProfile()
        }
        Current.objectList = mutableListOf(zone)
        Current.selectedDevice = zone
        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        Navigation.findNavController(main, R.id.nav_host_container).navigate(R.id.settingsScreen)
        phone.idle()
        main.findViewById<CompoundButton>(R.id.write_mode).isChecked = true
        // Four single idles give the steps after the switch time to connect before the check.
        repeat(4) { phone.idle(1) }
        assertTrue(logger.connected)
        return main to zone
    }

    @Test
    fun settingsStartsTheLoggerOnlyWithTheRightPin() {
        val logger = NvsLoggerPeer(SensorAir.Sensor(mac, "WSA5T", temp = 4.5f), pin = 4321)
        val (main, zone) = openSettings(logger, "Холодильник")
        // The firmware version read from the logger is copied into the zone.
        assertEquals(logger.firmware, zone.firmwareVersion)

        main.findViewById<EditText>(R.id.nvs_period_write).setText("10")
        // A 10-minute period together with a PIN the logger does not accept.
        main.findViewById<EditText>(R.id.nvs_password_write).setText("1111")
        main.findViewById<View>(R.id.btn_nvs_start).performClick()
        phone.idle()
        // Status 0: the wrong PIN did not start the logger, and an open dialog must show the PIN
        // error text.
        assertEquals(0, logger.status)
        val dialogTexts = phone.openDialogs().flatMap { phone.visibleTexts(it.window!!.decorView) }
        assertTrue(dialogTexts.toString(), dialogTexts.contains("Неверный ПИН-код"))
        phone.openDialogs().forEach { it.dismiss() }

        main.findViewById<EditText>(R.id.nvs_password_write).setText("4321")
        main.findViewById<View>(R.id.btn_nvs_start).performClick()
        phone.idle()
        // With the right PIN the logger reaches status 2 with the 10-minute period and one record
        // so far, and the zone mirrors that status in statusNVS.
        assertEquals(2, logger.status)
        assertEquals(10, logger.intervalMin)
        assertEquals(1, logger.recordCount)
        assertEquals(2, zone.statusNVS)
    }

    @Test
    fun archiveDownloadsIntoPdfAndExcelWithItsDecimals() {
        reports.deleteRecursively()
        val logger = NvsLoggerPeer(SensorAir.Sensor(mac, "WSA5T", temp = -18f), pin = 4321)
        // A freezer's session: 16.12.26 10:30, every 10 minutes.
        logger.preload(1612261030L, 10, listOf(floatArrayOf(-18.5f), floatArrayOf(-18.25f), floatArrayOf(-17.75f)))
        val (main, _) = openSettings(logger, "Морозильник")

        // Runs one download and returns the report with the given extension once that file is
        // non-empty. The poster is cleared first so that a -4 left by an earlier download does not
        // count for this one. The positive button must be the PDF choice and the negative the
        // spreadsheet one; the label check catches a swap. The loop makes 60 rounds of one idle
        // and 200 ms of sleep, about 12 s, before giving up, and throws Progress.error as soon as
        // the poster shows -4.
        fun download(button: String, ext: String): File {
            Progress.reportPoster.value = null
            main.findViewById<EditText>(R.id.nvs_password_write).setText("4321")
            main.findViewById<View>(R.id.btn_nvs_download).performClick()
            phone.idle()
            val dialog = phone.openDialogs().single() as androidx.appcompat.app.AlertDialog
            val which = if (button == "В PDF") AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE
            assertEquals(button, dialog.getButton(which).text.toString())
            dialog.getButton(which).performClick()
            repeat(60) {
                // A zero-length file may still be being written, so only a non-empty one counts;
                // return leaves download from inside the inline repeat lambda.
                reports.listFiles { f -> f.extension == ext }?.singleOrNull()?.let { if (it.length() > 0) return it }
                if (Progress.reportPoster.value == -4L) error(Progress.error)
                phone.idle(1)
                Thread.sleep(200)
            }
            error("no .$ext report in $reports")
        }

        val pdf = download("В PDF", "pdf")
        val text = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
        // Each sample with its decimals, and the zone's min/max/average.
        for (row in listOf("10:30 -18.5", "10:40 -18.3", "10:50 -17.8", "Морозильник 1.температура °C -18.5 -17.8 -18.2 нет"))
            assertTrue(row, text.contains(row))

        val xlsx = download("В Excel", "xlsx")
        val cells = XSSFWorkbook(xlsx).use { wb ->
            wb.getSheetAt(0).flatMap { row -> row.map { it.toString() } }
        }
        // The last six cells are three rows of time and value, so the odd indices hold the values,
        // rounded as in the PDF.
        assertEquals(listOf("-18.5", "-18.3", "-17.8"), cells.takeLast(6).filterIndexed { i, _ -> i % 2 == 1 })

        // A report that can't be written ends in its error, not in saving.
        reports.deleteRecursively()
        // An empty file under the folder's name makes writing the report fail; listFiles on a
        // plain file returns null, which the safe call in download treats as no match.
        reports.writeText("") // a file where the reports' folder belongs
        val failure = runCatching { download("В Excel", "xlsx") }.exceptionOrNull()!!
        // runCatching catches the error() thrown with Progress.error, and its ending shows the
        // failure came from writing into the folder.
        assertTrue(failure.message, failure.message!!.endsWith("(Not a directory)"))
    }
}
