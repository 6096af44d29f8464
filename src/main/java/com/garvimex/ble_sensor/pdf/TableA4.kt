/*
 * Builds a multi-page A4 PDF report for a list of sensor devices over the preset time window. The
 * report has a title table, one line graph per device channel and, when preset.dataType is
 * non-zero, a table of values with one row per minute. The constructor runs every step in a fixed
 * order and saves the document at the end, so nothing needs to be called afterwards. Row builders
 * return cell lists whose widths are normalised to 8 standard columns, and each one adds its
 * height in standard rows to numRowStd. Graph and value drawing share the page stream content,
 * which is closed before createPage opens the next page. Alarm report numbers set while the title
 * rows are built are later read by the value-table header.
 */
package com.garvimex.ble_sensor.pdf

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.global.Progress
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.model.Violation
import com.garvimex.ble_sensor.pdf.Cell.ALIGN
import com.garvimex.ble_sensor.utils.DataUtility
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.PrefUtility
import java.io.IOException
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Everything is built during construction: init sets up sizing, builds and draws the title table,
 * graphs and value table, writes the page count and saves, all before the constructor returns.
 */
class TableA4(context: Context, val deviceList: List<BleDevice>, val preset: DataPreset) : Table(595f, 844f, context) {

    var list = ArrayList<Cell>()
    /**
     * Filled by getLocation() from the geocoder and read by createGeneralValues() as a fallback
     * address, so getLocation() has to run before createRowList().
     */
    var addressList: List<Address> =  ArrayList()

    /**
     * Running height of the title table in standard rows: init resets it to 0 after calcPages()
     * and each row builder adds the scaleY it used, for example 6 for the general header.
     */
    var numRowStd = 0
    var index = 0

    init {
        // These are shared statics on Cell, so every cell created afterwards uses them: the
        // printable width is split into 8 standard columns and the printable height into 40
        // standard rows.
        Cell.height = height
        Cell.stdWidth = (width - offsetX * 2) / 8
        Cell.stdHeight = (height - offsetY * 2) / 40
        Cell.offsetX = offsetX
        Cell.offsetY = offsetY

        // calcPages() runs before numRowStd is reset and before any row builder adds to it.
        calcPages()

        numRowStd = 0

        // The location lookup must come before createRowList(), because createGeneralValues()
        // reads addressList when no address is stored in preferences.
        getLocation()
        // createRowList() also numbers every alarm (reportNum) through createValuesResult(), and
        // drawValues2() relies on those numbers for its column labels.
        createRowList()
        createStartPage(true)
        drawTitlePage()

        // Draws one graph per channel of every device, six per page, and closes content when it
        // finishes.
        drawGraphTest()

        // dataType 0 leaves the value table out; drawValues2() applies its own filter when
        // dataType is 1.
        if (preset.dataType != 0) {
            drawValues2()
        }

        // The page count goes onto the title page stream only after all graph and value pages
        // exist, so currentPage holds the final total; contentTitle is closed here and nowhere
        // else in this class.
        contentTitle.beginText()
        contentTitle.newLineAtOffset(width / 2 + 40, height - 120)
        contentTitle.showText("на $currentPage стр.")
        contentTitle.endText()
        contentTitle.close()
        saveDocument()
    }

    /**
     * The order of these additions is the top-to-bottom order of the title table: general info,
     * device parameters, interval results, then violation events.
     */
    override fun createRowList() {
        list = ArrayList()
        rowList.add(Row(createGeneralHeader()))
        rowList.add(Row(createGeneralHeader2()))
        rowList.add(Row(createGeneralValues()))
        rowList.add(Row(createHeaderParameters()))
        rowList.add(Row(createHeaderDevices()))
        rowList.addAll(createValuesDevices())
        rowList.add(Row(createHeaderResults()))
        rowList.add(Row(createDateStartEnd()))
        rowList.add(Row(createHeaderResults2()))
        rowList.addAll(createValuesResult())
        rowList.add(Row(createHeaderViolation()))
        rowList.add(Row(createHeaderViolation2()))
        rowList.addAll(createValuesViolation())
    }

    /**
     * Cells whose scaleX is exactly 1 are treated as flexible and share whatever is left of sum
     * after the fixed cells. In createHeaderResults2 the fixed cells add up to
     * 0.3+1.5+1.5+0.6+0.8+0.8 = 5.5, so the two flexible cells each get (8-5.5)/2 = 1.25. A cell
     * given 1f on purpose is also treated as flexible.
     */
    fun recalculateScaleX(list: List<Cell>, sum: Int) {
        var scaleX = 0f
        var count = 0
        for (cell in list) {
            if (cell.scaleX == 1f) {
                count++
            } else {
                scaleX += cell.scaleX
            }
        }
        // When count is 0 this loop never assigns, so no division by zero happens and the fixed
        // widths are left as they are.
        for (cell in list) {
            if (cell.scaleX == 1f) {
                cell.scaleX = (sum - scaleX) / count
            }
        }
    }


    /**
     * scaleY is the cell height in standard rows; callers add the same number to numRowStd so the
     * running height stays in step.
     */
    fun setScaleY(list: List<Cell>, scaleY: Float) {
        for (cell in list) {
            cell.scaleY = scaleY
        }
    }

    /**
     * Two cells, 2 and 6 standard widths wide, fill the full 8-column width, so no rescaling is
     * needed; both are 6 rows high.
     */
    fun createGeneralHeader(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("\n\n\n\nНПК Компания\nwww.company.example", 2f, 6f))
        // Only the first space-separated word of reportName is placed after the heading.
        val cellContent =
            "\nОТЧЁТ ${reportName.split(" ")[0]}\nДата создания:$reportDate"

