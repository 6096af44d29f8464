package com.garvimex.ble_sensor.host

import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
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

/** J14: Database tab -> a recorded session -> its report, written as PDF and as Excel with every zone's readings. */
@RunWith(RobolectricTestRunner::class)
class SessionReportTest {
    private val reports = File(PhoneHost.storage.toFile(), "Documents/garvimex-btm")

    @After
    fun forget() {
        Current.objectList = ArrayList()
        Current.selectedDevice = null
        reports.deleteRecursively()
    }

    @Test
    fun sessionReportHoldsEveryZonesReadings() {
        reports.deleteRecursively()
        // Two zones recorded for five minutes, as BleService stores them; the fridge goes above its 8 °C limit.
        val phone = PhoneHost(out = {})
        val db = PersistenceModule.provideAppDatabase(phone.app)
        val repository = DeviceRepository(
            PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
            PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db)
        )
        val t0 = 1_797_325_200_000L // 15.12.2026 09:00 UTC
        val fridge = repository.insertDevice(BleDevice("Холодильник")).apply {
            deviceName = "WS55HT"; macAddress = "C0:00:00:00:00:11"; isAdded = true; createAlarmProfile()
            alarmList[0].apply { limitLow = 2f; limitHigh = 8f; timeAlarm = 0; isAlarmCheck = true }
        }
        repository.updateDevice(fridge)
        val freezer = repository.insertDevice(BleDevice("Морозильник")).apply {
            deviceName = "WS55T"; macAddress = "C0:00:00:00:00:12"; isAdded = true; createAlarmProfile()
        }
        repository.updateDevice(freezer)
        val fridgeT = listOf(4.5f, 5f, 9.5f, 10f, 6f)
        val freezerT = listOf(-18.5f, -18.25f, -17.75f, -18f, -19f)
        for (m in 0 until 5) {
            repository.addData(Data(fridge.id, arrayListOf(fridgeT[m], 60f + m), t0 + m * 60_000L, 1))
            repository.addData(Data(freezer.id, arrayListOf(freezerT[m]), t0 + m * 60_000L + 20, 0))
        }
        db.close()

        phone.phoneOn()
        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        phone.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.databaseScreen
        phone.idle()

        fun report(format: Int, ext: String): File {
            val sessions = main.findViewById<RecyclerView>(R.id.recycler)
            sessions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.img_pdf).performClick()
            phone.idle()
            val zones = main.findViewById<RecyclerView>(R.id.recycler)
            for (i in 0 until zones.adapter!!.itemCount) {
                zones.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            }
            main.findViewById<RadioButton>(R.id.all_values).isChecked = true
            main.findViewById<RadioButton>(format).isChecked = true
            main.findViewById<android.view.View>(R.id.prepare).performClick()
            repeat(60) {
                phone.idle(1)
                reports.listFiles { f -> f.extension == ext }?.singleOrNull()?.let { if (it.length() > 0) return it }
                Thread.sleep(200)
            }
            error("no .$ext report in $reports")
        }

        val text = PDDocument.load(report(R.id.pdf, "pdf")).use { PDFTextStripper().getText(it) }
        val minute = { m: Int, pattern: String -> SimpleDateFormat(pattern).format(Date(t0 + m * 60_000L)) }
        for (m in 0 until 5) {
            val row = "${minute(m, "dd.MM.yy HH:mm")} ${fridgeT[m]} ${60f + m} ${freezerT[m]}"
            assertTrue(row, text.contains(row))
        }
        // Min/max/average and violations per zone, and the fridge's violation from 09:02 on.
        assertTrue(text.contains("4.5\n60.0\n10.0\n64.0\n7\n62\nда\nнет"))
        assertTrue(text.contains("2 Морозильник 3.температура °C -19.0 -17.8 -18.3 нет"))
        assertTrue(text.contains("1 Холодильник ${minute(2, "dd.MM.yy HH:mm")} ${minute(4, "dd.MM.yy HH:mm")}"))
        androidx.navigation.Navigation.findNavController(main, R.id.nav_host_container).popBackStack()
        phone.idle()
        val xlsx = report(R.id.xlsx, "xlsx")
        val cells = XSSFWorkbook(xlsx).use { wb -> wb.getSheetAt(0).map { row -> row.map { it.toString() } } }
        for (m in 0 until 5) assertEquals(4, cells.single { it[0] == minute(m, "dd.MM.yyyy HH:mm") }.count { it.isNotBlank() })
        assertTrue(cells.contains(listOf(minute(1, "dd.MM.yyyy HH:mm"), "5", "61", "-18.3")))
    }
}
