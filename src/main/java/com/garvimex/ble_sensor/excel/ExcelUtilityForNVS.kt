/*
 * Builds a one-sheet .xlsx report for a list of BLE devices using Apache POI's streaming workbook
 * and writes it to Documents/garvimex-btm. exportExcel fills the sheet from top to bottom: an
 * organisation header row, a column-title row, one row per device listing its parameters and
 * units, a blank row, a readings header, and then timestamped reading rows written through
 * drawCell. The shared rowNum counter passes the next free row from exportExcel to drawCell.
 * reportName is set at the start of exportExcel and becomes part of the file name in saveDocument,
 * so saveDocument relies on exportExcel having run first.
 */
package com.garvimex.ble_sensor.excel

import android.os.Environment
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.pdf.Cell
import com.garvimex.ble_sensor.utils.DateTimeUtility
import java.io.File
import java.io.FileOutputStream
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.streaming.SXSSFWorkbook

object ExcelUtilityForNVS {

    /**
     * Index of the next row to create. drawCell reads and advances it, so it must point past the
     * header rows before the first drawCell call.
     */
    var rowNum = 0
    var reportName = ""

    fun exportExcel(deviceList: List<BleDevice>, preset: DataPreset) {

        // Set before saveDocument runs, because saveDocument builds the output file name from it.
        reportName = DateTimeUtility.getSystemFullDate(System.currentTimeMillis())

        val wb = SXSSFWorkbook()
        val wrapStyle = wb.createCellStyle()
        wrapStyle.wrapText = true
        val sheet = wb.createSheet("Страница 1")

        // settup column width
        for (i in 0..9) {
        }
        for (i in 0..7) {
            sheet.setColumnWidth(i, 4000)
        }

        // Строка 1
        val row = sheet.createRow(0)
        // Строка 2
        val row2 = sheet.createRow(1)

        row.createCell(0).setCellValue("ОТЧЕТ $reportName")
        row.height = 800.toShort()

        val cellSection = row.createCell(1)
        // A null or blank first name falls back to the placeholder "раздел".
        cellSection.setCellValue(Settings.orgFirstName.run {
            if (isNullOrBlank() || isEmpty()) "раздел"
            else Settings.orgFirstName
        })
        val cellObject = row.createCell(2)
        cellObject.setCellValue(Settings.orgLastName.run {
            if (isBlank() || isEmpty()) "объект"
            else Settings.orgLastName
        })

        val cellCity = row.createCell(3)
        cellCity.setCellValue(Settings.orgCity.run {
            // Only the city is checked. If the city is set, street and house are appended even
            // when they are blank.
            if (isBlank() || isEmpty()) "город"
            else Settings.orgCity + "\n" + Settings.orgStreet + "," + Settings.orgHouse
        })

        row2.height = 800.toShort()
        row2.createCell(0).setCellValue("№")
        val cellZone = row2.createCell(1)
        cellZone.cellStyle = wrapStyle
        cellZone.setCellValue("Зона")
        val cellObjName = row2.createCell(2)
        cellObjName.cellStyle = wrapStyle
        cellObjName.setCellValue("Наименование и \nсерийный номер \nприбора")
        val cellParamName = row2.createCell(3)
        cellParamName.cellStyle = wrapStyle
        cellParamName.setCellValue("Контролируемые \nпараметры")
        val cellParamUnit = row2.createCell(4)
        cellParamUnit.cellStyle = wrapStyle
        cellParamUnit.setCellValue("Единица \nизмерения")

        // Rows 0 and 1 hold the headers, so device rows start at index 2.
        rowNum = 2
        var devNum = 1
        for (device in deviceList) {
            val row = sheet.createRow(rowNum)
            row.height = 1100
            row.createCell(0).setCellValue(devNum.toString())
            row.createCell(1).setCellValue(device.objectName)
            val sensorSerialNum = row.createCell(2)
            sensorSerialNum.cellStyle = wrapStyle
            // A serial number of "????" is treated the same as a missing one.
            val sn = if (!device.sn.isNullOrEmpty() && device.sn != "????") device.sn else "Не определен"
            sensorSerialNum.setCellValue("${device.documentName}\n${sn}")
            val params = row.createCell(3)
            params.cellStyle = wrapStyle
            val builder = StringBuilder()
            // Each alarm adds one line to the cell. For the leak channel, the device's leakParam
            // is used instead of the alarm name.
            device.alarmList.forEach { alarm ->
                builder.append(
                    when (alarm.channel) {
                        GarvimexProfile.CHANNEL.L -> device.leakParam
                        else -> alarm.name
                    }
                ).append("\n")
            }
            // dropLast removes the trailing newline. With no alarms the text is empty, and
            // dropLast on an empty string stays empty.
            params.setCellValue(builder.toString().dropLast(1))
            val units = row.createCell(4)
            units.cellStyle = wrapStyle
            val sign = StringBuilder()
            device.alarmList.forEach {
                sign.append(
                    when (it.channel) {
                        GarvimexProfile.CHANNEL.L -> leakSign(device.leakType)
                        else -> it.sign
                    }
                ).append("\n")
            }
            units.setCellValue(sign.toString().dropLast(1))
            devNum++
            rowNum++
        }
        // Заголовок таблицы показаний
        rowNum++
        val header = sheet.createRow(rowNum++)
        header.createCell(0).setCellValue("Дата и время")
        var colNum = 1

        for (dev in deviceList) {
            for (i in 0 until dev.sensorsNum) {
                // Each sensor of each device gets its own column. For leak devices every column
                // shows the same leakSign text; otherwise the i-th alarm's sign is used, so
                // alarmList must have at least sensorsNum entries.
                val sign = if (dev.deviceType == GarvimexProfile.TYPES.L) leakSign(dev.leakType) else dev.alarmList[i].sign
                header.createCell(colNum++).setCellValue("${dev.objectName},$sign")
            }
        }
        // Reading rows come only from the first device's dataList, one row per entry, with the
        // time in column 0 and the sensor values after it.
        val dev = deviceList.firstOrNull()
        dev?.also {
            var lines = dev.dataList
            if(lines.isNotEmpty()) {
                for (line in lines) {
                    val cellValueList = mutableListOf<Cell>()
                    cellValueList.add(Cell(DateTimeUtility.convertFileDate(line.time), 2f))
                    for (i in 0 until dev.sensorsNum) {
                        // Overrides the earlier width of 4000 for columns 0 to sensorsNum−1. It is
                        // reapplied on every data line.
                        sheet.setColumnWidth(i, 4500)
                        // A value missing at index i is written as an empty cell.
                        val curValue: String = line.valuesList.getOrNull(i)?.toString() ?: ""
                        val cellValue = Cell(curValue, 1f)
                        cellValueList.add(cellValue)
                    }
                    drawCell(cellValueList, sheet)
                }
            }
        }

        // dispose deletes the temporary files that back the streamed sheet, so it must come after
        // the workbook has been written.
        saveDocument(wb)
        wb.dispose()
    }

