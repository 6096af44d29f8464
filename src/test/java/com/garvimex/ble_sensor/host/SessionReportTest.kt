/*
 * Seeds a database with zones and their readings, starts MainActivity on its Database tab, opens
 * the first session's report screen and asks for a PDF or an Excel file. The written file is then
 * read back with PDFBox or Apache POI to check rows, per-zone statistics, violation periods and
 * table splits. Each test calls recorded first, which builds the UI that prepare and report then
 * drive. report polls the folder until the file appears and then navigates back, so pdfText and
 * excelRows can run one after the other.
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.di.PersistenceModule
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import java.text.SimpleDateFormat
import java.util.Date

/** Database tab -> a recorded session -> its report, written as PDF and as Excel with every zone's readings. */
@RunWith(RobolectricTestRunner::class)
class SessionReportTest {
    private val reports = File(PhoneHost.storage.toFile(), "Documents/garvimex-btm")

    @After
    fun forget() {
        // Current holds static state that would otherwise carry into the next test, and the folder
        // is removed so that the next lookup finds only its own file.
        Current.objectList = ArrayList()
        Current.selectedDevice = null
        reports.deleteRecursively()
    }

    private val t0 = 1_797_325_200_000L // 15.12.2026 09:00 UTC
    private lateinit var main: android.app.Activity
    private val phone = PhoneHost(out = {})
    /**
     * Formats the time m minutes after t0 with the given pattern: PDF rows use a two-digit year
     * and Excel cells a four-digit one.
     */
    private val minute = { m: Int, pattern: String -> SimpleDateFormat(pattern).format(Date(t0 + m * 60_000L)) }

