/*
 * Progress is a shared singleton for report loading progress: counters, status text, the last
 * report path, progressSbj emitting ProgressEvent stages, and reportPoster LiveData.
 */
package com.garvimex.ble_sensor.global

import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject

object Progress {
    var cursor: Long = 0
    var maxPages: Long = 0
    var length: Long = 0
    var reportDone = false
    var log = ""
    var error = ""
    // путь последнего сохранённого отчёта (ExcelReportFile)
    var lastReportPath = ""
    val progressSbj: PublishSubject<ProgressEvent> = PublishSubject.create()

    enum class ProgressEvent {
        ERROR, ERROR_CONNECT, ERROR_LOADING, ERROR_TRANSCIEVE, FINISHED, SUCCESS, SUBSCRIBE, PRELOAD, ERROR_OVERFLOW
    }

    var reportPoster: MutableLiveData<Long> = MutableLiveData()
    /**
     * Only the cursor is reset here; every other field keeps its value.
     */
    fun clear() {
        cursor = 0
    }
}
