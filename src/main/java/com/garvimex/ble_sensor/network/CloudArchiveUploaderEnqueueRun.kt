package com.garvimex.ble_sensor.network

import android.content.Context
import com.google.gson.JsonObject

/** Запускает выгрузку задания; без своего транспорта данные уходят через [CloudArchiveUploader.post]. */
 fun enqueueRun (
    app: Context,
    jobId: String,
    transport: ((JsonObject) -> CloudArchiveIngest.Reply)? = null,
    pause: (Long) -> Unit,
): Boolean = CloudArchiveUploader.run(app, jobId, transport ?: CloudArchiveUploader::post, pause)