    /**
     * Returns the meaning of the 1/0 values for leak type 0, 1 or 2. Any other type gives
     * "ошибка".
     */
    private fun leakSign(type: Int): String {
        return when (type) {
            0 -> "1 - да, 0 - нет"
            1 -> "1 - выше, 0 -ниже"
            2 -> "1 - замкнут, 0 - разомкнут"
            else -> "ошибка"
        }
    }

    /**
     * Writes the cells into the row at rowNum and then advances rowNum. The second Cell argument
     * is ignored here.
     */
    fun drawCell(cellDataList: List<Cell>, sheet: Sheet) {
        // Формируем строку
        val currentRow = sheet.createRow(rowNum++)
        var cellCounter = 0
        for (cellData in cellDataList) {
            val textResult = cellData.value.run {
                // Numeric text is rewritten with one decimal when it has a fraction and none when
                // it is whole: "23.46" becomes "23.5" and "5.0" becomes "5". The default locale
                // sets the decimal separator. Text that is not a number is written unchanged, and
                // every cell is stored as a string.
                val number = this.toFloatOrNull()
                if (number != null)
                    "%.${if (number % 1 != 0f) 1 else 0}f".format(number)
                else
                    this
            }
            currentRow.createCell(cellCounter).setCellValue(textResult)
            cellCounter++
        }
    }

    fun saveDocument(wb: Workbook) {
        // Posts -1 before writing and -2 only after a successful write. On an exception the stack
        // trace is printed and -4 is posted with the message in Progress.error.
        Progress.reportPoster.postValue(-1)
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() +
                    "/garvimex-btm/"
        )
        val mainDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
        )
        // mkdir creates only the last path level, so the Documents directory is made before
        // garvimex-btm.
        if (!mainDir.exists()) {
            mainDir.mkdir()
        }
        if (!dir.exists()) {
            dir.mkdir()
        }

        //Если имя объекта не пустое, удаляем из него все символы, кроме букв, цифр, _ и -
        val rawObjectName = Current.selectedDevice?.objectName
        // If the object name is null or blank the prefix is "EClerk-WS_". If stripping removes
        // every character it is "EClerk-WM_". For example, "Склад #1" becomes "Склад1_".
        val orgname = if (!rawObjectName.isNullOrEmpty() && !rawObjectName.isBlank()) {
            rawObjectName.replace("[^a-zA-Z0-9а-яА-Я_-]".toRegex(), "")
                .takeIf { it.isNotEmpty() }
                ?.let { "${it}_" }
                ?: "EClerk-WM_"
        } else {
            "EClerk-WS_"
        }
        // A non-blank orgLastName takes priority over the device-based prefix. Characters not
        // allowed in file names are stripped and "_" is appended, so "Объект" produces a file
        // named "Объект__" followed by reportName and ".xlsx".
        val orgLastName = Settings.orgLastName.takeIf { !it.isBlank() && it.isNotEmpty() }?.let { it.replace("[\\\\/:*?\"<>|]".toRegex(), "") + "_" } ?: orgname
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath +
                "/garvimex-btm/${orgLastName}_$reportName.xlsx"
        try {
            // use closes the stream whether or not write throws.
            FileOutputStream(path).use { fileOut ->
                wb.write(fileOut)
            }
            Progress.reportPoster.postValue(-2)
        } catch (e: Exception) {
            e.printStackTrace()
            Progress.error = e.message.orEmpty()
            Progress.reportPoster.postValue(-4)
        }
    }
}
