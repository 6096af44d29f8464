package com.garvimex.ble_sensor.utils

import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.pdf.Cell

// сведение показаний датчиков в поминутные строки таблиц отчётов
object DataUtility {

    /**
     * Set when a reading placed into the current row is marked as a violation (Data.isViolation,
     * from AlarmProfile.checkForReportViolations); callers reset it before each minute.
     */
    var violation = false

    /**
     * Adds one cell per channel of the device for the minute starting at time: the values of the
     * device's next reading in that minute or left over from the minute before (one that landed
     * just before this minute's start), or empty cells when it has none. dataList is walked oldest
     * first with the device's dataIndex/prevData cursor, so the minutes must come in ascending
     * order after the cursor has been reset.
     */
    fun synchronizeDataNew(device: BleDevice, time: Long, cells: MutableList<Cell>) {
        val end = time + 60 * 1000L
        var found = false
        // A cursor left past this minute (an earlier report on the same device) starts again
        // from the first reading.
        if (device.dataIndex > device.dataList.size ||
            device.dataIndex > 0 && device.dataList[device.dataIndex - 1].time >= time) device.dataIndex = 0
        while (device.dataIndex < device.dataList.size && device.dataList[device.dataIndex].time < end) {
            val data = device.dataList[device.dataIndex]
            device.dataIndex++
            device.prevData = data
            if (data.time > time - 60 * 1000L) {
                found = true
                break
            }
        }
        for (ind in 0 until device.sensorsNum) {
            val value = if (found) device.prevData.valuesList.getOrNull(ind) else null
            cells.add(Cell(value?.toString() ?: ""))
        }
        if (found && device.prevData.isViolation) violation = true
    }
}
