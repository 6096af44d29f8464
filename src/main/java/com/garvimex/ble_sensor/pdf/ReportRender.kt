package com.garvimex.ble_sensor.pdf

import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import java.util.TreeSet

/**
 * Подготовка данных для отрисовки отчёта: где рисовать минутные строки шкалы времени
 * и с какой плотностью пересэмплировать каналы для графиков.
 */
object ReportRender {

    /** Точки на канал для построения графика по умолчанию. */
    private const val MAX_GRAPH_POINTS = 800

    private const val MINUTE = 60_000L

    /**
     * Минутные границы по всем точкам данных, отсортированные.
     */
    fun minuteTimes(devices: List<BleDevice>): List<Long> {
        val set = sortedSetOf<Long>()
        devices.forEach { dev ->
            dev.dataList.forEach { d -> set.add((d.time / MINUTE) * MINUTE) }
        }
        return set.toList()
    }

    /**
     * Пересэмплировать канал [chInd] для графика.
     * Если конечных значений не больше [maxPoints], возвращаются все точки.
     * Иначе выполняется min/max-прореживание по равным бинам с сохранением
     * формы пиков.
     */
    fun downsampleChannel(
        data: List<Data>, chInd: Int, maxPoints: Int = MAX_GRAPH_POINTS
    ): List<Pair<Long, Float>> {
        val full = ArrayList<Pair<Long, Float>>(data.size.coerceAtMost(maxPoints * 2))
        for (d in data) {
            val v = d.valuesList.getOrNull(chInd) ?: continue
            if (!v.isFinite()) continue
            full.add(d.time to v)
        }
        if (full.size <= maxPoints) return full

        val buckets = (maxPoints / 2).coerceAtLeast(2)
        val out = ArrayList<Pair<Long, Float>>(buckets * 2)
        val step = full.size.toFloat() / buckets
        for (b in 0 until buckets) {
            val from = (b * step).toInt()
            val to = ((b + 1) * step).toInt().coerceAtMost(full.size)
            if (from >= to) continue
            var minP = full[from]
            var maxP = full[from]
            for (i in from until to) {
                val p = full[i]
                if (p.second < minP.second) minP = p
                if (p.second > maxP.second) maxP = p
            }
            if (minP.first <= maxP.first) {
                out.add(minP)
                if (maxP != minP) out.add(maxP)
            } else {
                out.add(maxP)
                out.add(minP)
            }
        }
        return out
    }
}
