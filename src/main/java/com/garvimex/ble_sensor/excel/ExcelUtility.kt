/*
 * Builds an Excel report for a list of BLE devices and saves it as an .xlsx file in the public
 * Documents folder. The sheet has two parts: a device table with a title row, a column header row
 * and one row per device, then a data table with one row per minute between the earliest and
 * latest reading. Each minute row is filled by DataUtility.synchronizeDataNew and written by
 * drawCell. The object fields rowNum and reportName are shared state: exportExcel sets reportName
 * before saveDocument builds the file name from it, and drawCell appends at rowNum and then
 * advances it.
 */
package com.garvimex.ble_sensor.excel

import android.os.Environment

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.pdf.Cell
import com.garvimex.ble_sensor.utils.DataUtility
import com.garvimex.ble_sensor.utils.DateTimeUtility

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.streaming.SXSSFWorkbook

object ExcelUtility {
    /**
     * Index of the next sheet row to create. drawCell reads and advances it, so it must point past
     * every row already created.
     */
    var rowNum = 0;
    var reportName = "";

    /**
     * Rows go out in increasing order only. SXSSFWorkbook streams rows that fall outside its
     * window to a temporary file, so earlier rows are never revisited. Throws on an empty
     * deviceList, because minOf and maxOf below throw on an empty collection.
     */
    fun exportExcel(deviceList: List<BleDevice>, preset: DataPreset) {

        /**
         * формирование заголовка отчета
         */
        reportName = DateTimeUtility.getSystemFullDate(System.currentTimeMillis());
        val wb = SXSSFWorkbook();
        val wrapStyle = wb.createCellStyle();
        // Wrapping is what makes the "\n" separators in the cells below show as separate lines.
        wrapStyle.wrapText = true;
        val sheet = wb.createSheet("Страница 1");
        for (i in 0..9) {
            sheet.setDefaultColumnStyle(i, wrapStyle);
        }

        for (i in 0..7) {
            // Widths are in 1/256 of a character, so 4000 is about 15.6 characters.
            sheet.setColumnWidth(i, 4000);
        }

        val row0 = sheet.createRow(0);
        val row1 = sheet.createRow(1);

        row0.createCell(0).setCellValue("ОТЧЕТ $reportName");
        // Heights are in twips (1/20 point), so 800 gives a 40 pt row.
        row0.height = 800;
        row0.createCell(1).setCellValue(if (Settings.orgFirstName.isNotBlank() && !Settings.orgFirstName.isEmpty()) Settings.orgFirstName else "раздел");
        row0.createCell(2).setCellValue(if (Settings.orgLastName.isNotBlank() && !Settings.orgLastName.isEmpty()) Settings.orgLastName else "объект");
        // Only orgCity is checked, so a blank street or house still shows its separator, for
        // example "City\n,".
        row0.createCell(3).setCellValue(if (Settings.orgCity.isNotBlank() && !Settings.orgCity.isEmpty()) Settings.orgCity + "\n" + Settings.orgStreet + "," + Settings.orgHouse else "город");

        row1.height = 800;

        row1.createCell(0).setCellValue("№");
        row1.createCell(1).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Зона");
        }
        row1.createCell(2).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Наименование и\nсерийный номер\nприбора");
        }
        row1.createCell(3).also {
            it.cellStyle = wrapStyle;
            it.setCellValue(
                "Контролируемые\n" + "параметры"
            );
        }
        row1.createCell(4).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Единица\nизмерения");
        }
        row1.createCell(5).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Нижняя граница\nсигнализации");
        }
        row1.createCell(6).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Верхяя граница\nсигнализации");
        }
        row1.createCell(7).also {
            it.cellStyle = wrapStyle;
            it.setCellValue("Время до\nсигнализации., мин");
        }

        // Rows 0 and 1 hold the title and column headers, so device rows start at 2.
        rowNum = 2;
        var devNum = 1;
        for (device in deviceList) { // На каждой итерации цикла создаем строку и ячейки для каждого параметра, заполняя их данными соответствующех полей объекта
            val row = sheet.createRow(rowNum); // нулевая и первая строки заняты заголовками
            row.height = 1100;
            row.createCell(0).setCellValue(devNum.toString());
            row.createCell(1).setCellValue(device.objectName);
            row.createCell(2).also {
                it.cellStyle = wrapStyle;
                // A missing serial or the literal "????" prints a placeholder instead.
                it.setCellValue(device.documentName + "\n" + if (device.sn.isNullOrEmpty() || device.sn == "????") "Не определен" else device.sn);
            }
            row.createCell(3).also {
                it.cellStyle = wrapStyle;
                var cells = StringBuilder();
                for (profile in device.alarmList) {
                    // Leak channels (CHANNEL.L) take their parameter text and unit legend from the
                    // device rather than from the profile, in this column and in column 4.
                    if (profile.channel != GarvimexProfile.CHANNEL.L) {
                        cells.append(profile.name);
                    } else {
                        cells.append(device.leakParam);
                    }
                    cells.append("\n");
                }
                it.setCellValue(cells.drop(0).toString());
            }
            row.createCell(4).also {
                it.cellStyle = wrapStyle;
                val cells = StringBuilder();
                for(profile in device.alarmList){
                    if (profile.channel != GarvimexProfile.CHANNEL.L) {
                        cells.append(profile.sign);
                    } else {
                        cells.append(leakSign(device.leakType))
                    }
                    cells.append("\n");
                }
                it.setCellValue(cells.drop(0).toString())
            }
            // Columns 5 to 7 list only profiles with isAlarmCheck. Their lines match those of
            // columns 3 and 4 only when every profile is checked.
            row.createCell(5).also {
                it.cellStyle = wrapStyle
                val cells = StringBuilder();
                for(profile in device.alarmList){
                    if(profile.isAlarmCheck){
                        cells.append(profile.limitLow);
                        cells.append("\n");
                    }
                }
                it.setCellValue(cells.drop(0).toString());
            }
            row.createCell(6).also {
                it.cellStyle = wrapStyle;
                val cells = StringBuilder();
                for(profile in device.alarmList) {
                    if (profile.isAlarmCheck) {
                        cells.append(profile.limitHigh);
                        cells.append("\n");
                    }
                }
                it.setCellValue(cells.drop(0).toString());
            }
            row.createCell(7).also {
                it.cellStyle = wrapStyle;
                val cells = StringBuilder();
                for(profile in device.alarmList) {
                    if(profile.isAlarmCheck) {
                        cells.append(profile.timeAlarm);
                        cells.append("\n");
                    }
                }
                it.setCellValue(cells.drop(0).toString());
            }

            devNum++;
            rowNum++;
        }


        // Leaves one empty row between the device table and the data table.
        rowNum++;
        val header = sheet.createRow(rowNum++);
        header.createCell(0).setCellValue("Дата и время");
        var num = 0;

        /**
         * формирование заголовка таблицы с именам и датчиков (параметров для каждого датчика)
         */
        for (dev in deviceList) {
            for (chInd in 0 until dev.sensorsNum) {
                // Data columns start at 1, because column 0 holds the timestamp. There is one
                // column per channel index below sensorsNum, so alarmList needs at least
                // sensorsNum entries for non-leak devices.
                header.createCell(++num)
                    .setCellValue(dev.objectName + "," + if(dev.deviceType == GarvimexProfile.TYPES.L) leakSign(
                        dev.leakType) else dev.alarmList[chInd].sign);
            }
        }

        /**
         * определение минимума и максимума дат на основе дат всех сенсоров
         */
        var start = preset.startTime;
        // These preset values are used only for Progress.maxPages and as fallbacks. They are
        // overwritten below.
        var end = preset.endTime;
        val indList = ArrayList<Int>();

        for (device in deviceList) {
            indList.add(0);
        }

        // Reset before the minute loop, which hands each device to synchronizeDataNew.
        for (device in deviceList) {
            // Devices with an empty dataList keep their previous prevData.
            if (device.dataList.isNotEmpty()) device.prevData = device.dataList.first();
            device.dataIndex = 0;
        }

        // Computed from the preset range before start and end are replaced by the data range.
        Progress.maxPages = (end - start);

        // Seeds start and end from the first device that has data, so devices without data cannot
        // pull the range toward the preset values. If no device has data, the preset range stays.
        for (dev in deviceList) {
            if (dev.dataList.isNotEmpty()) {
                start = dev.dataList.first().time;
                end = dev.dataList.last().time;
                break;
            }
        }

        // Example: first readings at 10:00 and 10:05 and last readings at 11:00 and 10:50 give the
        // range 10:00 to 11:00.
        start = deviceList.minOf { dev -> if (dev.dataList.isNotEmpty()) dev.dataList.first().time else start };
        end = deviceList.maxOf { dev -> if (dev.dataList.isNotEmpty()) dev.dataList.last().time else end };

        /**
         * если включен режим "Только нарушения" и все каналы отключены
         */
        var isAlarmEnabled = false;
        deviceList.forEach { dev ->
            dev.alarmList.forEach { alarm ->
                if (alarm.isAlarmCheck) {
                    isAlarmEnabled = true;
                }
            }
        }

        // dataType 1 keeps only rows with a violation. With no alarm checked, no row could
        // qualify, so only the two header sections are saved.
        if (preset.dataType == 1 && !isAlarmEnabled) { // строки данных не добавляются
            /**
             * сохранение документа
             */
            saveDocument(wb);
            wb.dispose();
            return;
        }


        /**
         * попадание всех строк в пределы минимальной и максимальной даты
         */
        // The last minute window opens at or after the last reading, so a reading left over by
        // the minute before it still gets its row.
        for (time in start until end + 60 * 1000L step 60 * 1000L) { // шаг — одна минута
            // Percent of the minutes covered, e.g. start 0, end 180000, time 120000 gives 50.
            Progress.reportPoster.postValue((time - start) * 100 / (end + 60 * 1000L - start));
            val list = ArrayList<Cell>(); // для каждой новой даты создаем новый список ячеек, который будет отображена в 1 строке отчета
            list.add(Cell(DateTimeUtility.convertFileDate(time), 2F)); // добавляем в 0-ю ячейку текущую дату

            // Cleared for each minute before the devices are synchronized, and read after them
            // through violationOrFalse.
            DataUtility.violation = false;
            for (ind in deviceList.indices) {
                DataUtility.synchronizeDataNew(deviceList[ind], time, list); // заполняем список ячеек данными
            }
            var hasValue =
                false;    // список будет вставлен в excel (если в нем хотябы одно значаение)
            // Index 0 is the timestamp cell, so only device cells decide whether the minute has
            // data.
            for (ind in 1 until list.size) {
                sheet.setColumnWidth(ind, 4500); // ширина столбцов данных
                if (list[ind].value != "") hasValue = true;
            }

            // && binds tighter than ||: a row is skipped if it is empty, or if the mode is 1 and
            // no violation was flagged.
            if (!hasValue || preset.dataType == 1 && !violationOrFalse()) {              // если нет данных или в режиме нарушений нет нарушения - не вставляем
            } else
                drawCell(list, sheet);
        }
        /**
         * сохранение документа
         */
        saveDocument(wb); // сохранение документа
        // Deletes the temporary files that SXSSFWorkbook uses to back flushed rows.
        wb.dispose();
    }

    private fun violationOrFalse(): Boolean {
        return DataUtility.violation;
    }

    /**
     * Turns a device's leakType into the legend shown for its 1/0 values. Any code other than 0, 1
     * or 2 gives an error label.
     */
    private fun leakSign(type: Int): String{
        return when(type){
            0 -> "1 - да, 0 - нет";
            1 -> "1 - выше, 0 -ниже";
            2 -> "1 - замкнут, 0 - разомкнут";
            else -> "ошибка";
        }
    }

    /**
     * Writes one report row at rowNum, with each Cell in column order starting at 0.
     */
    fun drawCell(list: List<Cell>, sheet: Sheet) {
        val row = sheet.createRow(rowNum++);
        var cellNum = 0;

        for(c in list){
            var num = c.value;
            // Numeric strings are reformatted, and anything else is written as is. Every cell is
            // stored as text, not as a number.
            val f = num.toFloatOrNull();
            num = if (f != null) {
                // Example: "21.37" becomes "21.4" and "5.0" becomes "5". String.format uses the
                // default locale, so the decimal separator may be a comma.
                String.format(if (f % 1 != 0f) "%.1f" else "%.0f", f)
            } else {
                num;
            };

            row.createCell(cellNum).setCellValue(num);
            cellNum++;
        }
    }

    /**
     * Writes wb to Documents/garvimex-btm using reportName, which exportExcel must set first, and
     * reports the outcome through Progress.reportPoster.
     */
    fun saveDocument(wb: Workbook) {
        // -1 tells observers saving has started; -2 is posted only after a successful write, and -4
        // on a failure.
        Progress.reportPoster.postValue(-1);

        /**
         * формирование директории для отчета в документах
         */
        val dir = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)}/garvimex-btm/");
        val mainDir = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)}");

        // mkdir creates one level only, so the parent is created before the subfolder.
        if(!mainDir.exists()) mainDir.mkdir();
        if (!dir.exists()) dir.mkdir();

        val orgname =
            if (Settings.orgLastName.isNotEmpty() && Settings.orgLastName.isNotBlank()) "${Settings.orgLastName.replace("[\\\\/:*?\"<>|]".toRegex(), "")}_" else "EClerk-WM_";
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/garvimex-btm/" + "${orgname}_" + reportName + ".xlsx";

        try {
            val fileOut: OutputStream = FileOutputStream(path)
            // use closes the stream even if write throws.
            fileOut.use { wb.write(it) }
            Progress.reportPoster.postValue(-2);
        } catch (e: Exception) {
            e.printStackTrace()
            // Set before posting -4, so observers that react to -4 can read the message.
            Progress.error = e.message.orEmpty()
            Progress.reportPoster.postValue(-4);
        }
    }
}
