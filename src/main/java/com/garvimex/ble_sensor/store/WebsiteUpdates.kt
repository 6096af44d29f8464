/*
 * Fetches a JSON update manifest from the vendor directory and builds a Release only when the
 * manifest is fully consistent. latest() makes a blocking call on the IO dispatcher, bypassing the
 * cache, and hands the body to parseManifest. parseManifest rejects a wrong package, a
 * non-positive code, a bad name or an unexpected APK link. Network, HTTP and parse failures all
 * yield null.
 */
package com.garvimex.ble_sensor.store

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

internal object WebsiteUpdates {
    private const val PACKAGE_NAME = "com.garvimex.ble_sensor"
    private const val DIRECTORY = "https://vendor.example/apps/eclerk-wireless-monitoring"
    /**
     * callTimeout limits the whole call to ten seconds.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    data class Release(
        val versionName: String,
        val versionCode: Int,
        val apkUrl: String,
    ) {
        fun isNewerThan(installedName: String, installedCode: Int): Boolean {
            return AppUpdateVersion.isNewer(versionName, versionCode.toLong(), installedName, installedCode)
        }
    }

    suspend fun latest(): Release? = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("$DIRECTORY/update.json")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        try {
            // use closes the response on every path, including the early null return.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return@withContext null
                }
                response.body?.string()?.let(::parseManifest)
            }
        } catch (_: IOException) {
            null
        }
    }

    internal fun parseManifest(body: String): Release? {
        val data = try {
            gson.fromJson(body, Manifest::class.java)
        } catch (_: JsonParseException) {
            return null
        } ?: return null

        val versionName = data.versionName
        if (data.packageName != PACKAGE_NAME
            || data.versionCode <= 0
            || versionName == null
            || !AppUpdateVersion.isReleaseName(versionName)
        ) {
            return null
        }
        // The link is rebuilt from the name and the code, and any other apkUrl is rejected.
        val expectedUrl = "$DIRECTORY/EClerk-WM-$versionName-${data.versionCode}-RuStore.apk"
        if (data.apkUrl != expectedUrl) {
            return null
        }

        return Release(versionName, data.versionCode, expectedUrl)
    }

    /**
     * Gson fills these fields by name. Missing fields stay null or 0, and the checks above reject
     * those values.
     */
    private class Manifest {
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Int = 0
        var apkUrl: String? = null
    }
}
