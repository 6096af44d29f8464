package com.garvimex.ble_sensor.utils

import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE
import com.garvimex.ble_sensor.model.DataPreset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// работа с датой и временем (часовой пояс телефона)
object DateTimeUtility {

    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    // полная дата со секундами: журнал, дата создания отчёта, подписи под графиками
    fun convertFullDate(time: Long): String = format("dd.MM.yyyy HH:mm:ss", time)

    // дата и время строк таблиц, пресетов и файлов
    fun convertFileDate(time: Long): String = format("dd.MM.yyyy HH:mm", time)

    // короткая дата строк поминутной таблицы PDF
    fun convertFileDate2(time: Long): String = format("dd.MM.yy HH:mm", time)

    // время на графике и в списке нарушений
    fun convertForGraph(time: Long): String = format("dd.MM.yy HH:mm", time)

    // начало и конец периода (отчёт PDF, настройки БД)
    fun convertPdfDate(time: Long): String = format("dd.MM.yyyy HH:mm", time)

    // дата в заголовке страницы отчёта
    fun convertDate(time: Long): String = format("dd.MM.yyyy", time)

    // имя отчёта: входит в имя файла, поэтому без ':' и '/'
    fun getSystemFullDate(time: Long): String = format("yyyyMMdd_HHmmss", time)

    // подпись оси времени: 0 - минута, 1 - час, 2 - день месяца
    fun getNumOfDate(time: Long, type: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return when (type) {
            0 -> calendar.get(Calendar.MINUTE)
            1 -> calendar.get(Calendar.HOUR_OF_DAY)
            else -> calendar.get(Calendar.DAY_OF_MONTH)
        }
    }

    // пресет "сегодня": с 00:00 до конца текущих суток
    val currentPreset: DataPreset
        get() {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val start = calendar.timeInMillis
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return DataPreset(start, calendar.timeInMillis - 1, 0, SPLITDATE.DAY)
        }
}
