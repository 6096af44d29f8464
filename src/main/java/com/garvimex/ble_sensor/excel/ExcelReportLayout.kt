/*
 * Lays out a measurement report on one fastexcel worksheet: row 0 holds the document title and the
 * channel headers, column A carries report metadata one line per row from row 1, column B the row
 * label, and columns from C one value per channel. The constructor writes the header row, then
 * each writeMeasurement call appends one data row together with the next metadata line. finish
 * must come last: it closes number styles and writes any metadata lines left over when there were
 * fewer rows than lines. Numeric cells are formatted in bands of consecutive rows with equal
 * precision, tracked per channel in shared arrays and closed before every flush.
 */
package com.garvimex.ble_sensor.excel

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.utils.MeasurementFormat
import com.garvimex.ble_sensor.utils.ReportCopy
import org.dhatim.fastexcel.Workbook

class ExcelReportLayout(
    workbook: Workbook,
    reportName: String,
    devices: List<BleDevice>,
    includeThresholds: Boolean,
    isRawArchive: Boolean = false,
    notices: List<String> = emptyList(),
) {
    private val sheet = workbook.newWorksheet(ReportCopy.sheet1())
    /**
     * Notices come after the generated lines, so they appear in column A below the device details.
     */
    private val metadata = reportMetadata(reportName, devices, includeThresholds) + notices
    /**
     * One column per sensor of every device, in device order; channel index i maps to column i +
     * 2.
     */
    private val channelCount = devices.sumOf { it.sensorsNum }
    // Первая строка и точность текущей полосы чисел для каждого канала (-1: полосы нет).
    private val styleStartRows = IntArray(channelCount)
    private val stylePrecisions = IntArray(channelCount) { -1 }
    /**
     * Maps raw cell text to its value and decimal count; only parsable strings are stored, so text
     * cells are parsed again on every row.
     */
    private val parsedNumbers = HashMap<String, Pair<Double, Int>>()
    /**
     * Next data row; row 0 is the header, so data and metadata both start at row 1.
     */
    private var rowIndex = 1

    init {
        // Column A's width is also the wrap width used for metadata text.
        sheet.width(0, METADATA_WIDTH.toDouble())
        sheet.width(1, 20.0)
        // Название документа переносится в пределах ширины колонки A.
        val topLines = writeWrappedText(
            row = 0,
            column = 0,
            value = devices.map { it.documentName }.distinct().joinToString(" / ").ifBlank { "EClerk-WM" },
            width = METADATA_WIDTH,
        )

        // The column B header depends on whether the rows are archive entries or timed
        // measurements.
        sheet.value(0, 1, if (isRawArchive) ReportCopy.archiveRowNumber() else "Время.Сессия 1")
        // Row 0 height follows the tallest of the title and channel header cells.
        var headerLines = topLines
        var column = 2
        for (device in devices) {
            for (channelIndex in 0 until device.sensorsNum) {
                val header = channelHeader(device, channelIndex, devices.size > 1)
                // The header length plus 2, clamped to 10..42: "T, °C" gives 7 and becomes 10,
                // while a 60-character header is cut to 42 and wraps.
                val width = (header.length + 2).coerceIn(10, 42)
                sheet.width(column, width.toDouble())
                headerLines = maxOf(headerLines, writeWrappedText(0, column, header, width))
                column++
            }
        }
        setWrappedRowHeight(0, headerLines)
    }

    fun writeMeasurement(label: String, valueAt: (channelIndex: Int) -> String) {
        val row = rowIndex++
        writeMetadata(row)
        sheet.inlineString(row, 1, label)

        for (channelIndex in 0 until channelCount) {
            val raw = valueAt(channelIndex)
            val column = channelIndex + 2
            // Кэш разобранных чисел ограничен по размеру.
            val parsed = parsedNumbers[raw] ?: parseNumber(raw)?.also {
                if (parsedNumbers.size < 4096) parsedNumbers[raw] = it
            }
            // -1 marks an empty or non-numeric cell, which ends any open band just as a precision
            // change does.
            val precision = parsed?.second ?: -1
            if (precision != stylePrecisions[channelIndex]) {
                // The previous band is closed at the row before this one; applyNumberStyle ignores
                // it when no band was open, and the new band starts here.
                applyNumberStyle(channelIndex, row - 1)
                stylePrecisions[channelIndex] = precision
                styleStartRows[channelIndex] = row
            }
            if (parsed == null) {
                // Empty values leave the cell blank.
                if (raw.isNotEmpty()) sheet.inlineString(row, column, raw)
            } else {
                sheet.value(row, column, parsed.first)
            }
        }

        // Перед flush оформляем накопленные полосы чисел.
        if (row % FLUSH_EVERY == 0) {
            applyPendingNumberStyles(row)
            sheet.flush()
        }
    }

    fun finish() {
        // Closes every band at the last written row; call this once, after the last
        // writeMeasurement.
        applyPendingNumberStyles(rowIndex - 1)
        // With fewer data rows than metadata lines, the remaining lines still go into column A,
        // each in its own row.
        while (rowIndex <= metadata.size) writeMetadata(rowIndex++)
    }

    private fun applyPendingNumberStyles(lastRow: Int) {
        for (channelIndex in 0 until channelCount) {
            applyNumberStyle(channelIndex, lastRow)
            // The reset makes the next row start a fresh band, so no range spans a flush.
            stylePrecisions[channelIndex] = -1
        }
    }

    /** Оформляет полосу строк канала с одинаковой точностью одним диапазоном. */
    private fun applyNumberStyle(channelIndex: Int, lastRow: Int) {
        val precision = stylePrecisions[channelIndex]
        if (precision < 0) return
        val column = channelIndex + 2
        sheet.range(styleStartRows[channelIndex], column, lastRow, column)
            .style().format(NUMBER_PATTERNS[precision]).set()
    }

    private fun writeMetadata(row: Int) {
        // Row r shows metadata line r - 1; rows beyond the list keep column A empty.
        metadata.getOrNull(row - 1)?.let { value ->
            setWrappedRowHeight(row, writeWrappedText(row, 0, value, METADATA_WIDTH))
        }
    }

    private fun writeWrappedText(row: Int, column: Int, value: String, width: Int): Int {
        // Estimates wrapped lines per text line as the length divided by width - 1, rounded up, at
        // least 1: with width 39, 80 characters give (80 + 37) / 38 = 3, and an empty line counts
        // as 1.
        val lines = value.lineSequence().sumOf { line ->
            ((line.length + width - 2) / (width - 1)).coerceAtLeast(1)
        }
        sheet.value(row, column, value)
        if (lines > 1) sheet.style(row, column).wrapText(true).set()
        return lines
    }

    private fun setWrappedRowHeight(row: Int, lines: Int) {
        // 15 points per line plus 2, capped at 409, Excel's maximum row height: 3 lines give 47.
        if (lines > 1) sheet.rowHeight(row, (lines * 15.0 + 2.0).coerceAtMost(409.0))
    }

    /** Принимает только обычные десятичные числа; числа с ведущим нулём и
     * отрицательный ноль остаются строками. */
    private fun parseNumber(value: String): Pair<Double, Int>? {
        if (value.isEmpty()) return null
        var i = if (value[0] == '-') 1 else 0
        val integerStart = i
        while (i < value.length && value[i] in '0'..'9') i++
        val integerDigits = i - integerStart
        // Needs at least one integer digit, and no leading zero unless the zero stands alone:
        // "0.5" passes, while "007" and ".5" fail.
        if (integerDigits == 0 || (integerDigits > 1 && value[integerStart] == '0')) return null
        var precision = 0
        if (i < value.length) {
            // Any trailing part must be a dot or comma followed by 1 to 6 characters, so "1." and
            // "1.1234567" fail; precision keeps that count.
            if (value[i] != '.' && value[i] != ',' || (value.length - i - 1).also { precision = it } !in 1..6) {
                return null
            }
            for (j in i + 1 until value.length) if (value[j] !in '0'..'9') return null
        }
        // Caps the total digits at 15, which a double holds exactly.
        if (integerDigits + precision > 15) return null
        // For example, "12,50" becomes 12.5 with precision 2, while "-0.00" parses to zero with
        // integerStart 1 and is rejected.
        return value.replace(',', '.').toDoubleOrNull()
            ?.takeIf { it != 0.0 || integerStart == 0 }?.let { it to precision }
    }

    private companion object {
        const val METADATA_WIDTH = 39
        /**
         * Indexed by precision 0 to 6, matching the range parseNumber allows.
         */
        val NUMBER_PATTERNS = listOf(
            "0", "0.0", "0.00", "0.000", "0.0000", "0.00000", "0.000000",
        )

        fun channelHeader(device: BleDevice, index: Int, showZone: Boolean): String = with(device) {
            val type = getChannelType(index)
            val profile = alarmList.getOrNull(index)
            // The profile's nameSign is used when not blank, otherwise the channel type name, so a
            // temperature channel without a profile gives "T, °C".
            var header = profile?.nameSign?.ifBlank { null } ?: type.name
            val sign = when (type) {
                GarvimexProfile.CHANNEL.T -> "°C"
                GarvimexProfile.CHANNEL.RH -> "%"
                GarvimexProfile.CHANNEL.L -> ReportCopy.leakSign(leakType)
                else -> profile?.sign.orEmpty()
            }
            if (sign.isNotBlank()) header = "$header, $sign"
            // With several devices, each header is prefixed by the device's objectName to tell
            // their columns apart.
            if (showZone) "$objectName · $header" else header
        }

        fun reportMetadata(
            reportName: String,
            devices: List<BleDevice>,
            includeThresholds: Boolean,
        ): List<String> = buildList {
            fun appendAlarmLine(label: String, value: String) {
                add("$label: $value")
            }
            val section = ReportCopy.fallback(Settings.orgFirstName, ReportCopy.sectionPlaceholder())
            val controlObject = ReportCopy.fallback(Settings.orgLastName, ReportCopy.objectPlaceholder())
            val city = Settings.orgCity
            // A set city yields a two-line address, which writeWrappedText counts as two lines.
            val address = if (city.isBlank()) {
                ReportCopy.cityPlaceholder()
            } else {
                "$city\n${Settings.orgStreet},${Settings.orgHouse}"
            }
            add("Документ: ${ReportCopy.docTitle(reportName)}")
            add("Объект контроля: $controlObject")
            add("Раздел: $section")
            add("Адрес объекта: $address")

            devices.forEachIndexed { deviceIndex, device ->
                if (devices.size > 1) add("${ReportCopy.num()} ${deviceIndex + 1} · ${device.documentName}")
                add("Имя регистратора: ${device.objectName}")
                add("Серийный номер: ${ReportCopy.orUnknown(device.sn)}")
                // Each alarm profile adds a channel line; leak channels take their name and unit
                // from the device instead of the profile.
                device.alarmList.forEach { profile ->
                    val isLeak = profile.channel == GarvimexProfile.CHANNEL.L
                    var channel = if (isLeak) device.leakParam else profile.name
                    val sign = if (isLeak) ReportCopy.leakSign(device.leakType) else profile.sign
                    if (sign.isNotBlank()) channel = "$channel, $sign"
                    add(channel)
                    // Three threshold lines follow only when they are requested and the profile
                    // has alarm checking on; label newlines become spaces so each label reads as
                    // one line.
                    if (includeThresholds && profile.isAlarmCheck) {
                        val low = MeasurementFormat.format(profile.limitLow, profile.channel, 2)
                        val high = MeasurementFormat.format(profile.limitHigh, profile.channel, 2)
                        appendAlarmLine(ReportCopy.alarmLow().replace('\n', ' '), low)
                        appendAlarmLine(ReportCopy.alarmHigh().replace('\n', ' '), high)
                        appendAlarmLine(
                            ReportCopy.alarmTime().replace('\n', ' '),
                            ReportCopy.alarmDelay(profile),
                        )
                    }
                }
            }
        }

        /**
         * Rows between flushes; writeMeasurement flushes when the row number is a multiple of it.
         */
        private const val FLUSH_EVERY = 4_096
    }
}
