/*
 * Checks two rules the report tables rely on. The first is that both Excel writers print the same
 * text for a row of cells, whether the cell is negative, whole, rounded or not a number. The
 * second is that synchronizeDataNew, called once for each ascending minute, fills each minute with
 * that minute's reading, including one that arrives a millisecond early, and leaves a minute empty
 * when no reading exists for it.
 */
package com.garvimex.ble_sensor

import com.garvimex.ble_sensor.excel.ExcelUtility
import com.garvimex.ble_sensor.excel.ExcelUtilityForNVS
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.pdf.Cell
import com.garvimex.ble_sensor.utils.DataUtility
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the report tables rest on: how a reading prints in a cell, and which reading fills each minute's row. */
@RunWith(RobolectricTestRunner::class)
class ReportRulesTest {
    @Test
    fun negativeReadingsKeepTheirDecimalsInBothExcelReports() {
        // Expected results: -18.25 prints as -18.3, 21.35 as 21.4 and -18.0 as -18. Values already
        // in one decimal or whole numbers stay as they are, and non-numeric text passes through
        // unchanged.
        val readings = listOf("-18.5", "-18.25", "-0.5", "-18.0", "21.35", "3", "нет")
        val printed = listOf("-18.5", "-18.3", "-0.5", "-18", "21.4", "3", "нет")
        XSSFWorkbook().use { wb ->
            val sheet = wb.createSheet()
            // Each utility keeps its own row counter, so they are set to 0 and 1 to put the two
            // writers' output on separate rows of one sheet, which are then compared to the same
            // list.
            ExcelUtility.rowNum = 0
            ExcelUtility.drawCell(readings.map { Cell(it) }, sheet)
            ExcelUtilityForNVS.rowNum = 1
            ExcelUtilityForNVS.drawCell(readings.map { Cell(it) }, sheet)
            for (r in 0..1) assertEquals(printed, sheet.getRow(r).map { it.stringCellValue })
        }
    }

    @Test
    fun eachRecordedMinuteShowsItsReading() {
        // BleService's fixed-rate tick: the third reading lands 59,999 ms after the second; minute 4 has none.
        val t0 = 1_797_325_200_000L
        val zone = BleDevice("Морозильник").apply { deviceName = "WS55T" }
        // Trace: minute 2 starts at t0 + 120,000, and its reading at 119,999 counts because it is
        // later than t0 + 60,000. Minute 4's window ends at t0 + 300,000, so the reading at that
        // exact time is left for minute 5, and minute 4 gets an empty cell.
        zone.dataList = listOf(0L to -18.5f, 60_000L to -18f, 119_999L to -17.5f, 180_000L to -17f, 300_000L to -16.5f)
            .map { (dt, v) -> Data(1, arrayListOf(v), t0 + dt, 0) }.toMutableList()
        zone.prevData = zone.dataList.first()
        // The cursor is reset before the first minute, as synchronizeDataNew requires when minutes
        // are fed in ascending order.
        zone.dataIndex = 0
        val cells = mutableListOf<Cell>()
        for (minute in 0 until 6) DataUtility.synchronizeDataNew(zone, t0 + minute * 60_000L, cells)
        // Cell values come from Float.toString, so -18f shows as "-18.0" here, unlike the Excel
        // text.
        assertEquals(listOf("-18.5", "-18.0", "-17.5", "-17.0", "", "-16.5"), cells.map { it.value })
    }
}