    /** Zones stored with their readings as BleService records them, then the app started on its Database tab. */
    private fun recorded(seed: (DeviceRepository) -> Unit) {
        reports.deleteRecursively()
        val db = PersistenceModule.provideAppDatabase(phone.app)
        seed(DeviceRepository(
            PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
            PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db)
        ))
        // Closed before the app starts; the app then reads the seeded rows through its own
        // database access.
        db.close()
        phone.phoneOn()
        main = phone.start(Intent(phone.app, MainActivity::class.java))
        // Dialogs shown at start-up are dismissed so they do not cover the views the test clicks.
        phone.openDialogs().forEach { it.dismiss() }
        phone.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.databaseScreen
        phone.idle()
    }

    /** A zone with a sensor of this model and its readings (ms after t0 to values). */
    private fun DeviceRepository.zone(name: String, model: String, readings: List<Pair<Long, List<Float>>>) =
        insertDevice(BleDevice(name)).apply {
            // The address ends in 10 plus the inserted id, so each zone gets its own.
            // createAlarmProfile runs before updateDevice, so the stored zone carries the alarm
            // list that a test may edit afterwards.
            deviceName = model; macAddress = "C0:00:00:00:00:${10 + id}"; isAdded = true; createAlarmProfile()
            updateDevice(this)
            // Each reading is stored under the zone's id at t0 plus its offset, tagged with the
            // zone's device type ordinal as a byte.
            for ((dt, values) in readings) addData(Data(id, ArrayList(values), t0 + dt, deviceType.ordinal.toByte()))
        }

    /** The first session's report screen, every zone ticked, all values, asked for in this format. */
    private fun prepare(format: Int) {
        val sessions = main.findViewById<RecyclerView>(R.id.recycler)
        sessions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.img_pdf).performClick()
        phone.idle()
        // The same recycler id now belongs to the report screen opened by the click and lists the
        // session's zones.
        val zones = main.findViewById<RecyclerView>(R.id.recycler)
        for (i in 0 until zones.adapter!!.itemCount) {
            zones.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        }
        main.findViewById<RadioButton>(R.id.all_values).isChecked = true
        main.findViewById<RadioButton>(format).isChecked = true
        main.findViewById<android.view.View>(R.id.prepare).performClick()
    }

    /** The report written in this format; then back to the list. */
    private fun report(format: Int, ext: String): File {
        prepare(format)
        // Each of up to 60 rounds gives the looper time and then sleeps 200 ms. listFiles returns
        // null while the folder is missing, and singleOrNull returns null while there are no files
        // or several files with this extension, so both cases keep the loop waiting.
        repeat(60) {
            phone.idle(1)
            val file = reports.listFiles { f -> f.extension == ext }?.singleOrNull()
            // A zero-length file is still being written, so only a non-empty one counts.
            if (file != null && file.length() > 0) {
                // Goes back to the session list so that the next call can click the first session
                // again.
                androidx.navigation.Navigation.findNavController(main, R.id.nav_host_container).popBackStack()
                phone.idle()
                return file
            }
            Thread.sleep(200)
        }
        error("no .$ext report in $reports")
    }

    /**
     * The extracted text separates the cells of a row with single spaces, which the row assertions
     * match.
     */
    private fun pdfText() = PDDocument.load(report(R.id.pdf, "pdf")).use { PDFTextStripper().getText(it) }

    private fun excelRows(): List<List<String>> =
        XSSFWorkbook(report(R.id.xlsx, "xlsx")).use { wb -> wb.getSheetAt(0).map { row -> row.map { it.toString() } } }

    @Test
    fun sessionReportHoldsEveryZonesReadings() {
        // Two zones recorded for five minutes; the fridge goes above its 8 °C limit.
        val fridgeT = listOf(4.5f, 5f, 9.5f, 10f, 6f)
        val freezerT = listOf(-18.5f, -18.25f, -17.75f, -18f, -19f)
        recorded { repository ->
            repository.zone("Холодильник", "WS55HT", (0 until 5).map { m -> m * 60_000L to listOf(fridgeT[m], 60f + m) }).apply {
                // Temperature limits of 2 and 8 with no delay make 9.5 at minute 2 and 10 at
                // minute 3 violations.
                alarmList[0].apply { limitLow = 2f; limitHigh = 8f; timeAlarm = 0; isAlarmCheck = true }
                repository.updateDevice(this)
            }
            // The freezer readings come 20 ms after the fridge's and still land in the same minute
            // row.
            repository.zone("Морозильник", "WS55T", (0 until 5).map { m -> m * 60_000L + 20 to listOf(freezerT[m]) })
        }

        val text = pdfText()
        for (m in 0 until 5) {
            // For example, minute 0 gives the row: time, 4.5, 60.0, -18.5.
            val row = "${minute(m, "dd.MM.yy HH:mm")} ${fridgeT[m]} ${60f + m} ${freezerT[m]}"
            assertTrue(row, text.contains(row))
        }
        // Min/max/average and violations per zone, and the fridge's violation from 09:02 on.
        assertTrue(text.contains("4.5\n60.0\n10.0\n64.0\n7\n62\nда\nнет"))
        // Freezer statistics: minimum -19.0, maximum -17.75 shown as -17.8, average -91.5/5 =
        // -18.3, and no violations.
        assertTrue(text.contains("2 Морозильник 3.температура °C -19.0 -17.8 -18.3 нет"))
        // The violation runs from minute 2, the first reading above 8, to minute 4, when 6 is back
        // in range.
        assertTrue(text.contains("1 Холодильник ${minute(2, "dd.MM.yy HH:mm")} ${minute(4, "dd.MM.yy HH:mm")}"))
        val cells = excelRows()
        // Each minute row holds four filled cells: the time, two fridge values and one freezer
        // value.
        for (m in 0 until 5) assertEquals(4, cells.single { it[0] == minute(m, "dd.MM.yyyy HH:mm") }.count { it.isNotBlank() })
        // At minute 1 the fridge reads 5 and 61, and the freezer's -18.25 is rounded to -18.3.
        assertTrue(cells.contains(listOf(minute(1, "dd.MM.yyyy HH:mm"), "5", "61", "-18.3")))
    }

    @Test
    fun oneReadingSessionGivesItsRowInExcel() {
        // A single reading taken 30 s in still yields a row, labelled at minute 0.
        recorded { it.zone("Холодильник", "WS55HT", listOf(30_000L to listOf(4.5f, 61f))) }
        assertTrue(excelRows().contains(listOf(minute(0, "dd.MM.yyyy HH:mm"), "4.5", "61")))
    }

    @Test
    fun lastReadingShortOfAWholeMinuteGetsItsRow() {
        // The last reading, at 179 998 ms, is 2 ms short of minute 3, yet both formats must show
        // it in the minute-3 row.
        recorded { it.zone("Холодильник", "WS55T", listOf(0L to listOf(3f), 60_001L to listOf(3.5f), 120_000L to listOf(4f), 179_998L to listOf(4.5f))) }
        assertTrue(pdfText().contains("${minute(3, "dd.MM.yy HH:mm")} 4.5"))
        assertTrue(excelRows().contains(listOf(minute(3, "dd.MM.yyyy HH:mm"), "4.5")))
    }

    @Test
    fun aReportThatCannotBeSavedSaysWhy() {
        recorded { it.zone("Холодильник", "WS55T", listOf(0L to listOf(3f), 60_000L to listOf(3.5f))) }
        // An empty file in the folder's place makes saving fail for both formats.
        reports.writeText("") // a file where the reports' folder belongs
        for (format in listOf(R.id.pdf, R.id.xlsx)) {
            prepare(format)
            val warning = main.findViewById<TextView>(R.id.text_warning)
            for (i in 0 until 60) {
                phone.idle(1)
                // Waits until the warning ends with the failed file open's message, or until 60
                // rounds have passed.
                if (warning.text.endsWith("(Not a directory)")) break
                Thread.sleep(200)
            }
            assertTrue(warning.text.toString(), warning.text.endsWith("(Not a directory)"))
            // Goes back so that prepare can open the report screen again for the next format.
            androidx.navigation.Navigation.findNavController(main, R.id.nav_host_container).popBackStack()
            phone.idle()
        }
    }

    @Test
    fun zonesPastTwelveChannelsOpenTheNextTable() {
        // Channels 2,2,2,2,2 | 3,3,3,2 | 3: Зона6 and Зона10 each pass 12 and open the next table, Зона10 as the last zone.
        val models = List(5) { "WS55HT" } + listOf("WS55HTC", "WS55HTC", "WS55HTC", "WS55HT", "WS55HTC")
        recorded { repository ->
            models.forEachIndexed { i, model -> repository.zone("Зона${i + 1}", model, (0 until 3).map { m -> m * 60_000L to listOf(5f, 60f, 800f) }) }
        }
        val legends = Regex("\\*Зона.*").findAll(pdfText()).map { it.value }.toList()
        // Table 1 holds 10 channels, and Зона6's 3 would make 13, so Зона6 starts table 2. Зона6
        // to Зона9 fill 11 channels, and Зона10's 3 would make 14, so Зона10 starts table 3.
        // Channel numbers continue across tables.
        assertEquals(listOf("*Зона1-1; 2; Зона2-3; 4; Зона3-5; 6; Зона4-7; 8; Зона5-9; 10",
            "*Зона6-11; 12; 13; Зона7-14; 15; 16; Зона8-17; 18; 19; Зона9-20; 21", "*Зона10-22; 23; 24"), legends)
    }
}
