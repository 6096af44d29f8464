/*
 * Restarts an unfinished upload, using the directory name as the job id.
 */
package com.garvimex.ble_sensor.network

import android.content.Context
import java.io.File

/** Продолжает выгрузку задания из каталога [dir]. */
 fun resumePendingJob (context: Context, dir: File) {
    CloudArchiveUploader.run(context.applicationContext, dir.name)
}