        val cell = Cell(
            cellContent,
            6f, 6f
        )
        cell.embOffsetY = Cell.stdHeight
        cellList.add(cell)
        numRowStd += 6
        return cellList
    }

    /**
     * The widths are 1,1,1,1,1.5,1.5. Because the four 1f cells count as flexible,
     * recalculateScaleX gives each of them (8-3)/4 = 1.25.
     */
    fun createGeneralHeader2(): List<Cell> {

        val cellList = ArrayList<Cell>()
        cellList.add(Cell("Период\nфиксации\nзначений", 1f, 3f))
        cellList.add(Cell("Часовой\nпояс", 1f, 3f))
        cellList.add(Cell("Наименование\nраздела", 1f, 3f))
        cellList.add(Cell("Наименование\nобъекта\n", 1f, 3f))
        cellList.add(Cell("Указанный\nадрес\nобъекта", 1.5f, 3f))
        cellList.add(Cell("Адрес\nформирования\nотчета", 1.5f, 3f))
        recalculateScaleX(cellList, 8)
        numRowStd += 3
        return cellList
    }

    /**
     * Builds the values row under createGeneralHeader2, in the same column order and with the same
     * widths, so that each value sits under its label.
     */
    fun createGeneralValues(): List<Cell> {
        val cellList = ArrayList<Cell>()
        PrefUtility.getLongField("locationTime", 0L)

        cellList.add(Cell("${Settings.valInterval} мин.", 1F, 4F))

        // The short display name of the default zone without daylight saving, for example
        // "GMT+03:00".
        cellList.add(Cell("${TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)}" , 1F, 4F))

        // Organisation fields are wrapped at 12 characters per line; the object address is wrapped
        // at 15.
        cellList.add(Cell(address(Settings.orgFirstName, false, 12), 1F, 4F))
        cellList.add(Cell(address(Settings.orgLastName, false, 12), 1F, 4F))
        cellList.add(Cell(address("${Settings.orgCity},${Settings.orgStreet},${Settings.orgHouse}",false,15), 1.5F, 4F))

        // A stored address takes priority; the first geocoder result is used only when the stored
        // value is empty.
        var address = PrefUtility.getStringField("locationAddress","")

        if (address.isEmpty()  && addressList.isNotEmpty()) {

            address = addressList[0].getAddressLine(0)

        }

        // isDefined true removes the last three comma-separated parts of the detected address
        // before it is wrapped.
        cellList.add(Cell(address(address, true, 15), 1.5F, 4F))

        recalculateScaleX(cellList, 8)
        numRowStd += 4
        return cellList
    }

    /**
     * Splits the address into lines of symbInRow characters; for a detected address the last three parts are dropped
     */
    private fun address(address:String,isDefined:Boolean,symbInRow:Int):String{
        // Worked example: "Main St,5,City,Region,Country,12345" with isDefined and 15 characters
        // per line keeps "Main St,5,City," (15 chars). That gives one full line plus a newline,
        // and the final dropLast removes the newline.
        val sb = StringBuilder()
        if (address.isNotEmpty() && !address.isBlank()) {
            try{
                // dropLast returns an empty list when there are no more parts than it drops, so a
                // short address produces an empty string rather than an error.
                val parts = address.split(",").dropLast(if (isDefined) 3 else 0)
                var addressStr = ""

                for (part in parts) {
                    // Every part, including the last, gets a trailing comma, so addressStr always
                    // ends in ',' unless it is empty.
                    addressStr += "$part,"
                }


                // Takes whole chunks of symbInRow characters, each followed by a newline; integer
                // division means an address shorter than one chunk skips this loop.
                for (i in 1..(addressStr.length / symbInRow)) {
                    val line = addressStr.substring((i - 1) * symbInRow, i * symbInRow)
                    sb.append(line).append("\n")
                }
                // The leftover tail shorter than symbInRow is appended without a newline.
                if (addressStr.length % symbInRow != 0) {
                    sb.append(addressStr.substring((addressStr.length / symbInRow) * symbInRow, addressStr.length))
                }

            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        // Removes the last character: the trailing newline when the length is an exact multiple,
        // otherwise the trailing comma of the tail. An empty or blank input returns an empty
        // string.
        return sb.toString().dropLast(1)
    }

    /**
     * Uses only the network provider's last known location, with no fresh fix requested, and
     * reverse-geocodes it to at most one address.
     */
    fun getLocation() {
        var res = "NULL ADDRESS"

        val mLocationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location: Location? =
            mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        val gcd = Geocoder(context)


        if (location != null) {

            try {
                // A null geocoder result becomes an empty list; an IOException is printed and
                // leaves addressList as it was.
                addressList = gcd.getFromLocation(
                    location.latitude,
                    location.longitude, 1
                ) ?: ArrayList()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The result is only printed to standard output; the rest of the class reads addressList
        // directly.
        if (addressList.isNotEmpty()) {
            res = "ADDRESS " + addressList[0].getAddressLine(0)
            println(res)
        } else {
            println(res)
        }
    }

    /**
     * The three 1f cells are flexible: (8-0.3-0.6-2.3)/3 = 1.6 each, which matches the widths
     * computed in createValuesDevices so the columns line up.
     */
    fun createHeaderDevices(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("№", .3f, 3f))
        cellList.add(Cell("Зона\nТип прибора", 1f, 3f))
        cellList.add(Cell("Серийный номер\nприбора", 1f, 3f))
        cellList.add(Cell("Контролируемые\nпараметры", 1f, 3f))
        cellList.add(Cell("Ед.\n изм.", .6f, 3f))
        // This 2.3-wide, 3-row cell holds three embedded sub-cells, each 2 rows high, with the
        // cell's embOffsetY set to one standard row.
        val cell = Cell("Параметры сигнализации", 2.3f, 3f)
        cell.embOffsetY = Cell.stdHeight
        cellList.add(cell)
        recalculateScaleX(cellList, 8)
        numRowStd += 3
        // The sub-cells are added after recalculateScaleX, so their 2.3/3 widths are not part of
        // the 8-column normalisation.
        cell.embedded.addAll(createHeaderDevices2())

        return cellList
    }

    /**
     * A cell left at scaleX 1 is the only flexible cell here, so it is widened to the full 8
     * columns.
     */
    fun createHeaderResults(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("Результаты в выбранном временном интервале"))
        recalculateScaleX(cellList, 8)
        numRowStd += 1
        return cellList
    }

    /**
     * Any of the four cells left at scaleX 1 share the 8 columns equally, 2 each when all four are
     * flexible.
     */
    fun createDateStartEnd(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("Начало интервала"))
        cellList.add(Cell(DateTimeUtility.convertFileDate(preset.startTime)))
        cellList.add(Cell("Конец интервала"))
        cellList.add(Cell(DateTimeUtility.convertFileDate(preset.endTime)))
        recalculateScaleX(cellList, 8)
        numRowStd += 1
        return cellList
    }

    /**
     * The widths match createValuesResult cell by cell, so the two flexible "min" and "max"
     * columns come out at 1.25 in both rows.
     */
    fun createHeaderResults2(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("№", .3f))
        cellList.add(Cell("Зона", 1.5f))
        cellList.add(Cell("Контролируемый\n" + "параметр", 1.5f))
        cellList.add(Cell("Ед.\n" + "изм.", .6f))
        cellList.add(Cell("Минимальное\n" + "значение"))
        cellList.add(Cell("Максимальное\n" + "значение"))
        cellList.add(Cell("Среднее\n" + "значение", .8f))
        cellList.add(Cell("Выход за\n" + "пределы", .8f))
        recalculateScaleX(cellList, 8)
        setScaleY(cellList, 2f)
        numRowStd += 2
        return cellList
    }

    /**
     * Builds one row per device with one text line per alarm in each column. indexAlarm runs
     * across all devices, so every alarm in the report gets a unique reportNum starting at 1.
     */
    fun createValuesResult(): List<Row> {
        val rowList = ArrayList<Row>()

        var indexAlarm = 1
        for ((index, device) in deviceList.withIndex()) {
            val cellList = ArrayList<Cell>()
            cellList.add(Cell("${index + 1}", 0.3F))

            cellList.add(Cell(device.objectName, 1.5F))

            var name = ""
            var sign = ""
            var min = ""
            var max = ""
            var avg = ""
            var viol = ""

            for (alarm in device.alarmList) {
                // reportNum is written onto the alarm object itself; drawValuesHeader2 later
                // labels the value columns with it.
                alarm.reportNum = indexAlarm

                // CO2 gets a fixed label, leak channels use the device's leakParam in lower case,
                // and every other channel uses the alarm's name.
                val nameSign = if (alarm.channel == CHANNEL.CO2) {
                    "Co2"
                } else if (alarm.channel == CHANNEL.L) {
                    device.leakParam.lowercase()
                } else {
                    alarm.name
                }

                name += "${alarm.reportNum}.${nameSign}" + "\n"

                sign += alarm.sign + "\n"


                // CO2, R and L values print as whole numbers and every other channel prints with
                // one decimal; channelFormat applies the same rule.
                val format = when (alarm.channel) {
                    CHANNEL.CO2, CHANNEL.R, CHANNEL.L -> {
                        "%.0f"
                    }

                    else -> {
                        "%.1f"
                    }
                }

                // For R, L and A channels the sign text is replaced with "1/0" instead of
                // appended, so the units column holds that text in place of the lines built so
                // far.
                if (alarm.channel == CHANNEL.R) {
                    sign = "1/0"
                }
                if (alarm.channel == CHANNEL.L) {
                    sign = "1/0"
                }
                if (alarm.channel == CHANNEL.A) {
                    sign = "1/0"
                }

                min += String.format(format, alarm.minValue) + "\n"
                max += String.format(format, alarm.maxValue) + "\n"

                // One decimal is shown only when the average has a fractional part: 21.0
                // prints "21" and 21.35 prints "21.4".
                val formatAvg = if (alarm.avgValue % 1 != 0f) {
                    "%.1f"
                } else {
                    "%.0f"
                }

                avg += String.format(formatAvg, alarm.avgValue) + "\n"
                // "да" is printed when the alarm has any violation in its list, "нет" otherwise.
                viol += (if (alarm.violationList.isNotEmpty()) "да" else "нет") + "\n"
                indexAlarm++
            }


            // Parameter names are left-aligned because each line starts with a report number
            // prefix such as "3.".
            val cell1 = Cell(name, 1.5F)
            cell1.align = ALIGN.LEFT
            cellList.add(cell1)

            cellList.add(Cell(sign, .6f))
            cellList.add(Cell(min))
            cellList.add(Cell(max))
            cellList.add(Cell(avg, .8f))
            cellList.add(Cell(viol, .8f))

            // Widths mirror createHeaderResults2: min and max are the flexible cells and get 1.25
            // each.
            recalculateScaleX(cellList, 8)
            // The row is as many standard rows high as the device has sensors, one line per alarm;
            // numRowStd grows by the same amount.
            setScaleY(cellList, device.sensorsNum.toFloat())

            numRowStd += device.sensorsNum
            rowList.add(Row(cellList))

        }
        return rowList
    }

    /**
     * A single cell already 8 columns wide, so no rescaling is needed.
     */
    fun createHeaderViolation(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("События выхода за пределы", 8f, 1f))
        numRowStd += 1
        return cellList
    }

    /**
     * The three cells after the 0.3-wide number each get (8-0.3)/3 ≈ 2.57 if left flexible;
     * createValuesViolation builds its rows with the same pattern.
     */
    fun createHeaderViolation2(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("№", .3f))
        cellList.add(Cell("Зона"))
        cellList.add(Cell("Дата и время начала"))
        cellList.add(Cell("Дата и время окончания"))
        recalculateScaleX(cellList, 8)
        setScaleY(cellList, 1f)
        numRowStd += 1
        return cellList
    }

    /**
     * Emits one row per distinct violation start, over every alarm of every device, numbered with
     * n continuously across devices.
     */
    fun createValuesViolation(): List<Row> {
        val rowList = ArrayList<Row>()

        var n = 0
        for ((_, device) in deviceList.withIndex()) {

            for (alarm in device.alarmList) {

                // only the first violation for each start time
                val violList = alarm.violationList
                // set.add returns false for a start time already seen, so only the first violation
                // in list order is kept for each start.
                val set = HashSet<Long>()
                val vio = ArrayList<Violation>()
                violList.forEach {
                    if (set.add(it.start)) vio.add(it)
                }


                for (violation in vio) {
                    val cellList = ArrayList<Cell>()
                    cellList.add(Cell("${n + 1}", .3f))
                    cellList.add(Cell(device.objectName))
                    cellList.add(Cell(DateTimeUtility.convertForGraph(violation.start)))

                    // An end time of 0 is printed as "-".
                    cellList.add(Cell(if (violation.end != 0L) DateTimeUtility.convertForGraph(violation.end) else "-"))
                    recalculateScaleX(cellList, 8)

                    numRowStd += 1
                    rowList.add(Row(cellList))
                    n++

                }
            }


        }
        return rowList
    }

    /**
     * Three equal thirds of the 2.3-wide parent cell in createHeaderDevices, so together they fill
     * it exactly.
     */
    fun createHeaderDevices2(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("Нижняя\nграница", 2.3f / 3, 2f))
        cellList.add(Cell("Верхняя\nграница", 2.3f / 3, 2f))
        cellList.add(Cell("Время до\nсигн.,мин", 2.3f / 3, 2f))
        return cellList
    }

    fun createHeaderParameters(): List<Cell> {
        val cellList = ArrayList<Cell>()
        cellList.add(Cell("Контролируемые параметры", 8f, 1f))
        numRowStd += 1
        return cellList
    }

    /**
     * Builds one row per device listing its parameters, units and alarm limits; the column widths
     * match createHeaderDevices.
     */
    fun createValuesDevices(): List<Row> {
        val rowList = ArrayList<Row>()

        var number = 1
        for ((index, device) in deviceList.withIndex()) {

            val cellList = ArrayList<Cell>()
            // Row height in standard rows: 3 or 4 for devices with that many sensors, 2 for any
            // other count, so one- and two-sensor devices share the same height.
            val scaleJ = when (device.sensorsNum) {
                3 -> 3f
                4 -> 4f
                else -> 2f
            }
            cellList.add(Cell("${index + 1}", .3f, scaleJ))
            // NUL characters are removed from documentName before it is placed under the object
            // name.
            cellList.add(Cell("${device.objectName}" + "\n" + "${device.documentName.replace("\u0000", "")}", 1f, scaleJ))
            val sn = device.sn

            // A null, empty or "????" serial is replaced by the "not defined" text.
            cellList.add(Cell(if (sn.isNullOrEmpty() || sn == "????") "Не определен" else sn, 1f, scaleJ))


            // number is the running parameter index across all devices, so a T device followed by
            // an RHT device gives "1.температура", then "2.температура" and "3.отн. влажность". As
            // an expression with no else branch, the when has to cover every TYPES value.
            val paramNames = when (device.deviceType) {
                TYPES.A -> {
                    "$number.Сигнализация"
                }

                TYPES.R -> {

                    "$number.дверь"
                }

                TYPES.L -> {
                    val nameSign = device.leakParam.lowercase()
                    "$number.${nameSign}"
                }

                TYPES.T -> {
                    "$number.температура"
                }

                TYPES.RHT -> {
                    "$number.температура\n${number + 1}.отн. влажность"
                }

                TYPES.QT -> {
                    "$number.температура\n${number + 1}.освещенность"
                }

                TYPES.HTC -> {
                    "$number.температура\n${number + 1}.отн. влажность\n${number + 2}.Co2"
                }

                TYPES.HTCPm -> {
                    "$number.температура\n${number + 1}.отн. влажность\n${number + 2}.Co2\n${number + 3}.Pm"
                }
            }

            // Advances by sensorsNum, not by the number of names written, so the next device's
            // numbering follows on from this count.
            number += device.sensorsNum


            val cell1 = Cell(paramNames, 1f, scaleJ)
            cell1.align = ALIGN.LEFT
            cellList.add(cell1)

            val paramUnits = when (device.deviceType) {
                TYPES.A -> {
                    "1-вкл\n0-выкл"
                }

                TYPES.R -> {
                    "1-отк\n0-зак"
                }

                TYPES.L -> {
                    // leakType selects the meaning of 1/0 for leak sensors; any other value prints
                    // the error text.
                    when (device.leakType) {
                        0 -> {
                            "1-есть\n0-нет"
                        }

                        1 -> {
                            "1-выше\n0-ниже"
                        }

                        2 -> {
                            "1-замк\n0-рзмк"
                        }

                        else -> "ошибка"
                    }
                }

                TYPES.T -> {
                    "°C"
                }

                TYPES.RHT -> {
                    "°C\n%"
                }

                TYPES.QT -> {
                    "°C\n лк"
                }

                TYPES.HTC -> {
                    "°C\n%\nppm"
                }

                TYPES.HTCPm -> {
                    "°C\n%\nppm\nмкг/м3"
                }
            }

            cellList.add(Cell(paramUnits, .6f, scaleJ))

            // Only alarms with isAlarmCheck contribute a line, so the limit columns can have fewer
            // lines than the parameter column.
            val builderLowLimit = StringBuilder()
            device.alarmList.forEach {
                if (it.isAlarmCheck) {
                    builderLowLimit.append(String.format(channelFormat(it.channel),it.limitLow)).append("\n")
                }
            }
            // Drops the trailing newline; maxOf keeps the length at 0 when no alarm was checked.
            builderLowLimit.setLength(maxOf(0, builderLowLimit.length - 1))
            val limitLow = builderLowLimit.toString()
            cellList.add(Cell(limitLow, 2.3f / 3, scaleJ))

            val builderHighLimit = StringBuilder()
            device.alarmList.forEach {
                if (it.isAlarmCheck) {
                    builderHighLimit.append(String.format(channelFormat(it.channel),it.limitHigh)).append("\n")
                }
            }
            builderHighLimit.setLength(maxOf(0, builderHighLimit.length - 1))
            val limitHigh = builderHighLimit.toString()
            cellList.add(Cell(limitHigh, 2.3f / 3, scaleJ))

            val builderAlarmTime = StringBuilder()
            device.alarmList.forEach {
                if (it.isAlarmCheck) builderAlarmTime.append(it.timeAlarm).append("\n")
            }
            builderAlarmTime.setLength(maxOf(0, builderAlarmTime.length - 1))
            val timeAlarm = builderAlarmTime.toString()
            cellList.add(Cell(timeAlarm, 2.3f / 3, scaleJ))


            // The three 1f cells become (8-0.3-0.6-2.3)/3 = 1.6 wide, the same as the header
            // computed.
            recalculateScaleX(cellList, 8)
            rowList.add(Row(cellList))

            numRowStd += scaleJ.toInt()
        }

        return rowList
    }

    /**
     * CO2, R and L limits are printed as whole numbers and every other channel with one decimal.
     */
    private fun channelFormat(channel:CHANNEL):String{
        return when (channel) {
            CHANNEL.CO2, CHANNEL.R, CHANNEL.L -> {
                "%.0f"
            }

            else -> {
                "%.1f"
            }
        }
    }

    override fun printTitleList() {

    }

    /**
     * nf.getStringWidth works in thousandths of the font size, so a width of 500 at size 10 is 5
     * points.
     */
    fun getTextWidth(value: String, textSize: Float): Float {

        return nf.getStringWidth(value) / 1000 * textSize
    }

    /**
     * Draws six graph slots per page, each graphHeight tall with its canvas inset by canvasOffset
     * at the top and bottom. The local variables below are shared by the nested functions: for
     * each channel, defineGraphLimits sets the scales, then drawGrid, drawXLabels and the plot
     * read them.
     */
    fun drawGraphTest() {

        //коэф для перевода значений сигнала в y координату
        var scalex = 0F
        // Time origin of the x axis; scalex converts milliseconds since this origin to points.
        var offsetx = 0L
        var scaley = 0F
        var miny = 0F
        var maxy = 0F
        var maxBeforePadding = 0F


        val canvasOffset = 14F
        val maxGraphCount = 6
        // Six slots divide the printable height; graphNum selects the slot counted from the top of
        // the page.
        val graphHeight: Float = ((height - offsetY * 2) / maxGraphCount)
        val canvasHeight: Float = (graphHeight - canvasOffset * 2)
        val canvasWidth: Float = (width - offsetX * 2)
        var graphNum = 0

        //общие параметры сетки
        //количество горизонтальных линий
        var horizontalLinesLimit = 5
        // Grid spacing in points; reset for each channel, because binary channels use 6 bands
        // instead of 5.
        var horizontalStep = (canvasHeight / horizontalLinesLimit)

        //количество вертикальных линий
        var verticalLinesLimit = 1
        var verticalStep = (canvasWidth / verticalLinesLimit)


        var type = 0
        var splitNum = 12
        var timeStep = 0L
        /**
         * считает количество делений для оси х (сетка и подписи)
         */
        fun calcForGridAndLabels() {
            // Chooses the date unit passed to getNumOfDate and the timeStep between grid lines
            // from the length of the window.
            val startTime = preset.startTime
            val endTime = preset.endTime

            val SEC: Long = 1000
            val MIN: Long = SEC * 60
            val HOUR = MIN * 60
            val HALF_DAY = HOUR * 12
            val DAY = HOUR * 24

            val TYPE_MIN = 0
            val TYPE_HOUR = 1
            val TYPE_DAY = 2

            // For example, 5 h falls into the hour branch with a 1 h step, and 45 days falls into
            // the last branch with timeStep = DAY * ceil(45/30) = 2 days.
            when (endTime - startTime) {
                in 0 until MIN * 10 -> {
                    type = TYPE_MIN
                    splitNum = 1
                    timeStep = MIN
                }

                in MIN * 10 until HOUR -> {
                    type = TYPE_MIN
                    splitNum = 1
                    timeStep = MIN * 5
                }

                in HOUR until HALF_DAY -> {
                    type = TYPE_HOUR
                    splitNum = 12
                    timeStep = HOUR * 1
                }

                in HALF_DAY until DAY -> {
                    type = TYPE_HOUR
                    splitNum = 24
                    timeStep = HOUR * 1
                }

                in DAY until 30 * DAY -> {
                    type = TYPE_DAY
                    splitNum = ceil((endTime - startTime).toDouble() / DAY).toInt()
                    timeStep = DAY * 1
                }

                else -> {
                    type = TYPE_DAY
                    timeStep = DAY * maxOf(1L, ceil((endTime - startTime).toDouble() / (30 * DAY)).toLong())
                }
            }


            // This overrides the splitNum set in each branch. It gives one division per timeStep
            // plus one: 5 h with an hourly step gives 6 divisions. The lines lie timeStep apart on
            // the same time scale as the data, so with 5 h verticalStep = canvasWidth / 5. A span
            // of 30 days or more uses day divisions grouped so that there are at most 31. A
            // negative span gives no lines.
            splitNum = ((endTime - startTime) / timeStep).toInt() + 1
            verticalLinesLimit = splitNum
            verticalStep = canvasWidth * timeStep / (endTime - startTime)
        }

        /**
         * Определяет минимальное и максимальное значение на графике. Далее эти значения расширяются так чтобы величина по оси у была кратна 5
         */
        fun defineGraphLimits(device: BleDevice, chInd: Int) {

            // scalex makes the preset window span exactly the canvas width.
            offsetx = preset.startTime
            scalex = (width - offsetX * 2) / (preset.endTime - offsetx)

            // minOf and maxOf throw NoSuchElementException on an empty dataList, so every graphed
            // device needs at least one sample.
            miny = device.dataList.minOf { it.valuesList[chInd] }
            maxy = device.dataList.maxOf { it.valuesList[chInd] }

            // L, R and A devices are binary and get a fixed 0 to 1.2 scale instead of one derived
            // from the data.
            val isLRA = device.deviceType == TYPES.L || device.deviceType == TYPES.R || device.deviceType == TYPES.A

            val minSpan = if (isLRA) 1.2f else 5f


            // alarmList is indexed by channel, so it must have at least sensorsNum entries.
            val alarm = device.alarmList[chInd]
            if (alarm.isAlarmCheck) {

                // Checked limits widen the range so their limit lines fall inside the canvas.
                miny = minOf(minOf(alarm.limitLow, alarm.limitHigh), miny)
                maxy = maxOf(maxOf(alarm.limitLow, alarm.limitHigh), maxy)
            }

            maxy = if (isLRA) 1.2f else ceil(maxy)
            miny = if (isLRA) 0f else floor(miny)

            // Kept so that padding the lower edge uses the span from before maxy was padded.
            maxBeforePadding = maxy


            if (device.deviceType != TYPES.R && device.deviceType != TYPES.L && device.deviceType != TYPES.A) {
                // This applies to non-L/R/A channels. A span under 5 is padded to 5. miny uses
                // maxBeforePadding, so both sides grow by the same amount: 20..22
                // becomes 18.5..23.5. Any other span is widened to the next multiple of 5:
                // 18.2..24.7 rounds to 18..25 (span 7), then grows to 16.5..26.5 (span 10).
                if (maxy - miny < minSpan) {
                    maxy += (minSpan - (maxy - miny)) / 2
                    miny -= (minSpan - (maxBeforePadding - miny)) / 2
                } else if ((maxy - miny) % 5 != 0f) {
                    val targetDiff = (maxy - miny).toInt() / 5 * 5 + 5
                    val left = targetDiff - (maxy - miny)
                    maxy += left / 2
                    miny -= left / 2
                }
            }


            // If a limit lies within 1 unit of an edge, that edge moves out by 5: a range of
            // 16.5..26.5 with limitHigh 26 becomes 16.5..31.5.
            if (alarm.isAlarmCheck && alarm.channel != CHANNEL.R && alarm.channel != CHANNEL.L && alarm.channel != CHANNEL.A) {
                if (maxy - alarm.limitHigh < 1) maxy += 5
                if (alarm.limitLow - miny < 1) miny -= 5

            }

            // Points per value unit: a range of 10 fills canvasHeight.
            scaley = canvasHeight / (maxy - miny)
        }

        /**
         * рисование сетки (горизонтальные и вертикальные линии)
         */
        fun drawGrid() {
            // Grid settings are recomputed for every graph; the time window is the same for all of
            // them.
            calcForGridAndLabels()

            // Grey dotted lines at 10 pt; the frame drawn later switches back to solid black.
            content.setStrokingColor(150, 150, 150)
            content.setLineDashPattern(floatArrayOf(1f, 1f), 2f)
            content.setFont(nf, 10f)


            content.beginText()
            // Dividing getStringWidth by 100 equals the text width at 10 pt, so the label ends 2
            // points left of the canvas.
            content.newLineAtOffset(
                offsetX - nf.getStringWidth("%.1f".format(maxy)) / 100 - 2,
                beginYOfCanvas(graphHeight, canvasOffset, graphNum)
            )
            content.showText("%.1f".format(maxy))
            content.endText()

            content.beginText()
            content.newLineAtOffset(
                offsetX - nf.getStringWidth("%.1f".format(miny)) / 100 - 2,
                endYOfCanvas(graphHeight, canvasOffset, graphNum)
            )
            content.showText("%.1f".format(miny))
            content.endText()

            //горизонтальные линии сетки
            for (i in 1 until horizontalLinesLimit) {
                content.moveTo(
                    beginXOfCanvas(),
                    beginYOfCanvas(graphHeight, canvasOffset, graphNum) - i * horizontalStep
                )
                content.lineTo(
                    endXOfCanvas(),
                    beginYOfCanvas(graphHeight, canvasOffset, graphNum) - i * horizontalStep
                )
                content.stroke()

                content.beginText()
                content.newLineAtOffset(
                    offsetX - nf.getStringWidth("%.1f".format(((canvasHeight - (i * horizontalStep)) / scaley) + miny)) / 100 - 2,
                    beginYOfCanvas(graphHeight, canvasOffset, graphNum) - i * horizontalStep
                )
                content.showText("%.1f".format(((canvasHeight - (i * horizontalStep)) / scaley) + miny))
                content.endText()
            }

            //вертикальные линии сетки
            for (i in 1 until verticalLinesLimit) {
                content.moveTo(
                    beginXOfCanvas() + i * verticalStep,
                    beginYOfCanvas(graphHeight, canvasOffset, graphNum)
                )
                content.lineTo(
                    beginXOfCanvas() + i * verticalStep,
                    endYOfCanvas(graphHeight, canvasOffset, graphNum)
                )
                content.stroke()
            }
        }

        /**
         * нижние подписи - время по оси x
         */
        fun drawXLabels() {
            // Solid ticks extend 4 points above and below the bottom edge, each labelled with the
            // date part of start + i*timeStep in the unit chosen by type.
            content.setLineDashPattern(floatArrayOf(), 0f)
            for (i in 1 until splitNum) {
                content.moveTo(
                    beginXOfCanvas() + i * verticalStep,
                    endYOfCanvas(graphHeight, canvasOffset, graphNum) + 4
                )
                content.lineTo(
                    beginXOfCanvas() + i * verticalStep,
                    endYOfCanvas(graphHeight, canvasOffset, graphNum) - 4
                )
                content.stroke()

                content.beginText()
                content.newLineAtOffset(
                    beginXOfCanvas() - 2 + i * verticalStep,
                    endYOfCanvas(graphHeight, canvasOffset, graphNum) - canvasOffset
                )
                content.showText(DateTimeUtility.getNumOfDate(preset.startTime + i * timeStep, type).toString())
                content.endText()

            }
        }

        /**
         * начальное и конечное время
         */

        fun drawTimeValue(value: String, end: Boolean) {
            // The start time is left-aligned at the canvas's left edge and the end time
            // right-aligned using its measured width, both 2*canvasOffset below the current slot.
            content.setFont(nf, 10f)
            content.beginText()
            if (!end) {
                content.newLineAtOffset(
                    beginXOfCanvas(),
                    endYOfCanvas(graphHeight, canvasOffset, graphNum) - 2 * canvasOffset
                )
            } else {
                content.newLineAtOffset(
                    endXOfCanvas() - getTextWidth(value, 10f),
                    endYOfCanvas(graphHeight, canvasOffset, graphNum) - 2 * canvasOffset
                )
            }
            content.showText(value)
            content.endText()
        }

        /** рисует основной график */
        for (device in deviceList) {
            for (chInd in 0 until device.sensorsNum) {
                // On a 0..1.2 scale, 6 bands put grid lines at 0.2 steps, labelled 1.0, 0.8 … 0.2.
                horizontalLinesLimit = if (device.deviceType == TYPES.L || device.deviceType == TYPES.R || device.deviceType == TYPES.A) 6 else 5
                horizontalStep = canvasHeight / horizontalLinesLimit
                // graphNum is 0 before the first graph and 6 when a page is full, so either case
                // starts a new page.
                if (graphNum % 6 == 0) {
                    // A full page gets its time footer before its stream is closed; the last page
                    // gets it after the loop.
                    if (graphNum == 6) {
                        drawTimeValue(DateTimeUtility.convertFullDate(preset.startTime), false)
                        drawTimeValue(DateTimeUtility.convertFullDate(preset.endTime), true)
                    }
                    // Closes the previous graph page's stream before createPage replaces content,
                    // except while currentPage is 1.
                    if (currentPage != 1) content.close()
                    graphNum = 0
                    createPage(false, 0)
                }

                defineGraphLimits(device, chInd)
                // After the increment, graphNum is the 1-based slot on this page: the slot spans
                // from height-offsetY-(graphNum-1)*graphHeight down to
                // height-offsetY-graphNum*graphHeight.
                graphNum++

                drawGrid()

                /**нижние подписи - время по оси x */
                drawXLabels()

                /** Границы графика*/

                content.setStrokingColor(0, 0, 0)
                content.setLineDashPattern(floatArrayOf(), 0f)
                content.setLineWidth(2F)

                // верхнняя
                content.moveTo(
                    offsetX,
                    height - (graphNum - 1) * graphHeight - offsetY - canvasOffset
                )
                content.lineTo(
                    width - offsetX,
                    height - (graphNum - 1) * graphHeight - offsetY - canvasOffset
                )
                content.stroke()

                //нижняя
                content.moveTo(
                    offsetX,
                    height - (graphNum) * graphHeight - offsetY + canvasOffset
                )
                content.lineTo(
                    width - offsetX,
                    height - (graphNum) * graphHeight - offsetY + canvasOffset
                )
                content.stroke()

                //левая
                content.moveTo(
                    offsetX,
                    height - (graphNum - 1) * graphHeight - offsetY - canvasOffset
                )
                content.lineTo(
                    offsetX,
                    height - (graphNum) * graphHeight - offsetY + canvasOffset
                )
                content.stroke()

                //правая
                content.moveTo(
                    width - offsetX,
                    height - (graphNum - 1) * graphHeight - offsetY - canvasOffset
                )
                content.lineTo(
                    width - offsetX,
                    height - (graphNum) * graphHeight - offsetY + canvasOffset
                )
                content.stroke()

                content.setLineWidth(1F)


                // Leak devices show the meaning of 1 and 0 for their leakType; other devices show
                // the channel's nameSign and sign.
                val alarmUnits =
                    if (device.deviceType == TYPES.L) {
                        when (device.leakType) {
                            0 -> "1 - да, 0 - нет"
                            1 -> "1 - выше, 0 -ниже"
                            2 -> "1 - замкнут, 0 - разомкнут"
                            else -> {
                                "ошибка"
                            }
                        }

                    } else {
                        "${device.alarmList[chInd].nameSign},${device.alarmList[chInd].sign}"
                    }


                drawGraphUnits(graphHeight, canvasOffset, alarmUnits, graphNum)

                drawGraphTitle(graphHeight, canvasOffset, device.objectName, graphNum)


                //lower and upper values limits
                if (device.alarmList[chInd].isAlarmCheck) {
                    if (device.deviceType == TYPES.L || device.deviceType == TYPES.R || device.deviceType == TYPES.A) {
                        if (device.alarmList[chInd].limitHigh == 1f) {
                            drawLimitLine(graphHeight, graphNum, canvasOffset, miny, scaley, 0.9f)
                        } else {
                            drawLimitLine(graphHeight, graphNum, canvasOffset, miny, scaley, 0.1f)
                        }
                    } else {
                        drawLimitLine(graphHeight, graphNum, canvasOffset, miny, scaley, device.alarmList[chInd].limitLow)
                        drawLimitLine(graphHeight, graphNum, canvasOffset, miny, scaley, device.alarmList[chInd].limitHigh)
                    }
                }

                content.setStrokingColor(0, 0, 0)

                // Data lines are drawn 2 points wide in green; drawLimitLine sets red, so the
                // colour has to be set again here.
                content.setStrokingColor(10, 110, 76)
                content.setLineWidth(2F)
                // Draws one segment per consecutive pair of samples; with a single sample the
                // range 0..-1 is empty and nothing is plotted. The y value is the canvas bottom
                // plus scaley times the distance above miny.
                for (valInd in 0..device.dataList.size - 2) {
                    val prev = device.dataList[valInd]
                    val cur = device.dataList[valInd + 1]

                    content.moveTo(
                        offsetX + (prev.time - offsetx) * scalex,
                        height - (graphNum * graphHeight) + canvasOffset - offsetY + scaley * (prev.valuesList[chInd] - miny)
                    )
                    // gaps longer than 30 minutes are not connected
                    if ((cur.time - prev.time) > 1800000L) {
                        content.lineTo(
                            offsetX + (prev.time - offsetx) * scalex,
                            height - (graphNum * graphHeight) + canvasOffset - offsetY + scaley * (prev.valuesList[chInd] - miny)
                        )
                    } else {
                        content.lineTo(
                            offsetX + (cur.time - offsetx) * scalex,
                            height - (graphNum * graphHeight) + canvasOffset - offsetY + scaley * (cur.valuesList[chInd] - miny)
                        )
                    }
                    content.stroke()
                }
                content.setLineWidth(1f)

            }
        }

        // The last page gets its time footer here. A page that is not full uses
        // convertPdfDate, while full pages use convertFullDate.
        if (graphNum != 6) {
            drawTimeValue(DateTimeUtility.convertPdfDate(preset.startTime), false)
            drawTimeValue(DateTimeUtility.convertPdfDate(preset.endTime), true)
        } else {
            drawTimeValue(DateTimeUtility.convertFullDate(preset.startTime), false)
            drawTimeValue(DateTimeUtility.convertFullDate(preset.endTime), true)
        }

        // Closes the last graph page's stream; drawValues2 opens its own pages with createPage.
        content.close()
    }

    private fun centerX() = width / 2

    /**
     * Top edge of the canvas in slot graphNum: for slot 1 it is height - offsetY - canvasOffset.
     */
    private fun beginYOfCanvas(graphHeight: Float, canvasOffset: Float, graphNum: Int) =
        height - offsetY - (graphNum - 1) * graphHeight - canvasOffset
    private fun beginXOfCanvas() = offsetX

    private fun endXOfCanvas() = width - offsetX

    /**
     * Bottom edge of the canvas in slot graphNum, canvasOffset above the slot's lower boundary.
     */
    private fun endYOfCanvas(graphHeight: Float, canvasOffset: Float, graphNum: Int) =
        height - offsetY - (graphNum) * graphHeight + canvasOffset

    /**
     * Places the units label 5 points above the top-left corner of the canvas.
     */
    private fun drawGraphUnits(
        graphHeight: Float,
        canvasOffset: Float,
        text: String,
        graphNum: Int
    ) {
        content.beginText()
        content.setFont(nf, 10f)
        content.newLineAtOffset(
            (offsetX + 5),
            height - offsetY - (graphNum - 1) * (graphHeight) - canvasOffset + 5
        )
        // Newlines become commas so the label stays on one text line.
        content.showText(text.replace("\n", ","))
        content.endText()
    }

    /**
     * Centres the device name horizontally over the page, 5 points above the canvas top.
     */
    private fun drawGraphTitle(
        graphHeight: Float,
        canvasOffset: Float,
        text: String,
        graphNum: Int
    ) {
        content.beginText()
        content.setFont(nf, 10f)
        content.newLineAtOffset(
            centerX() - getTextWidth(text, 10f) / 2,
            beginYOfCanvas(graphHeight, canvasOffset, graphNum) + 5
        )
        content.showText(text)
        content.endText()
    }

    /**
     * Draws a red dashed horizontal line at value limit across the canvas, with the value printed
     * just right of it.
     */
    private fun drawLimitLine(
        graphHeight: Float,
        graphNum: Int,
        canvasOffset: Float,
        miny: Float,
        scaley: Float,
        limit: Float
    ) {
        // 81 equal segments with every even one drawn gives 41 dashes; because the count is odd,
        // the line starts and ends with a drawn dash.
        val limitLines = 81
        val segmentWidth = (width - offsetX * 2f) / limitLines

        content.setStrokingColor(255, 0, 0)
        content.setFont(nf, 10f)

        content.beginText()
        content.newLineAtOffset(
            width - offsetX + 2,
            height - graphNum * graphHeight + canvasOffset - offsetY + ((limit - miny) * scaley)
        )
        // The Float is printed in its default form, so 25 shows as "25.0".
        content.showText("$limit")
        content.endText()

        // dashed line: every second segment is drawn
        var n = 0
        while (n < limitLines) {
            content.moveTo(
                n * segmentWidth + offsetX,
                height - graphNum * graphHeight + canvasOffset - offsetY + ((limit - miny) * scaley)
            )
            content.lineTo(
                (offsetX + (n + 1) * segmentWidth),
                height - graphNum * graphHeight + canvasOffset - offsetY + ((limit - miny) * scaley)
            )
            content.stroke()
            n += 2
        }

    }


    /**
     * Draws the per-minute value table. Devices are split into groups of at most paramLimit
     * channels, and each group starts on a new page with its own header, repeated after every page
     * break.
     */
    fun drawValues2() {
        var startTime = preset.startTime
        var endTime = preset.endTime

        val prevValuesIdList = ArrayList<Int>()
        deviceList.forEach { prevValuesIdList.add(0) }

        // Every device's prevData is set to its first sample and dataIndex to 0 before any rows
        // are built; first() throws on an empty dataList.
        deviceList.forEach { device->
            device.prevData = device.dataList.first()
            device.dataIndex = 0
        }

        val k = 7

        val size = deviceList.size

        //определение количетсва страниц при размещении на разных страницах
        val totalPages = if (size >= k && size % k == 0) {
            size / k - 1
        } else {
            size / k
        }


        // devices are grouped so that one table holds at most paramLimit parameters
        val paramLimit = 12
        var counter = 0

        var st1 = 0
        val parts = ArrayList<Pair<Int, Int>>()

        // Devices are grouped so a table holds at most paramLimit channels. A device that would
        // push the running count past the limit is left out of the current group and opens the
        // next one (st1 = ind) with its channels counted; if it is the last device, that group is
        // closed at once. Reaching exactly the limit closes the group with that device included.
        // For example, sensors [4,4,4,3] give the parts (0,2) and (3,3), and [2,2,2,2,2,3] give
        // (0,4) and (5,5). st1 == 0 means that no start index has been taken yet.
        for(ind in deviceList.indices){
            if(counter == 0 && st1 == 0) st1 = ind

            val dev = deviceList[ind]
            counter += dev.sensorsNum


            if (counter >= paramLimit || ind == deviceList.size - 1) {
                parts.add(Pair(st1, if (counter > paramLimit) ind - 1 else ind))
                st1 = 0
                if (counter > paramLimit) {
                    st1 = ind
                    if (ind == deviceList.size - 1) parts.add(Pair(ind, ind))
                }
                counter = if (counter > paramLimit) dev.sensorsNum else 0
            }

        }

        // Reused for every group; cleared at the start of each pass.
        var newDevList = ArrayList<BleDevice>()

        for (par in parts) {
            val st = par.first
            val en = par.second

            newDevList.clear()

            for (i in st..en) {
                newDevList.add(deviceList[i])
            }


            // The current stream is closed and a new page opened, so each group begins on a fresh
            // page one standard row below the top margin.
            content.close()
            createPage(true, 1)
            cursor.y = height - offsetY - Cell.stdHeight
            drawValuesHeader2(newDevList)

            // Finds the first device in the group with data, excluding the last index en; its
            // first and last times serve only as fallbacks for devices with no samples.
            for (ind in st until en) {
                val dev = deviceList[ind]
                if (dev.dataList.isNotEmpty()) {
                    startTime = dev.dataList.first().time
                    endTime = dev.dataList.last().time
                    break
                }
            }

            // start1 and end1 become the earliest first sample and the latest last sample across
            // the group.
            var start1 = newDevList.first().let { if (it.dataList.isNotEmpty()) it.dataList.first().time else startTime }
            var end1 = newDevList.first().let { if (it.dataList.isNotEmpty()) it.dataList.last().time else endTime }


            for (i in newDevList) {
                if (start1 > (i.let { if (it.dataList.isNotEmpty()) it.dataList.first().time else startTime })) start1 =
                    (i.let { if (it.dataList.isNotEmpty()) it.dataList.first().time else startTime })
            }

            for (i in newDevList) {
                var tempTime = (i.let { if (it.dataList.isNotEmpty()) it.dataList.last().time else endTime })
                if (end1 < tempTime) {
                    end1 = tempTime
                }
            }

            startTime = start1
            endTime = end1


            drawValues = false

            // Progress.maxPages receives the window length in milliseconds.
            Progress.maxPages = endTime - startTime

            // There is one row per minute from the earliest sample of the group; the last row opens
            // at or after the latest sample, so a sample left over by the minute before gets its row.
            for (r in startTime until endTime + 60000L step 60000L) {

                val dataList = ArrayList<Cell>()

                // The time column is 1.5 standard widths wide.
                dataList.add(Cell(DateTimeUtility.convertFileDate2(r),  1.5f))

                DataUtility.violation = false


                // The posted value is a percentage from 0 to 100 of the minutes covered.
                Progress.reportPoster.postValue((100 * (r - startTime)) / (endTime + 60000L - startTime))

                // hasValue below inspects every cell after the time cell that these calls leave in
                // dataList.
                newDevList.forEachIndexed { _, device ->
                    DataUtility.synchronizeDataNew(device, r, dataList)
                }


                // Cells left at scaleX 1 share the remaining 6.5 columns: twelve channel cells
                // would be about 0.54 wide each.
                recalculateScaleX(dataList, 8)

                var hasValue = false
                for (i in 1 until dataList.size) {
                    if (dataList[i].value != "") hasValue = true
                }

                // A minute row is drawn only when at least one device column is non-empty. With
                // dataType 1, synchronizeDataNew must also have set DataUtility.violation for this
                // minute. The flag is cleared before each minute.
                if (hasValue && (preset.dataType == 1 && DataUtility.violation || preset.dataType != 1)) {
                    for (data in dataList) {
                        drawCell(data)
                    }
                    cursor.x = offsetX
                    // The cursor moves down to the bottom of the drawn row, given by the first
                    // cell's y2.
                    cursor.y = dataList[0].y2


                    // A new page with a repeated header is opened only if more minutes remain, so
                    // a page break is never added after the final minute.
                    if (checkForNewPage() && r < endTime) {
                        content.close()
                        createPage(true, 1)
                        cursor.y = height - offsetY - Cell.stdHeight
                        drawValuesHeader2(newDevList)
                    }
                }
            }

        }


    }

    /**
     * Builds the header row: a 1.5-wide time column plus one column per channel labelled
     * "reportNum,sign", with "1/0" for R, L and A channels. It also writes a footnote above the
     * header mapping each device name to its report numbers.
     */
    fun drawValuesHeader2(newDevList: List<BleDevice>) {

        val list = ArrayList<Cell>()
        var maxWidth = 0f
        var lastWidth: Float
        list.add(Cell("Дата и время", 1.5f))
        var reportNumText = ""
        for (device in newDevList) {
            for (chInd in 0 until device.sensorsNum) {
                val alarm = device.alarmList[chInd]

                reportNumText = alarm.reportNum.toString()

                // The widest label is measured at 12 pt with the alarm's sign, even for channels
                // whose label shows "1/0".
                lastWidth = getTextWidth(reportNumText + "," + alarm.sign, 12f)

                if(lastWidth > maxWidth) maxWidth = lastWidth

                list.add(Cell(reportNumText + "," + (if (alarm.channel == CHANNEL.R || alarm.channel == CHANNEL.L || alarm.channel == CHANNEL.A) "1/0" else alarm.sign)))
            }
        }

        recalculateScaleX(list, 8)

        // Rule line two standard rows below the top margin, running from the end of the time
        // column to the right edge.
        content.moveTo(offsetX + 1.5F * Cell.stdWidth, height - offsetY - 2 * Cell.stdHeight)
        content.lineTo(width - offsetX, height - offsetY - 2 * Cell.stdHeight)
        content.stroke()

        content.beginText()
        content.setFont(nf, 9f)
        // The footnote is set in 9 pt, placed 10 points above the first row's baseline; the font
        // is switched back to 12 pt before endText.
        content.newLineAtOffset(offsetX , height - offsetY + 10 - Cell.stdHeight)
        val s = StringBuilder()
        s.append("*")

        for (device in newDevList){
            s.append(device.objectName).append("-")
            for(a in device.alarmList){
                s.append(a.reportNum).append("; ")
            }
        }


        // dropLast(2) removes the final "; " separator.
        content.showText(s.toString().dropLast(2))
        content.setFont(nf,12f)
        content.endText()


        // All channel columns are flexible, so they share one width and column 1 stands for them
        // all; at least one channel is needed for list[1] to exist.
        val cellWidth = Cell.stdWidth * list[1].scaleX


        // Header height in rows is the widest label divided by the column width, rounded up, plus
        // one: a 60-point label in 35-point columns gives ceil(1.71)+1 = 3 rows.
        val mS = ceil(maxWidth.toDouble()/cellWidth).toInt() + 1

        setScaleY(list,mS.toFloat())


        // long column names are wrapped to the cell width
        var width: Float
        for (j in 1 until list.size) {
            // Width is measured before the first comma is turned into a newline, so it covers the
            // whole label on one line.
            width = getTextWidth(list[j].value, 12f)

            list[j].value = list[j].value.replaceFirst(",","\n")

            val h = width / cellWidth
            val res = (width/list[j].value.length)


            // index is how many characters of average width fit in one column line.
            val index = floor(cellWidth.toDouble() / res).toInt()

            val builder = list[j].value.toMutableList()

            if (width > cellWidth) {

                // A newline is inserted every index characters, starting after the length of
                // reportNumText plus one; reportNumText holds the last channel's number and is
                // used for every column. The range is fixed before any insertion.
                for (i in reportNumText.length+1 until builder.size - index step index) {
                    builder.add(i + index-1,'\n')
                }
                list[j].value = builder.joinToString("")
            }
        }


        for (data in list) {
            drawCell(data)
        }
        cursor.x = offsetX
        cursor.y = list[0].y2
    }

    /**
     * Lays samples out in two side-by-side half-page columns: each row holds a 2-wide time cell
     * plus the raw values, scaled to 4 columns. When the left column reaches the bottom, the
     * cursor jumps to the top of the right half; when the right column fills, a new page starts.
     */
    fun drawValues() {

        createPage(true, 0)
        var columnIndex = 0
        drawValuesHeader(deviceList[0])
        for (device in deviceList) {
            for (data in device.dataList) {

                val dataList = ArrayList<Cell>()

                dataList.add(Cell(DateTimeUtility.convertFileDate(data.time), 2f))

                for (values in data.valuesList) {
                    dataList.add(Cell(values.toString()))
                }


                recalculateScaleX(dataList, 4)
                for (d in dataList) {
                    drawCell(d)
                }

                // columnIndex selects the half: 0 starts at offsetX and 1 at the middle of the
                // printable width.
                cursor.x = offsetX + columnIndex * (width - offsetX * 2f) / 2f
                cursor.y = dataList[0].y2

                // A full right-hand column opens a new page, resets to the left column and redraws
                // the header for the current device.
                if (checkForNewPage() && columnIndex == 1) {
                    content.close()
                    createPage(true, 1)
                    columnIndex = 0
                    drawValuesHeader(device)
                    continue
                }
                if (checkForNewPage()) {
                    cursor.x = width / 2f
                    cursor.y = height - offsetY - Cell.stdHeight
                    columnIndex = 1
                }
            }
        }
        content.close()
    }

    /**
     * Builds the header twice, once for each half-page column, each copy being a 1.8-wide time
     * cell followed by one "objectName,sign" cell per alarm.
     */
    fun drawValuesHeader(device: BleDevice) {

        val list = ArrayList<Cell>()
        var maxWidth = 0f

        repeat(2) {
            list.add(Cell("Дата и время", scaleX = 1.8f))
            for (alarm in device.alarmList) {

                lateinit var valueText: String

                valueText = device.objectName + "," + alarm.sign

                val width = getTextWidth(valueText, 10f)
                if (width > maxWidth) maxWidth = width

                list.add(Cell("${device.objectName}" + "," + "${alarm.sign}"))
            }
        }

        recalculateScaleX(list, 8)
        val cellWidth = Cell.stdWidth * list[1].scaleX
        // Header height in rows is the widest label's 10 pt width divided by the column width,
        // rounded up.
        setScaleY(list, ceil(maxWidth / cellWidth))

        for (data in list) {
            drawCell(data)
        }
        cursor.x = offsetX
        cursor.y = list[0].y2
    }


}
