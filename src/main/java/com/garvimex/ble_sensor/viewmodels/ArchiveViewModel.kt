/*
 * Backs an archive screen that turns stored sensor measurements into reports and charts, and
 * manages the report files it produces. splitDataSessions fixes the date range in
 * dateBegin/dateEnd and fills presetList with time windows that hold data. getDevicesByPreset then
 * fills deviceList, and prepareReport or createSetFromDeviceData load each device's data for a
 * window through dataPrepare. prepareDirectReport skips the repository: it decodes the raw BLE
 * archive buffer into one device's data and exports it. generatePdfList must run before the check,
 * delete, mail and open helpers, since they all work on the fileList it builds.
 */
package com.garvimex.ble_sensor.viewmodels

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.excel.ExcelUtility
import com.garvimex.ble_sensor.excel.ExcelUtilityForNVS
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.AlarmProfile
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.CheckedFile
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.model.DataPreset
import com.garvimex.ble_sensor.pdf.TableA4
import com.garvimex.ble_sensor.pdf.TableA4ForNvs
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.DateTimeUtility

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.TimeZone

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ArchiveViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository
) : ViewModel() {

    /**
     * Milliseconds in one day (86,400,000). Used as the rounding unit and as the base for the
     * split lengths.
     */
    val day :Long = 60 * 60 * 24 * 1000
    /**
     * Milliseconds in one hour (3,600,000).
     */
    val hour :Long = 60 * 60 * 1000
    /**
     * Working range in epoch milliseconds, shared by getStartEnd, getMin/getMax and
     * splitDataSessions, which clamps it to the stored data.
     */
    var dateBegin :Long = 0
    var dateEnd :Long = 0
    /**
     * Time windows built by splitDataSessions in ascending order; deleteDataByPreset indexes this
     * list reversed.
     */
    val presetList: MutableList<DataPreset> = mutableListOf()
    /**
     * True as soon as any window is checked; false for an empty list.
     */
    fun checkPresetList(): Boolean {
        return presetList.any { it.checked }
    }
    /**
     * When both Current bounds are 0 the full stored range comes from the repository; otherwise
     * the user's range is copied as is.
     */
    fun getStartEnd() {
        if (Current.dateStart == 0L && Current.dateEnd == 0L) {
            getMin()
            getMax()
        } else {
            dateBegin = Current.dateStart
            dateEnd = Current.dateEnd
        }
    }

    fun getCalendarMonth() {
        Calendar.getInstance()
    }

    //минимальная дата
    fun getMin() :Long{
        dateBegin = deviceRepository.getMinData()
        return dateBegin
    }
    //максимальная дата
    fun getMax() :Long{
        dateEnd = deviceRepository.getMaxData()
        return dateEnd

    }
    /**
     * Report files found by generatePdfList, each paired with its checked flag for the bulk
     * actions.
     */
    var fileList :MutableList<CheckedFile> = mutableListOf()
    var deviceList: ArrayList<BleDevice> = ArrayList()
    var reportList: ArrayList<BleDevice> = ArrayList()
    /**
     * Device ids returned by the repository for the last preset passed to getDevicesByPreset.
     */
    var objectIdList :List<Long> = mutableListOf()
    /**
     * Chart data built by createSetFromDeviceData; dataPrepare empties it, so charts must be built
     * after data is loaded.
     */
    val resultData: ArrayList<LineData> = ArrayList()

    lateinit var dataSet: LineDataSet
    lateinit var chartData: LineData
    lateinit var chartData2: LineData

    /**
     * Runs on the IO dispatcher. Each device flagged isReportDevice gets its data reloaded for the
     * preset. The toast has to be posted back to the Main dispatcher.
     */
    fun prepareReport(preset: DataPreset, isPdf: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            reportList.clear()

            // 1. Проверяем выбранные датчики
            for (item in deviceList) {
                if (item.isReportDevice) {
                    reportList.add(item)
                    // dataPrepare also clears resultData, so any charts built earlier are lost
                    // here.
                    dataPrepare(item, preset)
                }
            }

            // 2. Если выбор пуст — уведомляем и выходим
            if (reportList.isEmpty()) {
                launch(Dispatchers.Main) {
                    Toast.makeText(
                        MainApp.context,
                        "Должен быть выбран по крайней мере 1 сенсор!",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Ends only this coroutine, so no document is produced for an empty selection.
                return@launch
            }

            // 3. Запускаем непосредственную генерацию документа
            if (isPdf) {
                TableA4(MainApp.context, reportList, preset)
            } else {
                ExcelUtility.exportExcel(reportList, preset)
            }
        }
    }

    /**
     * АВТОНОМНАЯ ГЕНЕРАЦИЯ ОТЧЕТА.
     * Разбирает буфер архива, заполняет данные устройства и отдает его на сборку в Excel/PDF,
     * минуя проверку списка чекбоксов!
     */
    fun prepareDirectReport(context: android.content.Context, device: BleDevice, isPdf: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val outStream = com.garvimex.ble_sensor.bluetooth.BleManager.archiveOutputStream
                // A null stream is treated as an empty buffer and falls into the size check below.
                val rawBuffer = outStream?.toByteArray() ?: byteArrayOf()

                if (rawBuffer.isEmpty() || rawBuffer.size < 11) {
                    throw Exception("Буфер архива пуст или поврежден!")
                }

                // 1. РАСПАРСИВАЕМ ИНДЕКСНЫЙ ЗАГОЛОВОК САМИ
                val buffer = ByteBuffer.wrap(rawBuffer).order(ByteOrder.LITTLE_ENDIAN)
                // The header is little-endian and all its fields are unsigned. The first two bytes
                // give the session count, and only the first session is decoded after it.
                val totalSessions = buffer.short.toInt() and 0xFFFF
                if (totalSessions == 0) throw Exception("В индексном заголовке найдено 0 сессий! Архив пуст.")

                // Читаем первую сессию (Время старта, Кол-во точек, Интервал)
                val startTimeCustom = (buffer.get().toLong() and 0xFF) or
                        ((buffer.get().toLong() and 0xFF) shl 8) or
                        ((buffer.get().toLong() and 0xFF) shl 16) or
                        ((buffer.get().toLong() and 0xFF) shl 24)

                // The first session's start time is four bytes, assembled low byte first above. It
                // is followed by a two-byte point count and a one-byte interval in minutes.
                val pointsCount = buffer.short.toInt() and 0xFFFF
                val intervalMinutes = buffer.get().toInt() and 0xFF

                Log.w("BLE_MAN", "Архив готов. Дата старта: $startTimeCustom, Точек в рейсе: $pointsCount, Интервал: $intervalMinutes мин.")

                // 2. ВЫРЕЗАЕМ ДАННЫЕ ПЕРВОГО РЕЙСА
                // Высчитываем реальное UNIX-время старта через Java SimpleDateFormat
                val initialStartTimeMs = convertCustomDateToMs(startTimeCustom)
                // Example: an interval of 5 minutes gives 300,000 ms, so the third point is
                // stamped 600,000 ms after the start.
                val intervalMs = intervalMinutes * 60 * 1000L

                val uniquePoints = mutableListOf<Data>()
                var timeMarker = initialStartTimeMs

                // Two-channel devices store temperature and then humidity for each point, 4 bytes
                // in all. Other devices store only temperature, 2 bytes per point.
                val isTwoChannels = device.deviceName == "WSA5HT" || device.deviceType == GarvimexProfile.TYPES.RHT
                val bytesPerPoint = if (isTwoChannels) 4 else 2

                for (i in 0 until pointsCount) {
                    // Stops early instead of throwing when the buffer holds fewer points than the
                    // header claims.
                    if (buffer.remaining() < bytesPerPoint) break

                    val finalValuesList = arrayListOf<Float>()
                    if (isTwoChannels) {
                        val rawTemp = buffer.short
                        val rawHum = buffer.short
                        // Readings are signed hundredths. Example: a raw value of 2534 gives
                        // 25.34, and -150 gives -1.5.
                        finalValuesList.add(rawTemp / 100.0f)
                        finalValuesList.add(rawHum / 100.0f)
                    } else {
                        val rawTemp = buffer.short
                        finalValuesList.add(rawTemp / 100.0f)
                    }

                    val point = Data(
                        device.id,
                        finalValuesList,
                        timeMarker,
                        if (isTwoChannels) GarvimexProfile.TYPES.RHT.ordinal.toByte()
                        else GarvimexProfile.TYPES.T.ordinal.toByte()
                    )

                    uniquePoints.add(point)
                    timeMarker += intervalMs
                }

                // With no decoded points the report spans zero time, starting and ending at the
                // start time.
                val finalEndTime = if (uniquePoints.isNotEmpty()) uniquePoints.last().time else initialStartTimeMs
                device.dataList = uniquePoints

                // Создаем пресет с временем старта и конца рейса
                val directPreset = DataPreset(
                    initialStartTimeMs,
                    finalEndTime,
                    2,
                    GarvimexProfile.SPLITDATE.ALLTIME
                )

                device.reportName = "Отчет_${device.sn ?: "Рэлсиб"}"
                device.objectName = if (device.objectName.isNullOrEmpty()) "Зона" else device.objectName!!

                // Если профилей тревог нет — создаем их по данным архива для EXCEL и PDF
                if (device.alarmList == null || device.alarmList?.isEmpty() == true) {
                    val syntheticProfiles = ArrayList<AlarmProfile>()

                    // Профиль Температуры
                    val tProfile = AlarmProfile(0L, GarvimexProfile.CHANNEL.T, 0f, 0f, false, 0, "temp_profile_id")
                    tProfile.name = "Температура"
                    tProfile.sign = "°C"
                    tProfile.channel = GarvimexProfile.CHANNEL.T
                    // minOrNull/maxOrNull return null on an empty list, and the elvis then falls
                    // back to 0. average() on an empty list gives NaN, not null, so the elvis
                    // after it does not apply.
                    tProfile.minValue = device.dataList?.map { it.valuesList?.getOrNull(0) ?: 0f }?.minOrNull() ?: 0f
                    tProfile.maxValue = device.dataList?.map { it.valuesList?.getOrNull(0) ?: 0f }?.maxOrNull() ?: 0f
                    tProfile.avgValue = (device.dataList?.map { it.valuesList?.getOrNull(0) ?: 0f }?.average() ?: 0.0).toFloat()
                    tProfile.violationList = ArrayList()
                    syntheticProfiles.add(tProfile)

                    if (isTwoChannels) {
                        // Профиль Влажности
                        val hProfile = AlarmProfile(0L, GarvimexProfile.CHANNEL.RH, 0f, 0f, false, 0, "hum_profile_id")
                        hProfile.name = "Относительная влажность"
                        hProfile.sign = "%"
                        hProfile.channel = GarvimexProfile.CHANNEL.RH
                        hProfile.minValue = device.dataList?.map { it.valuesList?.getOrNull(1) ?: 0f }?.minOrNull() ?: 0f
                        hProfile.maxValue = device.dataList?.map { it.valuesList?.getOrNull(1) ?: 0f }?.maxOrNull() ?: 0f
                        hProfile.avgValue = (device.dataList?.map { it.valuesList?.getOrNull(1) ?: 0f }?.average() ?: 0.0).toFloat()
                        hProfile.violationList = ArrayList()
                        syntheticProfiles.add(hProfile)
                        android.util.Log.w("BLE_REPORT", "ОТК: Сформирован дополнительный профиль сигнализации для Влажности (%).")
                    }
                    device.alarmList = syntheticProfiles
                }

                // The archive's interval is stored globally before the results are calculated and
                // the export is run.
                com.garvimex.ble_sensor.global.Settings.valInterval = intervalMinutes
                device.calcResults()

                // 3. ГЕНЕРИРУЕМ ФАЙЛ, ПЕРЕДАВАЯ В НЕГО СОБРАННЫЙ МАССИВ ДЛЯ РЕНДЕРИНГА ТАБЛИЦ
                val singleReportList = ArrayList<BleDevice>()
                singleReportList.add(device)

                if (isPdf) {
                    // The report list holds only this device, paired with the preset built from
                    // the first session.
                    TableA4ForNvs(context, singleReportList, directPreset)
                } else {
                    ExcelUtilityForNVS.exportExcel(singleReportList, directPreset)
                }

                launch(Dispatchers.Main) {
                    val formatText = if (isPdf) "PDF" else "Excel"
                    android.widget.Toast.makeText(
                        context,
                        "Отчет $formatText успешно создан!",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }

            } catch (e: Exception) {
                // Any failure, including a short buffer or a zero session count, ends here and is
                // shown to the user with the exception's message.
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    android.widget.Toast.makeText(
                        context,
                        "Ошибка сборки отчета: ${e.message}",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Вспомогательный парсер заголовков времени.
     * Переводит сжатый кастомный формат (DDMMYYHHMM) в стандартный Unix мс через Java-интерфейс.
     */
    private fun convertCustomDateToMs(customDateLong: Long): Long {
        // The value is padded to ten digits so a leading zero in the day field is kept and the
        // ddMMyyHHmm pattern lines up. If parsing fails, the current time is returned.
        return try {
            val dateStr = String.format("%010d", customDateLong)
            val sdf = java.text.SimpleDateFormat("ddMMyyHHmm", java.util.Locale.getDefault())
            sdf.timeZone = java.util.TimeZone.getDefault()
            val date = sdf.parse(dateStr)
            date?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            android.util.Log.e("BLE_PARSER", "Ошибка парсинга даты $customDateLong: ${e.message}")
            System.currentTimeMillis()
        }
    }

    //рассылка по почте
    fun sendByMail(activity: Activity) {
        // noData turns false once any file is checked. Only then is the chooser shown; otherwise
        // the user gets a toast.
        val uris = ArrayList<Uri?>()
        var noData = true
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "message/rfc822"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(Settings.email1, Settings.email2, Settings.email3)
        )
        for (checkedFile in fileList) {
            if (checkedFile.checked) {
                val file = checkedFile.file
                // The file is exposed through the app's FileProvider authority so the mail client
                // can read it.
                val uri = FileProvider.getUriForFile(
                    activity,
                    "com.garvimex.ble_sensor.fileprovider",
                    file
                )
                if (uri != null) {
                    uris.add(uri)
                }
                noData = false
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, uris)
        if (!noData) { // uris is the ArrayList of URIs of files that needs to be mailed
            try {
                activity.startActivity(
                    Intent.createChooser(
                        intent,
                        "Send mail..."
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            Toast.makeText(activity, "Не выбраны файлы для отправки", Toast.LENGTH_SHORT).show()
        }
    }

    //получение списка контроллеров по выбранному диапазону дат
    fun getDevicesByPreset(preset: DataPreset) {
        // Rebuilds deviceList from scratch with one repository lookup per unique device id in the
        // preset.
        deviceList.clear()
        objectIdList = deviceRepository.getUniqueDevices(preset).toMutableList()
        for (objectId in objectIdList) {
            val device = deviceRepository.getDeviceById(objectId)
            deviceList.add(device)
        }
    }

    //подготовка данных по пресету
    fun dataPrepare (device :BleDevice, preset: DataPreset) {
        // Loads the device's data for the preset and lets the device recompute its results from
        // it.
        resultData.clear()
        device.dataList = deviceRepository.getDataByPreset(device.id, preset).toMutableList()
        device.calcResults()
    }

    private lateinit var entryList :ArrayList<Entry>
    var xOffset: Long = 0

    /**
     * X values are minutes since xOffset. Example: a point 90,000 ms after the offset lands at
     * 1.5. xOffset is set only while it is 0, so later devices share the first device's time
     * origin.
     */
    fun createSetFromDeviceData(device :BleDevice) {
        chartData = LineData()
        entryList = arrayListOf()
        if (device.dataList.isNotEmpty() && xOffset == 0L)
            xOffset = device.dataList.first().time
        device.dataList.forEach {
            entryList.add(Entry(((it.time - xOffset).toFloat()) / 1000 / 60, it.valuesList[0]))
        }
        // Temperature, the first value of each point, always goes into the first chart.
        dataSet = LineDataSet(entryList, "T")
        customDataSet(dataSet, 0)
        chartData.addDataSet(dataSet)
        entryList = arrayListOf()
        chartData2 = LineData()
        resultData.add(chartData)
        // Only RHT devices get a second chart, built from the second value of each point.
        if (device.deviceType == GarvimexProfile.TYPES.RHT) {
            device.dataList.forEach {
                entryList.add(Entry(((it.time - xOffset).toFloat()) / 1000 / 60, it.valuesList[1]))
            }
            dataSet = LineDataSet(entryList, "RH")
            customDataSet(dataSet, 1)
            chartData2.addDataSet(dataSet)
            resultData.add(chartData2)
        }
    }

    /**
     * Variant 0 uses the primary colour on the left axis. Variant 1 uses blue, and anything else
     * black, both on the right axis.
     */
    fun customDataSet(dataSet: LineDataSet, variant: Int) {
        dataSet.color = MainApp.context.resources.getColor(
            when (variant) {
                0 -> R.color.primary
                1 -> R.color.blue
                else -> R.color.black
            }
        )
        dataSet.lineWidth = 3f //ширина линии графика
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.setDrawFilled(false) //закрашивает фигуру до 0 по оси

        dataSet.axisDependency = if (variant == 0) YAxis.AxisDependency.LEFT else YAxis.AxisDependency.RIGHT
    }
    var splitValue :Long = 0

    fun splitDataSessions(splitType: GarvimexProfile.SPLITDATE) {
        presetList.clear()

        // Window lengths in milliseconds. Example: MIN_5 is 300,000, HOUR_12 is 43,200,000 and
        // MONTH is a fixed 30 days.
        splitValue = when (splitType) {
            GarvimexProfile.SPLITDATE.MIN_5 -> {
                60 * 5 * 1000 //300000
            }
            GarvimexProfile.SPLITDATE.HOUR -> {
                hour
            }
            GarvimexProfile.SPLITDATE.DAY -> {
                day
            }
            GarvimexProfile.SPLITDATE.HOUR_12 -> {
                day / 2
            }
            GarvimexProfile.SPLITDATE.WEEK -> {
                day * 7
            }
            GarvimexProfile.SPLITDATE.TWO_WEEKS -> {
                day * 14
            }
            GarvimexProfile.SPLITDATE.MONTH -> {
                day * 30
            }
            GarvimexProfile.SPLITDATE.ALLTIME -> {
                0
            }
            else -> {
                day
            }
        }
        getStartEnd()
        // Only the raw offset is subtracted, so daylight saving is not part of the day boundaries.
        val tz = TimeZone.getDefault().rawOffset
        // The upper bound reaches one day past dateEnd so that the whole last day is searched.
        val trueMin = deviceRepository.getMinBetween(dateBegin - tz, dateEnd + day - tz)
        val trueMax = deviceRepository.getMaxBetween(dateBegin - tz, dateEnd + day - tz)
        println("Выбранный диапазон: ${DateTimeUtility.convertFullDate(dateBegin)} --- ${DateTimeUtility.convertFullDate(dateEnd)}")
        println("trueMin = ${DateTimeUtility.convertFullDate(trueMin)}")
        println("trueMax = ${DateTimeUtility.convertFullDate(trueMax)}")
        // Each bound is narrowed to the stored data only when the repository returned a nonzero
        // value.
        if (trueMin != 0L && dateBegin < trueMin)
            dateBegin = trueMin
        if (trueMax != 0L && dateEnd > trueMax)
            dateEnd = trueMax
        // Floors dateBegin to a whole UTC day, then shifts it by the zone offset. Example: with a
        // +3 h offset, start is the UTC midnight minus 10,800,000 ms.
        val start = dateBegin / day * day - tz
        println("start date ${DateTimeUtility.convertFullDate(start)}; $start")
        // The end is the boundary after dateEnd's day, so the last day is included.
        val end = dateEnd / day * day + day - tz
        println("end data ${DateTimeUtility.convertFullDate(end)}; $end")
        // ALLTIME has a splitValue of 0, and a Kotlin progression with step 0 throws, so it takes
        // the single window below instead.
        if (splitType != GarvimexProfile.SPLITDATE.ALLTIME) {
            for (i in start..end step splitValue) {
                // Each window ends 1000 ms before the next one starts, or before end. A window is
                // kept only if the repository finds a nonzero minimum time inside it.
                if (deviceRepository.getMinBetween(i, if (i + splitValue > end) end -1000 else i + splitValue -1000) != 0L)
                    presetList.add(DataPreset(i, if (i + splitValue > end) end -1000 else i + splitValue -1000, 0, splitType))
            }
        } else {
            if (deviceRepository.getMinBetween(start, end -1000) != 0L)
                presetList.add(DataPreset(start, end -1000, 0, splitType))
        }
    }

    //открываем пдф для просмотра
    fun openPdfFile(file: File, activity: Activity) {
        // The MIME type depends on whether "pdf" appears anywhere in the file name; any other name
        // is opened as an xlsx spreadsheet.
        val uri = FileProvider.getUriForFile(
            activity, "com.garvimex.ble_sensor.fileprovider", file
        )
        val target = Intent(Intent.ACTION_VIEW)
        println(uri.path)
        target.setDataAndType(
            uri,
            "application/" + if (file.name.contains("pdf", ignoreCase = true))
                "pdf"
            else
                "vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
        // With NO_HISTORY, the viewer is not kept in the back stack once the user leaves it.
        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.grantUriPermission(
                activity.packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            activity.startActivity(target)
        } catch (e: ActivityNotFoundException) {
            // Instruct the user to install a PDF reader here, or something
            e.printStackTrace()
            // Reached when no installed app handles the MIME type.
            Toast.makeText(MainApp.context, "не установлено ПО для открытия!", Toast.LENGTH_SHORT).show()
        }
    }
    //удаляем данные
    fun deleteDataByPreset(pos: Int) {
        // pos counts from the end of presetList. Example: pos 0 deletes the data of the last,
        // latest window.
        val preset = presetList.asReversed()[pos]
        deviceRepository.deleteDataByPreset(preset)
    }

    fun generatePdfList(isPdf: Boolean): MutableList<CheckedFile> {
        // The list is cleared first, so an exception or a missing directory leaves it empty.
        fileList.clear()

        try {
            val targetDirName = "garvimex-btm"

            // The folder is garvimex-btm under the public Documents directory. mkdir creates only
            // this one level.
            val downloadDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + targetDirName )
            // The folder is created if it does not exist; listFiles returning null is skipped.
            if (!downloadDir.exists()) downloadDir.mkdir()
            downloadDir.listFiles()?.forEach { file ->
                // Оставляем только файлы с нужным расширением
                if (file.extension == if (isPdf) "pdf" else "xlsx") {
                    fileList.add(CheckedFile(false, file))
                }
            }
            // Newest first: a file with a later lastModified sorts before an older one.
            fileList.sortWith { p0, p1 -> when {
                p0.file.lastModified() - p1.file.lastModified() > 0 ->
                    -1
                p0.file.lastModified() - p1.file.lastModified() == 0L ->
                    0
                else ->
                    1
            }}
        } catch (e: Exception) {
            e.printStackTrace()
            fileList.clear()
        }

        return fileList
    }

    fun checkAll(isPdf: Boolean) {
        // Marks every listed file; the isPdf argument is not used.
        fileList.forEach { it.checked = true }
    }
    fun uncheckAll(isPdf: Boolean) {
        fileList.forEach { it.checked = false }
    }
    fun deleteAll(isPdf: Boolean){
        // Deletes every listed file from disk. The entries stay in fileList until generatePdfList
        // is run again.
        fileList.forEach { it.file.delete() }
    }


    //удаляем выбранные пдф
    fun deleteChecked(isPdf: Boolean) {
        // Deletes only the checked files; their entries stay in the list.
        fileList.forEach { if (it.checked) it.file.delete() }
    }
}
