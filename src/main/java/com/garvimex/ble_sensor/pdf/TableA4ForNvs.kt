/*
 * Builds a multi-page PDF report for a list of BLE devices over the time interval in the preset,
 * doing all the work inside the constructor. The init block sets the shared Cell sizes and then
 * fills rowList with the table rows: general header, device parameters, per-device results and
 * out-of-range events. Next drawGraphTest draws one time-series chart per sensor channel, six to a
 * page. If the preset asks for it, drawValues2 then appends a table of logged values for the first
 * device. numRowStd adds up how many standard-height rows the built rows take. The order of calls
 * matters, because createValuesResult assigns each alarm profile its reportNum and
 * drawValuesHeader2 later reads it.
 */
package com.garvimex.ble_sensor.pdf

import android.content.Context
import android.location.Address

import androidx.constraintlayout.motion.widget.Debug

import com.garvimex.ble_sensor.consts.GarvimexProfile.CHANNEL
import com.garvimex.ble_sensor.consts.GarvimexProfile.TYPES
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.utils.DateTimeUtility
import com.garvimex.ble_sensor.utils.PrefUtility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The 595 by 844 page size in PDF units is passed to Table, and every layout computation below is
 * based on width, height, offsetX and offsetY.
 */
class TableA4ForNvs(context: Context, val deviceList: List<BleDevice>, val preset: DataPreset) :
    Table(595.0f, 844.0f, context) {


    var list = ArrayList<Cell>()

    var index = 0
    var addressList: List<Address> = ArrayList()
    /**
     * Each row builder adds the scaleY of the row it produces, so this counts standard-height rows
     * rather than Row objects.
     */
    var numRowStd = 0

    init {

        // These Cell fields are shared by every Cell, so they have to be set before any row
        // builder creates a cell.
        Cell.height = height
        // The content width is divided into 8 units, which is why every recalculateScaleX call
        // below is given a sum of 8.
        Cell.stdWidth = (width - 2 * offsetX) / 8
        // The content height is split into 40 standard row heights.
        Cell.stdHeight = (height - 2 * offsetY) / 40
        Cell.offsetX = offsetX
        Cell.offsetY = offsetY


        calcPages()
        // The counter is reset right before createRowList, so it counts only the rows built there.
        numRowStd = 0

        Debug.getLocation()
        createRowList()
        createStartPage(true)
        drawTitlePage()
        drawGraphTest()

        // A dataType of 0 leaves out the raw-values table pages.
        if (preset.dataType != 0)
            drawValues2()


        // contentTitle is still open on the title page, and the total page count is only known now
        // that the graph and value pages exist.
        contentTitle.beginText()
        // total page count on the title page
        contentTitle.newLineAtOffset( width / 2 + 40, height - 120)
        contentTitle.showText("на "+currentPage.toString()+" стр.")
        contentTitle.endText()


        // The title stream is closed before saving so that its content is written into the
        // document.
        contentTitle.close()

        saveDocument()
    }

    /**
     * Rows are added in the order they appear in the report. createValuesResult has to run here,
     * because it sets the reportNum that drawValuesHeader2 prints later.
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
     * Produces one row per out-of-range event. Events are numbered from 1 in one running sequence
     * across every device and profile. Within a profile, events sharing a start time are collapsed
     * to the first one. An end of 0 is shown as "-".
     */
    fun createValuesViolation(): List<Row> {
        val list = ArrayList<Row>()
        var ind1 = 0
        for(dev in deviceList){
            for(profile in dev.alarmList) {
                var newViolList = profile.violationList.distinctBy { it.start }
                for(viol in newViolList) {
                    val list2 = ArrayList<Cell>()
                    list2.add(Cell((ind1+1).toString(),0.3f))
                    list2.add(Cell(dev.objectName))
                    list2.add(Cell(DateTimeUtility.convertForGraph(viol.start)))
                    list2.add(Cell(if(viol.end != 0L) DateTimeUtility.convertForGraph(viol.end) else "-"))
                    // Only the 0.3 cell is fixed, so the three others split the rest: (8 - 0.3) /
                    // 3 ≈ 2.567 units each, the same widths as in createHeaderViolation2.
                    recalculateScaleX(list2, 8)
                    numRowStd ++
                    list.add(Row(list2))
                    ind1++
                }
            }
        }

        return  list
    }

    /**
     * The column layout matches createValuesViolation (0.3 plus three columns of about 2.567), so
     * the header lines up with the event rows.
     */
    fun createHeaderViolation2() :List<Cell>{
        var list = ArrayList<Cell>()
        list.add(Cell("№",0.3f))
        list.add(Cell("Зона"))
        list.add(Cell("Дата и время начала"))
        list.add(Cell("Дата и время окончания"))
        recalculateScaleX(list,8)
        setScaleY(list,1f)
        numRowStd ++
        return list
    }

    fun createHeaderViolation():List<Cell>{
        var list = ArrayList<Cell>()
        // A single cell 8 units wide spans the whole table width.
        list.add(Cell("События выхода за пределы",8f,1f))
        numRowStd ++
        return list
    }



    /**
     * Produces one row per device. Each alarm profile becomes one line inside the shared
     * parameter, unit, min, max, average and violation cells, with lines joined by "\n". The row
     * height equals sensorsNum.
     */
    fun createValuesResult():List<Row>{
        val list = ArrayList<Row>()
        // reportNum is assigned from 1 and keeps running across devices: a device with two
        // profiles takes 1 and 2, and the next device starts at 3.
        var globalInd = 1

        for((i, device) in deviceList.withIndex()) {
            var list2 = ArrayList<Cell>()
            list2.add(Cell((i + 1).toString(), 0.3f))
            list2.add(Cell(device.objectName,1.5f))

            var paramName = ""
            var paramSign = ""
            var min = ""
            var max = ""
            var avg = ""
            var viol = ""

            // This local function appends to the string variables captured above, one line per
            // profile.
            fun addParamsfromProfile(profile: AlarmProfile) {
                paramName += profile.reportNum.toString() + "." +
                        if(profile.channel == CHANNEL.CO2) "Co2" else if (profile.channel == CHANNEL.L) device.leakParam.lowercase() else profile.name
                paramName+="\n"
                paramSign += profile.sign
                paramSign+="\n"
                // CO2, R and L values are printed as whole numbers, and all other channels with
                // one decimal.
                val format = when(profile.channel){
                    CHANNEL.CO2, CHANNEL.R, CHANNEL.L ->  "%.0f"
                    else -> "%.1f"
                }
                // For R, L and A channels, this assignment replaces the whole accumulated unit
                // string with "1/0" instead of appending a line.
                if(profile.channel == CHANNEL.R || profile.channel == CHANNEL.L || profile.channel == CHANNEL.A) {
                    paramSign = "1/0"
                }
                min += String.format(format, profile.minValue)
                min+="\n"
                max += String.format(format, profile.maxValue)
                max+="\n"
                // The average shows a decimal only when it has a fractional part: 21.0 prints as
                // "21", and 21.37 prints as "21.4".
                avg += String.format(if (profile.avgValue % 1 != 0f) "%.1f" else "%.0f" , profile.avgValue)
                avg+="\n"
                // A profile counts as violated if its violationList holds any entry.
                viol += if(profile.violationList.isNotEmpty()) "да" else "нет"
                viol+="\n"

            }

            device.alarmList.forEach {
                it.reportNum = globalInd++
                addParamsfromProfile(it)
            }


            var cell = Cell(paramName,1.5f)
            cell.align = Cell.ALIGN.LEFT
            list2.add(cell )

            list2.add(Cell(paramSign, 0.6f ))
            list2.add(Cell(min))
            list2.add(Cell(max))
            list2.add(Cell(avg,0.8f))
            list2.add(Cell(viol,0.8f))
            // Fixed widths are 0.3 + 1.5 + 1.5 + 0.6 + 0.8 + 0.8 = 5.5, so the min and max cells
            // get (8 - 5.5) / 2 = 1.25 each.
            recalculateScaleX(list2, 8)
            // The row is made as tall as the number of sensors, so each stacked line gets one
            // standard height.
            setScaleY(list2,device.sensorsNum.toFloat())

            numRowStd+=device.sensorsNum

            list.add(Row(list2))
        }

        return list
    }

    /**
     * Uses the same widths as createValuesResult (min and max at 1.25). scaleY is 2 to fit the
     * two-line labels.
     */
    fun createHeaderResults2():List<Cell>{
        val list = ArrayList<Cell>()
        list.add(Cell("№",0.3f))
        list.add(Cell("Зона",1.5f))
        list.add(Cell("Контролируемый\nпараметр",1.5f))
        list.add(Cell("Ед.\nизм.",0.6f))
        list.add(Cell("Минимальное\nзначение"))
        list.add(Cell("Максимальное\nзначение"))
        list.add(Cell("Среднее\nзначение",0.8f))
        list.add(Cell("Выход за\nпределы",0.8f))
        recalculateScaleX(list,8)
        setScaleY(list,2f)

        numRowStd +=2
        return list
    }


    fun createDateStartEnd():List<Cell>{
        val list = ArrayList<Cell>()

        // Formats the interval ends in the default locale and time zone. With four cells of scaleX
        // 1, each gets 8 / 4 = 2 units.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        val dateStart =dateFormat.format(Date(preset.startTime))
        val dateEnd =dateFormat.format(Date(preset.endTime))
        list.add(Cell("Начало интервала"))
        list.add(Cell(dateStart))
        list.add(Cell("Конец интервала"))
        list.add(Cell(dateEnd))
        recalculateScaleX(list,8)

        numRowStd ++
        return list
    }

    fun createHeaderResults():List<Cell>{
        val list = ArrayList<Cell>()
        // A single cell with scaleX 1 is widened to the full 8 units by recalculateScaleX.
        list.add(Cell("Результаты в выбранном временном интервале"))
        recalculateScaleX(list,8)

        numRowStd ++
        return list
    }

    /**
     * Produces one row per device, listing its parameters. The row height is 3 or 4 for three- or
     * four-sensor devices and 2 otherwise. Parameter numbers come from a counter that moves
     * forward by sensorsNum per device.
     */
    fun createValuesDevices():List<Row>{
        val list = ArrayList<Row>()
        var paramsNum = 1
        deviceList.forEachIndexed { i,it ->
            val list2 = ArrayList<Cell>()
            var scaleY = if(it.sensorsNum == 3) 3f
            else if(it.sensorsNum == 4) 4f
            else 2f

            list2.add(Cell((i + 1).toString(), 0.3f,scaleY))
            // NUL characters are removed from documentName before it is placed in the cell.
            list2.add(Cell(it.objectName +"\n"+ it.documentName.replace("\u0000",""),1f,scaleY))
            // A null, empty or "????" serial number is replaced by a fixed placeholder text.
            val sn = if(it.sn != null && it.sn != "" && it.sn != "????") it.sn else "Не определен"

            list2.add(Cell(sn,1f,scaleY))

            // The when covers every TYPES value, so it can be used as an expression. Multi-sensor
            // types list consecutive numbers, one per line.
            val params = when(it.deviceType) {
                TYPES.A -> "" + (paramsNum) + ".Сигнализация"
                TYPES.R -> "" + (paramsNum) + ".дверь"
                TYPES.L -> "" + (paramsNum) + "." + it.leakParam.lowercase()
                TYPES.T -> "" + (paramsNum) + ".температура"
                TYPES.RHT -> "" + (paramsNum) + ".температура\n" + (paramsNum+1) + ".отн. влажность"
                TYPES.QT -> "" + (paramsNum) + ".температура\n" + (paramsNum+1) + ".освещенность"
                TYPES.HTC -> "" + (paramsNum) + ".температура\n" + (paramsNum+1)+ ".отн. влажность\n" + (paramsNum+2)+ ".Co2"
                TYPES.HTCPm -> "" + (paramsNum) + ".температура\n" + (paramsNum+1)+ ".отн. влажность\n" + (paramsNum+ 2)+ ".Co2\n" + (paramsNum+ 3)+ ".Pm"

            }
            paramsNum+=it.sensorsNum

            val cell = Cell(params,1f,scaleY)
            cell.align = Cell.ALIGN.LEFT
            list2.add(cell)

            val paramSign = when(it.deviceType) {
                TYPES.A -> "1-вкл\n0-выкл"
                TYPES.R -> "1-отк\n0-зак"
                // For leak devices, the 1/0 meaning depends on leakType: 0, 1 and 2 have their own
                // labels, and any other value gets an error label.
                TYPES.L -> when(it.leakType){
                    0-> "1-есть\n0-нет"
                    1-> "1-выше\n0-ниже"
                    2-> "1-замк\n0-рзмк"
                    else -> "ошибка"
                }
                TYPES.T -> "°C"
                TYPES.RHT -> "°C\n%"
                TYPES.QT -> "°C\n лк"
                TYPES.HTC -> "°C\n%\nppm"
                TYPES.HTCPm -> "°C\n%\nppm\nмкг/м3"
            }
            list2.add(Cell(paramSign, 0.6f, scaleY))

            // The name, serial and parameter cells were built with scaleX 1, so they share the
            // rest: (8 - 0.3 - 0.6) / 3 ≈ 2.367 each.
            recalculateScaleX(list2, 8)
            val row = Row(list2)

            list.add(row)
            numRowStd+=scaleY.toInt()
        }



        return list
    }

    /**
     * Lays out the same five columns as createValuesDevices, so the widths resolve to the same
     * 0.3, 2.367 and 0.6.
     */
    fun createHeaderDevices():List<Cell>{
        val list = ArrayList<Cell>()
        list.add(Cell("№", 0.3f,3f))
        list.add(Cell("Зона\nТип прибора",1f,3f))
        list.add(Cell("Серийный номер\nприбора",1f,3f))
        list.add(Cell("Контролируемые\nпараметры",1f,3f))
        list.add(Cell("Ед.\n изм.", 0.6f,3f))
        recalculateScaleX(list, 8)
        return list
    }

    /**
     * Appends a table of logged values for the first device only. It returns early if there is no
     * device or no data. It closes the current content stream and starts a new page, so it has to
     * run after drawGraphTest.
     */
    fun drawValues2() {

        val dev = deviceList.firstOrNull() ?: return
        val points = dev.dataList
        if (points.isEmpty()) return

        val newDevList = arrayListOf(dev)

        content.close()
        createPage(true, 1)
        cursor.y = height - offsetY - Cell.stdHeight
        drawValuesHeader2(newDevList)

        val logTimeFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        // A second value column is shown only for the WSA5HT device name or the RHT type.
        val isTwoChannels = dev.deviceName == "WSA5HT" || dev.deviceType == TYPES.RHT

        points.forEach {
            val list = ArrayList<Cell>()
            list.add(Cell(logTimeFormatter.format(Date(it.time)), 1.5f))

            // A missing value prints as "---". Locale.US keeps the decimal point a dot whatever
            // the device locale.
            val temper = it.valuesList.getOrNull(0)?.let { String.format(Locale.US, "%.1f", it) } ?: "---"
            list.add(Cell(temper, 1f))

            if (isTwoChannels) {
                val humid = it.valuesList.getOrNull(1)?.let { String.format(Locale.US, "%.1f", it) } ?: "---"
                list.add(Cell(humid, 1f))
            }

            // The time column is fixed at 1.5, so one value column gets 6.5 and two get 3.25 each.
            recalculateScaleX(list,8)
            list.forEach { drawCell(it) }
            cursor.x = offsetX
            // The cursor moves down to the bottom edge (y2) of the row just drawn, ready for the
            // next row.
            cursor.y = list[0].y2
            // A new page with a repeated header is started only when checkForNewPage reports true
            // and more points remain. This keeps the report from ending on a page with only a
            // header.
            if (checkForNewPage() && it != points.last()) {
                content.close()
                createPage(true, 1)
                cursor.y = height - offsetY - Cell.stdHeight
                drawValuesHeader2(newDevList)
            }
        }
    }



    /**
     * Draws the value-table header: a time column plus one column per channel, labelled with
     * reportNum and unit. Above the table it prints a footnote line mapping each object name to
     * its report numbers. It reads alarmList at indices 0 until sensorsNum, so each device needs
     * at least that many profiles.
     */
    fun drawValuesHeader2(newDevList: List<BleDevice>) {
        val list = ArrayList<Cell>()

        var reportNumText = ""

        list.add(Cell("Дата и время", 1.5f))
        var maxStringWidth = 0f
        for (dev in newDevList) {
            for (chInd in 0 until dev.sensorsNum) {
                reportNumText = dev.alarmList[chInd].reportNum.toString()
                // The widest label at 12 pt decides how tall the header must be.
                val textWidth = getTextWidth("${reportNumText},${dev.alarmList[chInd].sign}", 12f)
                if (textWidth > maxStringWidth)
                    maxStringWidth = textWidth

                // Binary channels (R, L, A) show "1/0" instead of their unit sign.
                list.add(Cell(reportNumText + "," + if (dev.alarmList[chInd].channel == CHANNEL.R || dev.alarmList[chInd].channel == CHANNEL.L || dev.alarmList[chInd].channel == CHANNEL.A) "1/0" else dev.alarmList[chInd].sign))

            }
        }

        recalculateScaleX(list, 8)

        // A horizontal rule under the footnote line runs from the end of the time column to the
        // right margin.
        content.moveTo(offsetX + 1.5f * Cell.stdWidth, height - offsetY - 2 * Cell.stdHeight)
        content.lineTo(width - offsetX, height - offsetY - 2 * Cell.stdHeight)
        content.stroke()
        content.beginText()
        content.setFont(nf, 9f)
        // The footnote reads "*" followed by objectName, "-" and the report numbers separated by
        // "; ". dropLast(2) removes the last "; ".
        content.newLineAtOffset(offsetX, height - offsetY + 10 - Cell.stdHeight)
        var str = StringBuilder()
        str.append("*")

        for (dev in newDevList) {
            str.append(dev.objectName)
            str.append("-")
            for (alarm in dev.alarmList) {
                str.append(alarm.reportNum)
                str.append("; ")
            }
        }
        content.showText(str.toString().dropLast(2))

        // Switches back to 12 pt, the size getTextWidth is given for cell text.
        content.setFont(nf, 12f)
        content.endText()

        //perenos stroki v shapke

        val scaleX = list[1].scaleX
        // Every channel cell started at scaleX 1 and so received the same width, which makes
        // list[1] stand for all of them.
        val realCellWidth = Cell.stdWidth * scaleX
        // The height is the number of wrapped lines plus one. For example, a widest label of 150
        // in a 60-wide cell gives ceil(2.5) + 1 = 4.
        val koefScaleY = Math.ceil(maxStringWidth.toDouble() / realCellWidth) + 1
        setScaleY(list, koefScaleY.toFloat())

        var indexStr: MutableList<Char>
        for (i in 1 until list.size) {

            // The width is measured before the comma becomes a newline, so it is the width of the
            // label on a single line.
            val textWidth = getTextWidth(list[i].value, 12f)
            list[i].value = list[i].value.replaceFirst(",", "\n")
            val koef = (textWidth / realCellWidth)
            // This average character width is used to estimate how many characters fit on one line
            // of the cell.
            val koefOneSymbWidth = textWidth / list[i].value.length
            val numByRow = Math.floor(realCellWidth.toDouble() / koefOneSymbWidth).toInt()
            indexStr = list[i].value.toMutableList()
            if(textWidth > realCellWidth) {
                // Break positions start after the channel number (reportNumText) and its separator, then
                // repeat every numByRow characters.
                for (sstr in (reportNumText.length + 1 until indexStr.size - numByRow).step(numByRow)) {
                    indexStr.add(sstr + numByRow - 1, '\n')
                }
                list[i].value = indexStr.joinToString("")
            }
        }
        list.forEach { drawCell(it) }
        cursor.x = offsetX
        cursor.y = list[0].y2


    }

    fun setScaleY(list: List<Cell>, scaleY: Float) {
        list.forEach { it.scaleY = scaleY }
    }



    /**
     * Font glyph widths are given in thousandths of the font size, so dividing by 1000 and
     * multiplying by the size gives points. For example, 500 at 12 pt gives 6.
     */
    fun getTextWidth(value: String, textSize: Float) =
        nf.getStringWidth(value) / 1000 * textSize

    /**
     * Draws one chart per sensor channel of every device, with six charts stacked on each page.
     * The local functions share the mutable variables declared below: calcForGridAndLabels sets
     * the time-axis step, and defineGraphLimits sets the value range and scale, before each chart
     * is drawn.
     */
    fun drawGraphTest() {

        val offsetGraph = 14.0f

        val cntGraph = 6
        // The content height is split into six equal chart slots. Each chart canvas is inset by
        // offsetGraph at the top and at the bottom.
        val heightGraph = (height - 2 * offsetY) / cntGraph.toFloat()

        val heightCanvas = heightGraph - 2 * offsetGraph
        val widthCanvas = width - 2 * offsetX

        var numGraph = 0
        var linesCountY = 5
        var stepY = heightCanvas / linesCountY

        var linesCountX = 1
        var stepX = widthCanvas / linesCountX

        //default

        var splitCount = 12
        var typeValue = 0
        var valuesStep = 0L

        var timeStart = System.currentTimeMillis()
        var offsetTime = 0L
        var scaleX = 0f
        var miny: Float = 0f
        var maxy: Float = 0f
        var maxyFull: Float = 0f
        var scaley = 0f

        //определяет шаг графика времени
        fun calcForGridAndLabels() {
            val start = preset.startTime
            val end = preset.endTime

            val SEC = 1000L
            val MIN = 60 * SEC
            val HOUR = 60 * MIN
            val Day = 24 * HOUR


            val TYPE_MIN = 0
            val TYPE_HOUR = 1
            val TYPE_DAY = 2

            // The ranges are half-open and contiguous. A span of 30 days or more, or a negative
            // one, gets day divisions grouped so that there are at most 30 steps.
            if(end - start in 0..(10*MIN -1)) {
                typeValue = TYPE_MIN
                splitCount = 1
                valuesStep = MIN

            }
            else if(end - start in 10*MIN..(HOUR -1)) {
                typeValue = TYPE_MIN
                splitCount = 1
                valuesStep = 5*MIN
            }
            else if(end - start in HOUR..(12* HOUR -1)) {
                typeValue = TYPE_HOUR
                splitCount = 12
                valuesStep = 1L*HOUR
            }
            else if(end - start in  12* HOUR..(Day -1)) {
                typeValue = TYPE_HOUR
                splitCount = 24
                valuesStep = 1L*HOUR
            }
            else if(end - start in Day..(30 * Day -1)) {
                typeValue = TYPE_DAY
                splitCount = Math.ceil((end - start).toDouble()/ Day).toInt()
                valuesStep = 1L *Day
            }
            else {
                typeValue = TYPE_DAY
                // For example, a 90-day span gives ceil(90 / 30) = 3, so the steps are 3 days
                // each.
                valuesStep = Day * maxOf(1L, Math.ceil((end - start).toDouble() / (30 * Day)).toLong())
            }
            // The number of divisions is derived from the chosen step: 3 days at one day per step
            // gives 3 + 1 = 4, and stepX becomes a third of the canvas width.
            splitCount = ((end-start)/valuesStep).toInt() +1
            linesCountX = splitCount
            stepX = widthCanvas * valuesStep / (end - start).toFloat()
        }

        // Prints maxy at the top edge of the chart and miny at the bottom. Dashed horizontal lines
        // carry their values, found by converting the canvas position back with scaley. For
        // example, heightCanvas 100, five lines and a range of 0 to 10 give scaley 10, and the
        // first line is labelled (100 - 20) / 10 = 8.0.
        fun drawGrid(graphNum: Int) {

            calcForGridAndLabels()

            // The grid is grey and dashed. The frame drawing below resets the dash pattern and
            // colour.
            content.setStrokingColor(150, 150, 150)
            content.setLineDashPattern(floatArrayOf(1.0f, 1.0f), 2.0f)


            content.setFont(nf, 10f)
            content.beginText()
            content.newLineAtOffset(
                offsetX - nf.getStringWidth(String.format("%.1f", maxy)) / 100.0f - 2,
                getY1(heightGraph, offsetGraph, graphNum)
            )
            content.showText(String.format("%.1f", maxy))
            content.endText()

            content.beginText()
            content.newLineAtOffset(
                offsetX - nf.getStringWidth(String.format("%.1f", miny)) / 100.0f - 2,
                getY2(heightGraph, offsetGraph, graphNum)
            )
            content.showText(String.format("%.1f", miny))
            content.endText()
            for (i in 1 until linesCountY) {
                content.moveTo(
                    getXCanvasStart(),
                    getY1(heightGraph, offsetGraph, graphNum) - stepY * i
                )
                content.lineTo(getXCanvasEnd(), getY1(heightGraph, offsetGraph, graphNum) - stepY * i)
                content.stroke()

                content.beginText()
                content.newLineAtOffset(
                    offsetX - nf.getStringWidth(String.format("%.1f", (heightCanvas - stepY * i) / scaley + miny)) / 100.0f - 2,
                    getY1(heightGraph, offsetGraph, graphNum) - stepY * i
                )
                content.showText(String.format("%.1f", (heightCanvas - stepY * i) / scaley + miny))
                content.endText()
            }
            // Vertical grid lines are placed at each time division, j * stepX from the left edge
            // of the canvas.
            for (j in 1 until linesCountX) {
                content.moveTo(
                    getXCanvasStart() + j * stepX,
                    getY1(heightGraph, offsetGraph, graphNum)
                )
                content.lineTo(
                    getXCanvasStart() + j * stepX,
                    getY2(heightGraph, offsetGraph, graphNum)
                )
                content.stroke()
            }

        }

        // Sets the time-to-x mapping from the preset interval, and the value range for one channel
        // of one device.
        fun defineGraphLimits(dev: BleDevice, chInd: Int) {
            offsetTime = preset.startTime
            scaleX = (width - 2 * offsetX) / (preset.endTime - offsetTime).toFloat()

            // An empty dataList gives 0 for both. Every graphed channel also needs valuesList and
            // alarmList entries at index chInd.
            miny = dev.dataList.minOfOrNull { it.valuesList[chInd] } ?: 0f
            maxy = dev.dataList.maxOfOrNull { it.valuesList[chInd] } ?: 0f

            // This is the minimum span of the value axis: 1.2 for binary types and 5 for measured
            // ones.
            var stepLimit =
                if (dev.deviceType == TYPES.L || dev.deviceType == TYPES.R || dev.deviceType == TYPES.A) 1.2f else 5f
            // With alarm checking on, both limits are pulled into the range so that their lines
            // fall inside the chart.
            if (dev.alarmList[chInd].isAlarmCheck) {
                miny = Math.min(Math.min(dev.alarmList[chInd].limitLow, dev.alarmList[chInd].limitHigh), miny)
                maxy = Math.max(Math.max(dev.alarmList[chInd].limitLow, dev.alarmList[chInd].limitHigh), maxy)

            }
            // Binary types always use a fixed 0 to 1.2 range. Other types are rounded outward to
            // whole numbers.
            maxy = if (dev.deviceType == TYPES.L || dev.deviceType == TYPES.R || dev.deviceType == TYPES.A) 1.2f else Math.ceil(maxy.toDouble()).toFloat()
            miny = if (dev.deviceType == TYPES.L || dev.deviceType == TYPES.R || dev.deviceType == TYPES.A) 0f else Math.floor(miny.toDouble()).toFloat()


            maxyFull = maxy
            if (dev.deviceType != TYPES.L && dev.deviceType != TYPES.R && dev.deviceType != TYPES.A) {
                // A span shorter than 5 is widened evenly on both sides. For example, 20 to 22
                // becomes 18.5 to 23.5. maxyFull keeps the original top so that the second step is
                // computed from the same span.
                if (maxy - miny < stepLimit) {
                    maxy += (stepLimit - (maxy - miny)) / 2
                    miny -= (stepLimit - (maxyFull - miny)) / 2
                } else if ((maxy - miny) % 5 != 0f) {
                    val padding = ((maxy - miny).toInt() / 5) * 5 + 5 - (maxy - miny)
                    maxy += padding / 2
                    miny -= padding / 2
                }
            }

            //если один из лимитов почти равен граничному значению - увеличить на 5
            if (dev.alarmList[chInd].isAlarmCheck) {
                if (dev.alarmList[chInd].channel != CHANNEL.R && dev.alarmList[chInd].channel != CHANNEL.L && dev.alarmList[chInd].channel != CHANNEL.A) {
                    // This adds a margin whenever a limit lies within 1 unit of the axis edge, so
                    // the limit line and its label are not drawn on the frame.
                    if (maxy - dev.alarmList[chInd].limitHigh < 1f) {
                        maxy += 5f;
                    }
                    if (dev.alarmList[chInd].limitLow - miny < 1f) {
                        miny -= 5f;
                    }
                }

            }


            // scaley is the number of canvas points per value unit. It maps (value - miny) to a
            // height above the bottom of the chart.
            scaley = heightCanvas / (maxy - miny)
        }

        for (dev in deviceList) {
            for (chInd in 0 until dev.sensorsNum) {
                // Binary types get six horizontal grid divisions, and all other types get five.
                if (dev.deviceType == TYPES.L || dev.deviceType == TYPES.R || dev.deviceType == TYPES.A) {
                    linesCountY = 6
                    stepY = heightCanvas / linesCountY
                } else {
                    linesCountY = 5
                    stepY = heightCanvas / linesCountY
                }
                // Every sixth chart fills a page. Before the new page is created, the start and
                // end times are printed under the sixth chart of the full page.
                if (numGraph % 6 == 0) {
                    if (numGraph == 6) {
                        drawTimeValue(numGraph, offsetGraph, heightGraph, DateTimeUtility.convertFullDate(preset.startTime), false)
                        drawTimeValue(numGraph, offsetGraph, heightGraph, DateTimeUtility.convertFullDate(preset.endTime), true)
                    }
                    if(currentPage!= 1)
                        content.close()
                    numGraph = 0
                    createPage(false, 0)
                }
                defineGraphLimits(dev, chInd)

                // numGraph runs from 1 to 6 within a page. It chooses the slot that getY1 and
                // getY2 compute.
                numGraph++

                drawGrid(numGraph)

                drawXLabels(splitCount, stepX, offsetGraph, valuesStep, heightGraph, numGraph, typeValue)

                //draw rectangles
                content.setStrokingColor(0, 0, 0)
                content.setLineDashPattern(floatArrayOf(), 0f)
                content.setLineWidth(2.0f)
                // Draws the four edges of the chart frame in solid black at double line width.
                content.moveTo(offsetX, (height - ((numGraph - 1) * heightGraph) - offsetY - offsetGraph))
                content.lineTo(width - offsetX, (height - ((numGraph - 1) * heightGraph) - offsetY - offsetGraph))
                content.stroke()

                content.moveTo(offsetX, (height - (numGraph * heightGraph) - offsetY + offsetGraph))
                content.lineTo(width - offsetX, (height - (numGraph * heightGraph) - offsetY + offsetGraph))
                content.stroke()

                content.moveTo(offsetX, (height - ((numGraph - 1) * heightGraph) - offsetY - offsetGraph))
                content.lineTo(offsetX, (height - (numGraph * heightGraph) - offsetY + offsetGraph))
                content.stroke()

                content.moveTo(width - offsetX, (height - ((numGraph - 1) * heightGraph) - offsetY - offsetGraph))
                content.lineTo(width - offsetX, (height - (numGraph * heightGraph) - offsetY + offsetGraph))
                content.stroke()
                content.setLineWidth(1.0f)

                //draw units
                val alarm = dev.alarmList[chInd]
                // Leak devices describe what 1 and 0 mean for their leakType. Other types show the
                // parameter name and unit.
                val text =  if (dev.deviceType == TYPES.L)
                when(dev.leakType){
                    0->"1 - да, 0 - нет"
                    1->"1 - выше, 0 -ниже"
                    2->"1 - замкнут, 0 - разомкнут"
                    else -> "ошибка"
                }
                else alarm.nameSign+","+ alarm.sign

                drawGraphUnits(heightGraph, offsetGraph, text, numGraph)
                val text1 = dev.objectName
                drawGraphTitle(heightGraph, offsetGraph, text1, numGraph)

                // Measured channels get two limit lines. Binary channels get one line, at 0.9 when
                // limitHigh is 1 and at 0.1 otherwise.
                if (alarm.isAlarmCheck) {
                    if (dev.deviceType != TYPES.L && dev.deviceType != TYPES.R && dev.deviceType != TYPES.A) {
                        drawLimitLine(heightGraph, numGraph, offsetGraph, miny, scaley, alarm.limitLow)
                        drawLimitLine(heightGraph, numGraph, offsetGraph, miny, scaley, alarm.limitHigh)
                    } else {
                        drawLimitLine(
                            heightGraph,
                            numGraph,
                            offsetGraph,
                            miny,
                            scaley,
                            if (alarm.limitHigh == 1f) 0.9f else 0.1f
                        )
                    }
                }

                content.setStrokingColor(0, 0, 0)
                content.setStrokingColor(10, 110, 76)
                content.setLineWidth(2.0f)
                // Draws one segment per pair of consecutive points. A list with fewer than two
                // points gives an empty range, so nothing is drawn.
                for (valInd in 0..dev.dataList.size - 2) {
                    val fromX = (dev.dataList[valInd].time - offsetTime) * scaleX + offsetX
                    val fromY =
                        height - (numGraph * heightGraph) + offsetGraph - offsetY + (dev.dataList[valInd].valuesList[chInd] - miny) * scaley
                    val toX =
                        (dev.dataList[valInd + 1].time - offsetTime) * scaleX + offsetX
                    val toY =
                        height - (numGraph * heightGraph) + offsetGraph - offsetY + (dev.dataList[valInd + 1].valuesList[chInd] - miny) * scaley

                    content.moveTo(fromX, fromY)

                    // a gap of more than 30 minutes between points is left undrawn
                    if (dev.dataList[valInd + 1].time - dev.dataList[valInd].time > 1800000L) {
                        content.lineTo(fromX, fromY)
                    } else {
                        content.lineTo(toX, toY)
                    }
                    content.stroke()
                }
                content.setLineWidth(1.0f)
            }
        }
        // Labels the last chart of the final page with the interval start and end, using
        // convertPdfDate instead of the convertFullDate used for full pages.
        if(numGraph != 0) {
            drawTimeValue(numGraph, offsetGraph, heightGraph, DateTimeUtility.convertPdfDate(preset.startTime), false)
            drawTimeValue(numGraph, offsetGraph, heightGraph, DateTimeUtility.convertPdfDate(preset.endTime), true)
        }

        // The last content stream is closed here. drawValues2 and the init block rely on that
        // before they open new pages or save.
        content.close()
    }

    private fun getCenterX() = width / 2

    /**
     * Gives the top edge of the canvas for chart slot numGraph, counting slots down from the top
     * margin.
     */
    private fun getY1(heightGraph: Float,
                      offsetGraph: Float,
                      numGraph: Int) =
                      height - offsetY - (numGraph - 1) * heightGraph - offsetGraph



    /**
     * Gives the bottom edge of the canvas for chart slot numGraph.
     */
    private fun getY2(heightGraph: Float,
                      offsetGraph: Float,
                      numGraph: Int) =
                      height - offsetY - numGraph * heightGraph + offsetGraph



    private fun getXCanvasStart() = offsetX



    private fun getXCanvasEnd() =  width - offsetX

    /**
     * Places the unit text just above the top-left corner of the frame. Newlines are replaced with
     * commas because showText draws a single line.
     */
    private fun drawGraphUnits(heightGraph: Float, offsetGraph: Float, text: String, numGraph: Int) {
        content.beginText()
        content.setFont(nf, 10f)
        content.newLineAtOffset(
            offsetX + 5,
            height - offsetY - (numGraph - 1) * heightGraph - offsetGraph + 5
        )
        content.showText(text.replace("\n",","))

        content.endText()
    }

    /**
     * Centres the object name horizontally just above the chart frame.
     */
    private fun drawGraphTitle(heightGraph: Float, offsetGraph: Float, text: String, numGraph: Int) {
        content.beginText()
        content.setFont(nf, 10f)
        content.newLineAtOffset(
            getCenterX() - getTextWidth(text, 10f) / 2,
            getY1(heightGraph, offsetGraph, numGraph) + 5
        )
        content.showText(text)

        content.endText()
    }

    /**
     * Prints a time below the chart's time labels. The start time is left-aligned to the canvas,
     * and the end time is right-aligned, using its measured width.
     */
    private fun drawTimeValue(numGraph: Int, offsetGraph: Float, heightGraph: Float, value: String, isEnd: Boolean) {

        content.setFont(nf, 10f)
        content.beginText()
        if (!isEnd)
            content.newLineAtOffset(
                getXCanvasStart(),
                getY2(heightGraph, offsetGraph, numGraph) - 2 * offsetGraph
            )
        else
            content.newLineAtOffset(
                getXCanvasEnd() - getTextWidth(value, 10f),
                getY2(heightGraph, offsetGraph, numGraph) - 2 * offsetGraph
            )

        content.showText(value)

        content.endText()
    }

    /**
     * Draws a short tick and a label at each interior division. Each label is derived from
     * startTime + i * valuesStep according to typeValue, so the start and end points get no label
     * here.
     */
    private fun drawXLabels(splitCount: Int, stepX: Float, offsetGraph: Float, valuesStep: Long, heightGraph: Float, numGraph: Int, typeValue: Int) {

        content.setLineDashPattern(floatArrayOf(), 0f)
        for (i in 1 until splitCount) {
            content.moveTo(
                getXCanvasStart() + i * stepX,
                getY2(heightGraph, offsetGraph, numGraph) + 4
            )
            content.lineTo(
                getXCanvasStart() + i * stepX,
                getY2(heightGraph, offsetGraph, numGraph) - 4
            )
            content.stroke()

            content.beginText()
            content.newLineAtOffset(
                getXCanvasStart() - 2 + i * stepX,
                getY2(heightGraph, offsetGraph, numGraph) - offsetGraph
            )
            content.showText(DateTimeUtility.getNumOfDate(preset.startTime + i*valuesStep, typeValue).toString())
            content.endText()
        }
    }

    /**
     * Draws a red dashed line at value across the chart width, with the value printed just right
     * of the frame. The width is split into 81 slots, and only the even slots 0, 2, …, 80 are
     * stroked, which gives 41 dashes.
     */
    private fun drawLimitLine(
        heightGraph: Float,
        numGraph: Int,
        offsetGraph: Float,
        miny: Float,
        scaley: Float,
        value: Float
    ) {
        val cntPointInLine = 81

        val widthLine = (width - 2 * offsetX) / cntPointInLine.toFloat()
        content.setStrokingColor(255, 0, 0)

        content.setFont(nf, 10f)
        content.beginText()
        content.newLineAtOffset(
            width - offsetX + 2,
            height - (numGraph * heightGraph) + offsetGraph - offsetY + (value - miny) * scaley
        )
        content.showText(value.toString())

        content.endText()

        for(k in (0 until cntPointInLine).step(2)) {
            content.moveTo(
                k * widthLine + offsetX,
                height - (numGraph * heightGraph) + offsetGraph - offsetY + (value - miny) * scaley
            )
            content.lineTo(
                offsetX + (k + 1) * widthLine,
                height - (numGraph * heightGraph) + offsetGraph - offsetY + (value - miny) * scaley
            )
            content.stroke()
        }

    }

    override fun printTitleList() {
    }

    fun createHeaderParameters(): List<Cell> {
        val list = ArrayList<Cell>()
        // A single cell 8 units wide gives a section title one standard row high.
        list.add(Cell("Контролируемые параметры", 8f, 1f))

        numRowStd+=1
        return list
    }
    fun createGeneralHeader(): List<Cell> {

        val list = ArrayList<Cell>()
        list.add(Cell("\n\n\n\nНПК Образец\nwww.vendor.example", 2f, 6f))
        // Only the first space-separated word of reportName is placed after the report title.
        list.add(Cell("\nОТЧЁТ ${reportName.split(" ")[0]}\nДата создания:$reportDate",6f, 6f).apply { embOffsetY = Cell.stdHeight })



        numRowStd+=6

        return list
    }
    /**
     * The four cells at scaleX 1 share what the two 1.5 cells leave: (8 - 3) / 4 = 1.25 each.
     * createGeneralValues uses the same widths, so its values line up under these labels.
     */
    fun createGeneralHeader2(): List<Cell> {

        val list2 = ArrayList<Cell>()

        list2.add(Cell("Период\nфиксации\nзначений", 1f,3f))
        list2.add(Cell("Часовой\nпояс",1f,3f))
        list2.add(Cell("Наименование\nраздела",1f,3f))
        list2.add(Cell("Наименование\nобъекта\n",1f,3f))
        list2.add(Cell("Указанный\nадрес\nобъекта", 1.5f,3f))
        list2.add(Cell("Адрес\nформирования\nотчета", 1.5f,3f))
        recalculateScaleX(list2, 8)
        numRowStd+=3

        return list2
    }

    /**
     * Cells whose scaleX is exactly 1 are treated as flexible and share the width left after the
     * fixed cells, so the row always totals sum units. If no cell is exactly 1, nothing changes. A
     * cell that really wants a width of 1 is still treated as flexible.
     */
    fun recalculateScaleX(list: List<Cell>, sum: Int) {

        var num = 0
        var allScale = 0f
        list.forEach {
            if (it.scaleX == 1f) num++
            else allScale += it.scaleX
        }
        list.forEach {
            if (it.scaleX == 1f) it.scaleX = (sum - allScale) / num
        }
    }

    fun createGeneralValues(): List<Cell> {
        val list = ArrayList<Cell>()
        PrefUtility.getLongField("locationTime", 0L)
        // A non-positive interval setting is shown as 2 minutes.
        val intervalMinutes = if (Settings.valInterval > 0) Settings.valInterval else 2


        list.add(
            Cell(
                "$intervalMinutes мин." ,1f,4f
            )
        )

        // The short display name is taken without daylight saving time.
        val timeZones = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        list.add(Cell(timeZones,1f,4f))

        list.add(
            Cell(
                address(Settings.orgFirstName, false, 12),1f,4f
            )
        )
        list.add(
            Cell(
                address(Settings.orgLastName, false, 12),1f,4f
            )
        )
        // City, street and house are joined with commas and then wrapped by address at 15
        // characters per line.
        list.add(
            Cell(
                address("${Settings.orgCity},${Settings.orgStreet},${Settings.orgHouse}", false, 15),1.5f,4f
            )
        )


        val stringAdr = PrefUtility.getStringField("locationAddress", "")

        // A stored location address is preferred. The first line of the first geocoded Address is
        // used only when nothing is stored.
        var stringAdress = if (stringAdr.isEmpty() && addressList.isNotEmpty())
            addressList[0].getAddressLine(0)
        else stringAdr

        list.add(Cell(address(stringAdress, true, 15),1.5f,4f))

        recalculateScaleX(list, 8)
        numRowStd+=4

        return list
    }

    /**
     * Splits the text on commas, drops the last three parts when isDefined is true, and rejoins
     * the rest with a comma after each part. It then cuts the result into lines of symbInRow
     * characters. For example, "Main,Street,5" with 12 becomes "Main,Street," + "\n" + "5,". The
     * final dropLast(1) then removes the trailing comma, giving "Main,Street,\n5". Empty or blank
     * input returns "".
     */
    private  fun address(address: String, isDefined: Boolean, symbInRow: Int): String {
        val stringB = StringBuilder()
        if ((address.isNotEmpty()) && !(address.isBlank())) {
            try {
                val list = address.split(",")
                val parts = list.dropLast(if (isDefined) 3 else 0)
                var joined = ""
                for (elem in parts) {
                    joined += "$elem,"
                }

                // Only full-length chunks are cut here. Any remainder is appended after the loop
                // without a newline.
                val numOfRow = joined.length / symbInRow
                for (i in 1..numOfRow) {
                    val sub = joined.substring((i - 1) * symbInRow, symbInRow * i)
                    stringB.append(sub)
                    stringB.append("\n")
                }
                if (joined.length % symbInRow != 0) {
                    val sub = joined.substring(joined.length / symbInRow * symbInRow, joined.length)
                    stringB.append(sub)
                }
            } catch (e: Exception) {
                // A failure is printed and the lines built so far are still returned, minus their
                // last character.
                e.printStackTrace()
            }
        }
        return stringB.toString().dropLast(1)
    }

}
