/*
 * Finds the newest finished job that matches the sensor, login, zone and current session, and
 * republishes its receipt as a finished state unless an upload for that key is running.
 */
package com.garvimex.ble_sensor.network

import android.content.Context
import com.google.gson.JsonParser
import java.io.File

/** Показывает квитанцию последней завершённой выгрузки этого датчика и сессии, если сейчас выгрузка не идёт. */
 fun restoreState (context: Context, mac: String, login: String, zone: String) {
    val root = File(context.applicationContext.filesDir, "archive_jobs")
    // Directories are ordered by meta.json modification time and unreadable meta files are
    // dropped, so lastOrNull picks the most recently written match. With no match or no directory,
    // the function returns early.
    val last = root.listFiles()
        ?.filter { it.isDirectory }
        ?.sortedBy { File(it, "meta.json").lastModified() }
        ?.mapNotNull { dir -> runCatching { JsonParser.parseString(File(dir, "meta.json").readText()).asJsonObject }.getOrNull() }
        ?.lastOrNull { meta ->
            meta["mac"]?.asString == mac &&
                meta["zone"]?.asString == zone &&
                meta["login"]?.asString == login &&
                meta["done"]?.asBoolean == true &&
                (meta["session_id"]?.asString ?: "") == CloudArchiveUploader.sessionId(mac)
        } ?: return
    val current = CloudArchiveUploader.latest[CloudArchiveUploader.key(mac, login, zone)]
    // A missing entry counts as not running.
    if (current?.running != true) {
        CloudArchiveUploader.publish(CloudArchiveUploader.State(mac, login, zone, CloudArchiveUploader.receiptText(last), false, true,
            sessionId = last["session_id"]?.asString.orEmpty(), archiveCount = last["archive_count"]?.asInt))
    }
}
