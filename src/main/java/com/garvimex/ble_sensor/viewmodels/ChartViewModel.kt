/*
 * Turns stored sensor readings into MPAndroidChart line data and into rows for a PDF table.
 * Devices are gathered into deviceList and each gets its readings from DeviceRepository for a
 * preset. From there one of two paths runs: a single device's readings are copied and sorted into
 * chartList and plotted by createSetFromDeviceData or createSetFromDeviceData2, or synchronizeData
 * merges devices minute by minute into allDataList. State is shared both here (xOffset, chartList,
 * the chart holders) and in the global Current object, whose selectedDevice must be set before
 * plotting. The expected order is getDeviceList, then getDataByType or getAllData, then
 * switchDeviceData, then a plotting call.
 */
package com.garvimex.ble_sensor.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.model.MEASUREMENT_MINUTE_MS
import com.garvimex.ble_sensor.pdf.Cell
import com.garvimex.ble_sensor.pdf.Row
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.DataUtility
import com.garvimex.ble_sensor.utils.DateTimeUtility

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChartViewModel @Inject constructor(private val deviceRepository: DeviceRepository) :
    ViewModel() {

    /**
     * The lateinit chart holders exist only after a plotting method has run. chartData3 and
     * chartData4 are created only by createSetFromDeviceData2, so setDataSet with variant 4 or 6
     * needs that method to have run first.
     */
    lateinit var dataSet: LineDataSet
    lateinit var chartData: LineData
    lateinit var chartData2: LineData
    lateinit var chartData3: LineData
    lateinit var chartData4: LineData

    lateinit var chartList: MutableList<Data>

    var lineData: MutableLiveData<LineData> = MutableLiveData()

    var sessNum: Byte = 0

    /**
     * Time in milliseconds of the first plotted reading; every x value is minutes since this
     * moment. It is set only while it is 0, so it stays fixed across later plots until reset to 0.
     */
    var xOffset: Long = 0

    lateinit var dataList: MutableList<Data>


    lateinit var idList: MutableList<Long>

    lateinit var entryList: MutableList<Entry>
    lateinit var entryList2: MutableList<Entry>
    lateinit var entryList3: MutableList<Entry>
    lateinit var entryList4: MutableList<Entry>



    /**
     * Replaces the device's own reading list with the repository result for the preset.
     */
    private fun getDeviceData(device: BleDevice, preset: DataPreset){
        device.dataList = deviceRepository.getDataByPreset(device.id, preset).toMutableList()
    }


    /**
     * Создаем строку заголовков столбцов для экспорта PDF
     */
    fun getHeaderRow(bleDevice: BleDevice?): Row {
        // The first column is the timestamp, given width 2f; each kept device then adds one to
        // four value columns.
        val headerList: MutableList<Cell> = mutableListOf()
        headerList.add(Cell("Дата и время", 2f))
        for (dev in deviceList) {
            // With a device given, only that device gets columns; with null, only table devices
            // do. In both cases the device must also be added and attached.
            if ((bleDevice != null && dev != bleDevice)
                || ((bleDevice == null) && !dev.isTableDevice())
            )
                continue
            if (!dev.isAdded()) continue
            if(dev.isAttached() == false) continue
            // Leak devices of type L get a legend of how 1 and 0 are encoded, chosen by leakType.
            // Every other type is labelled with the sign of its first alarm.
            if (dev.deviceType != GarvimexProfile.TYPES.L) headerList.add(Cell("${dev.objectName},${dev.alarmList[0].sign}"))
            else headerList.add(
                Cell("${dev.objectName},${
                    when (dev.leakType) {
                        0 -> "1-есть;0-нет"
                        1 -> "1-выше;0-ниже"
                        2 -> "1-замк;0-рзмк"

                        else -> "ошибка"
                    }
                }")
            )
            // A second column, with a leading comma, is added for HTC, QT, HTCPm and RHT. HTC and
            // HTCPm add a third and HTCPm a fourth, so an RHT device yields two columns and an
            // HTCPm four. The alarmList indices used here must exist.
            when (dev.deviceType) {
                GarvimexProfile.TYPES.HTC -> headerList.add(Cell(",${dev.alarmList[1].sign}"))
                GarvimexProfile.TYPES.QT -> headerList.add(Cell(",${dev.alarmList[1].sign}"))
                GarvimexProfile.TYPES.HTCPm -> headerList.add(Cell(",${dev.alarmList[1].sign}"))
                GarvimexProfile.TYPES.RHT -> headerList.add(Cell(",${dev.alarmList[1].sign}"))
                else -> {}
            }
            if (dev.deviceType == GarvimexProfile.TYPES.HTC || dev.deviceType == GarvimexProfile.TYPES.HTCPm) headerList.add(
                Cell(
                    ",${dev.alarmList[2].sign}"
                )
            )
            if (dev.deviceType == GarvimexProfile.TYPES.HTCPm) headerList.add(Cell(",${dev.alarmList[3].sign}"))
        }
        return Row(headerList)
    }

    var deviceList: MutableList<BleDevice> = mutableListOf()

    /**
     * num indexes deviceList. dataList aliases the device's own list, while chartList is a
     * separate copy sorted oldest first, so the sort leaves the device's list untouched.
     */
    fun switchDeviceData(num: Int) {
        Current.selectedDevice = deviceList[num]
        dataList = Current.selectedDevice!!.dataList
        chartList = dataList.toMutableList()
        if (chartList.size > 1) chartList.sortBy { data ->
            data.time
        }
        // For dataType 0 the table is rebuilt for the selected device alone, using
        // DateTimeUtility.currentPreset.
        if(Current.dataType == 0){
            synchronizeData(DateTimeUtility.currentPreset, 0)
        }
    }


    fun getDeviceList(type: Int) {
        deviceList.clear()
        if (type == 1) for (dev in Current.objectList) deviceList.add(dev)
        else for (obj in Current.objectList) deviceList.add(obj)
    }


    fun getAllData(preset: DataPreset){
        for(dev in deviceList){
            getDeviceData(dev, preset)
        }
    }

    /**
     * Type 1 loads Current.preset for every device and builds the combined table of table devices.
     * Any other type loads DateTimeUtility.currentPreset without building a table;
     * switchDeviceData does that later.
     */
    fun getDataByType(type: Int){
        if(type == 1){
            getAllData(Current.preset)
            synchronizeData(Current.preset, type)
        }
        else getAllData(DateTimeUtility.currentPreset)
    }


    private fun getDataByPreset(preset: DataPreset, bleDevice: BleDevice) {
        Current.selectedDevice = bleDevice
        dataList =
            deviceRepository.getDataByPreset(Current.selectedDevice!!.id, preset).toMutableList()
        // chartList is copied before the sort, so it keeps repository order while dataList becomes
        // newest first.
        chartList = dataList.toMutableList()
        if (dataList.size > 1) dataList.sortByDescending { data -> data.time }

    }

    /**
     * Plots the first value of each reading as the T series in chartData. An RH series goes into
     * chartData2 only for RHT devices. It requires chartList and Current.selectedDevice to be set.
     */
    fun createSetFromDeviceData() {
        chartData = LineData()
        entryList = mutableListOf()
        entryList2 = mutableListOf()

        if (chartList.isNotEmpty() && xOffset == 0L) xOffset = chartList[0].time

        for (data in chartList) {
            // Milliseconds since xOffset become minutes; a reading 90000 ms after xOffset lands at
            // x = 1.5.
            val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
            val yAxis0 = data.valuesList[0]
            entryList.add(Entry(xAxis, yAxis0))
        }
        dataSet = LineDataSet(entryList, "T")
        customDataSet(dataSet, 0)
        chartData.addDataSet(dataSet)
        // A fresh list is needed because the temperature set was built from the previous one.
        entryList = mutableListOf()

        chartData2 = LineData()

        if (Current.selectedDevice!!.deviceType == GarvimexProfile.TYPES.RHT) {
            for (data in chartList) {
                val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
                val yAxis1 = data.valuesList[1]
                entryList.add(Entry(xAxis, yAxis1))
            }
            dataSet = LineDataSet(entryList, "RH")
            customDataSet(dataSet, 1)
            chartData2.addDataSet(dataSet)
        }


    }

    /**
     * The variant picks the target chart, the label and, through customDataSet, the color.
     * Variants 0, 3 and 5 go to chartData; 1, 2 and unknown values go to chartData2; 4 goes to
     * chartData3 and 6 to chartData4.
     */
    fun setDataSet(list: List<Entry>, variant: Int){
        val target: LineData
        val label: String
        when (variant) {
            0 -> {
                target = chartData
                label = "T"
            }
            5 -> {
                target = chartData
                label = "L"
            }
            3 -> {
                target = chartData
                label = "R"
            }
            1 -> {
                target = chartData2
                label = "RHT"
            }

            4 -> {
                target = chartData3
                label = "Со2"
            }
            2 -> {
                target = chartData2
                label = "Q"
            }
            6 -> {
                target = chartData4
                label = "Pm"
            }
            else -> {
                target = chartData2
                label = ""
            }

        }

        dataSet = LineDataSet(list, label)
        customDataSet(dataSet, variant)
        target.addDataSet(dataSet)
    }

    /**
     *
     * 0 - temp
     * 1 - hum
     * 2 - q
     * 3 - r
     * 4 - co2
     * 5 - leak
     * 6 - pm
     */
    fun createSetFromDeviceData2() {
        chartData = LineData()
        chartData2 = LineData()
        chartData3 = LineData()
        chartData4 = LineData()
        entryList = mutableListOf()
        entryList2 = mutableListOf()
        entryList3 = mutableListOf()
        entryList4 = mutableListOf()

        // The value at index i of each reading goes into entry list i + 1. Values beyond index 3
        // are ignored.
        if (chartList.isNotEmpty() && xOffset == 0L) xOffset = chartList[0].time
        for (data in chartList) {
            for (i in data.valuesList.indices) {
                when (i) {
                    0 -> {
                        val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
                        val y = data.valuesList[i]
                        entryList.add(Entry(xAxis, y))
                    }
                    1 -> {
                        val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
                        val y = data.valuesList[i]
                        entryList2.add(Entry(xAxis, y))
                    }
                    2 -> {
                        val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
                        val y = data.valuesList[i]
                        entryList3.add(Entry(xAxis, y))
                    }
                    3 -> {
                        val xAxis = (data.time - xOffset).toFloat() / 1000 / 60
                        val y = data.valuesList[i]
                        entryList4.add(Entry(xAxis, y))
                    }
                }
            }

        }
        if(entryList.isNotEmpty()) {


            // The first series is shown as leak (5) for L, as R (3) for R, and as temperature (0)
            // for every other type.
            val variant = when (Current.selectedDevice!!.deviceType) {
                GarvimexProfile.TYPES.L -> 5
                GarvimexProfile.TYPES.R -> 3
                else -> {
                    0
                }
            }
            setDataSet(entryList, variant)

        }
        if(entryList2.isNotEmpty()){
            // The second series is humidity for RHT, HTC and HTCPm and Q for QT. For any other
            // type it becomes variant 0 and joins chartData labelled T.
            val variant = when (Current.selectedDevice!!.deviceType) {
                GarvimexProfile.TYPES.RHT -> 1
                GarvimexProfile.TYPES.HTC -> 1
                GarvimexProfile.TYPES.QT -> 2
                GarvimexProfile.TYPES.HTCPm -> 1
                else -> {
                    0
                }
            }
            setDataSet(entryList2, variant)
        }

        // The third and fourth series are always drawn as CO2 and Pm on their own charts.
        if (entryList3.isNotEmpty()) setDataSet(entryList3, 4)
        if (entryList4.isNotEmpty()) setDataSet(entryList4, 6)


    }


    private fun synchronizeData(preset: DataPreset, type: Int): Unit {
        /**
         * Высчитывание минимальной и максимальной даты по всей коллекции датчиков
         */
        var firstTime: Long = 0
        // The first device that has readings supplies fallback times for empty devices, so those
        // devices do not pull the range toward 0. If every list is empty, both times stay 0 and
        // the loop below runs once at time 0. minOf and maxOf throw on an empty deviceList.
        var lastTime: Long = 0
        for (dev in deviceList){
            if(!dev.dataList.isNullOrEmpty()){
                firstTime = dev.dataList.first().time
                lastTime = dev.dataList.last().time
                break
            }
        }

        // first() is taken as the earliest reading and last() as the latest, which assumes each
        // list is in ascending time order.
        val startTime: Long = deviceList.minOf { dev ->
            if (!dev.dataList.isNullOrEmpty()) dev.dataList.first().time
            else firstTime
        }
        val endTime: Long = deviceList.maxOf { dev ->
            if (!dev.dataList.isNullOrEmpty()) dev.dataList.last().time
            else lastTime
        }


        val indList: MutableList<Int> = mutableListOf()
        for (dev in deviceList){
            indList.add(0)
        }



        allDataList.clear()

        for (dev in deviceList) {
            // Each device's prevData and dataIndex are reset to its first reading and 0 before the
            // walk over the range.
            if (!dev.dataList.isNullOrEmpty()) dev.prevData = dev.dataList.first()
            dev.dataIndex = 0
        }


        /**
         * Основной цикл, перебирающий каждую минуту в промежутке от первой до последней даты
         */
        for (time in startTime..endTime step MEASUREMENT_MINUTE_MS) {
            // The range is stepped by MEASUREMENT_MINUTE_MS. Each row starts with a formatted time
            // cell of width 2f, and the violation flag is cleared before any device appends its
            // cells.
            val recordList: MutableList<Cell> = mutableListOf()
            recordList.add(Cell(DateTimeUtility.convertFileDate(time), 2f))
            DataUtility.violation = false

            for (ind in deviceList.indices) {
                // Type 0 includes only the selected device and type 1 only table devices. Any
                // other type includes all devices.
                if(type == 0 && deviceList[ind] != Current.selectedDevice) continue
                if(type == 1 && !deviceList[ind].isTableDevice()) continue
                DataUtility.synchronizeDataNew(deviceList[ind], time, recordList)

            }

            // A row is kept only if some cell after the time cell is non-empty. For presets with
            // dataType 1, it must also have set DataUtility.violation during that minute.
            var hasValue = false
            for (i in 1 until recordList.size) {
                if (recordList[i].value != "") hasValue = true
            }

            if (hasValue && (preset.dataType != 1 || DataUtility.violation)) {
                allDataList.add(Row(recordList))
            }
        }
        // Rows were built oldest first; the reversal makes the table newest first.
        allDataList.reverse()

    }

    var counter = 0;

    var allDataList: MutableList<Row> = mutableListOf()



    /**
     * Sets xOffset from the first reading it sees if still 0; for that reading it returns 0, and
     * one a minute later returns 1.
     */
    fun convertTimeToChart(data: Data): Float {
        if (xOffset == 0L) xOffset = data.time
        return (data.time - xOffset).toFloat() / 1000 / 60
    }


    fun customDataSet(dataSet: LineDataSet, variant: Int) {

        val res = MainApp.context.resources
        dataSet.color = res.getColor(
            when (variant) {
                0 -> R.color.temp
                1 -> R.color.humi
                2 -> R.color.light
                3 -> R.color.primary
                4 -> R.color.co2
                5 -> R.color.leak
                6 -> if(Settings.theme == "day")R.color.black else R.color.white
                else -> R.color.black
            }
        )
        dataSet.lineWidth = 3f
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.setDrawFilled(false)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
    }


}
