/*
 * Mutable record of a widget placed on a panel's grid by column, row and spans; type holds one of
 * the companion's string constants and defaults to an empty slot.
 */
package com.garvimex.ble_sensor.model

data class PanelWidget(
    var id: Long = 0L,
    var panelId: Long = 0L,
    var type: String = TYPE_EMPTY,
    var col: Int = 0,
    var row: Int = 0,
    var colSpan: Int = 1,
    var rowSpan: Int = 1,
    var zoneId: Long? = null,
    var channel: Int? = null,
    var payloadJson: String? = null,
) {
    companion object {
        const val TYPE_EMPTY = "empty_slot"
        const val TYPE_ZONE = "zone"
        const val TYPE_CHART = "chart"
        const val TYPE_CLOCK = "clock"
        const val TYPE_WEATHER = "weather"
    }
}
