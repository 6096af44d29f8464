/*
 * Loads a zone's history for the chosen period and publishes it through state as a loading, loaded
 * or error State. refresh builds a key from the request and the stored binding time. A repeat
 * within 30 s, or a fresh entry in the cache shared by all instances, is served without loading.
 * Otherwise one coroutine reads the repository on the IO dispatcher, computes the primary range,
 * and publishes only while its key is still current. Call selectPeriod before refresh, because
 * hours is part of the key.
 */
package com.garvimex.ble_sensor.ui.devices.telemetry

import android.os.SystemClock
import android.util.LruCache

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.utils.PrefUtility

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.ranges.ClosedFloatingPointRange

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * История телеметрии зоны за выбранный период, загружаемая одним
 * запросом (см. [DeviceRepository.getZoneHistory]).
 */
class ZoneHistoryViewModel @Inject constructor(
    private val repository: DeviceRepository,
) : ViewModel() {

    data class State(
        val zoneId: Long,
        val mac: String,
        val type: GarvimexProfile.TYPES,
        val primaryIndex: Int?,
        /** Размах значений первичного параметра зоны за период.
         *  `null` — нет значений. */
        val primaryRange: ClosedFloatingPointRange<Float>? = null,
        val airRows: List<Data> = emptyList(),
        val loading: Boolean = false,
        val error: Boolean = false,
    )

    private data class Cached(val state: State, val at: Long)

    val state = MutableLiveData<State>()

    private var job: Job? = null
    private var refreshedAt = 0L

    var hours = 24
        private set

    /**
     * Key of the last started or served request; a running load publishes only while it still
     * matches.
     */
    private var key = ""

    companion object {
        private const val TTL_MS = 30_000L
        // Размер кэша считается в строках истории, не меньше одной на запись.
        private val cache = object : LruCache<String, Cached>(1_000 * 40) {
            // The budget is 40,000 units counted in rows; an entry with no rows still costs 1.
            override fun sizeOf(key: String, value: Cached) =
                value.state.airRows.size.coerceAtLeast(1)
        }
    }

    fun selectPeriod(hours: Int) {
        require(hours in listOf(1, 24, 168))
        this.hours = hours
        // Clearing refreshedAt makes the next refresh skip the same-key shortcut, though a fresh
        // cache entry is still reused.
        refreshedAt = 0L
    }

    /**
     * @param primaryIndex индекс первичного параметра зоны, по которому
     *   считается размах значений.
     */
    fun refresh(zoneId: Long, mac: String, type: GarvimexProfile.TYPES, primaryIndex: Int?) {
        val now = System.currentTimeMillis()
        // bindSince is both part of the key and the lower bound of the load window, so a new
        // binding time forces a fresh load.
        val bindSince = PrefUtility.getStringField("zone_binding_since_$zoneId", "0").toLongOrNull() ?: 0L
        val key = "$zoneId:$mac:$type:$hours:$bindSince:$primaryIndex"
        if (key == this.key && now - refreshedAt < TTL_MS) return

        // Свежая запись в кэше (моложе 30 с) показывается сразу, без загрузки.
        val cached = cache.get(key)
        if (cached != null && SystemClock.elapsedRealtime() - cached.at < TTL_MS) {
            job?.cancel()
            this.key = key
            refreshedAt = now
            // The identity check avoids reposting the object already shown.
            if (state.value !== cached.state) state.setValue(cached.state)
            return
        }

        // Пока идёт загрузка, на экране остаётся прежнее состояние
        // с флагом loading.
        val previous = state.value
            ?.takeIf { this.key == key }
            ?: cached?.state
            ?: State(
                zoneId = zoneId,
                mac = mac,
                type = type,
                primaryIndex = primaryIndex,
            )
        this.key = key
        refreshedAt = now
        // Cancels the previous load; its result would also be dropped by the key check.
        job?.cancel()
        this.state.setValue(
            previous.copy(loading = true, error = false)
        )
        job = viewModelScope.launch {
            try {
                val loaded = withContext(Dispatchers.IO) {
                    // For HTCPm a 1-hour period loads from now minus 46,800,000 ms, but never
                    // before bindSince. Only HTCPm keeps its rows in State; other types get just
                    // the range.
                    val isParticleSensor = type == GarvimexProfile.TYPES.HTCPm
                    // Для HTCPm период загрузки не короче 13 часов.
                    val loadHours = if (isParticleSensor) maxOf(13, hours) else hours
                    val airRows = repository.getZoneHistory(
                        zoneId,
                        maxOf(bindSince, now - loadHours * 3_600_000L),
                        now,
                        type.ordinal.toByte(),
                    )
                    // Размах по всем конечным значениям первичного параметра.
                    val primaryRange = primaryIndex
                        ?.let { index ->
                            var min = Float.POSITIVE_INFINITY
                            var max = Float.NEGATIVE_INFINITY
                            for (row in airRows) {
                                val value = row.valuesList.getOrNull(index)
                                    ?.takeIf { it.isFinite() } ?: continue
                                min = minOf(min, value)
                                max = maxOf(max, value)
                            }
                            // With no finite value, min stays +∞ above max −∞, giving null; values
                            // 3, NaN and 7 give 3..7.
                            if (min <= max) min..max else null
                        }
                    State(
                        zoneId = zoneId,
                        mac = mac,
                        type = type,
                        primaryIndex = primaryIndex,
                        primaryRange = primaryRange,
                        airRows = if (isParticleSensor) airRows else emptyList(),
                    )
                }
                // Throws if the job was cancelled while the IO block ran, so a superseded load is
                // never cached.
                ensureActive()
                // Результат применяется, только если запрос всё ещё актуален.
                if (this@ZoneHistoryViewModel.key == key) {
                    cache.put(key, Cached(loaded, SystemClock.elapsedRealtime()))
                    state.setValue(loaded)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the job instead of being shown as an error.
                throw e
            } catch (e: Exception) {
                // On failure the earlier state stays on screen with the error flag, unless a newer
                // request has taken over.
                if (this@ZoneHistoryViewModel.key == key) {
                    state.setValue(previous.copy(loading = false, error = true))
                }
            }
        }
    }
}
