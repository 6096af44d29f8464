/*
 * Describes one report table cell: its text, alignment, channel and nested cells. Its size is
 * given as multiples of a standard width and height shared by every cell. computeXY turns a table
 * cursor position into the cell's corner coordinates, so the companion sizes must be set first or
 * cells collapse to zero size.
 */
package com.garvimex.ble_sensor.pdf

import com.garvimex.ble_sensor.consts.GarvimexProfile

class Cell {
    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f

    var scaleX = 1f
    var scaleY = 1f

    var value = ""
    var channel: GarvimexProfile.CHANNEL = GarvimexProfile.CHANNEL.T
    var align = ALIGN.CENTER
    var embOffsetY = 0f
    var embedded: MutableList<Cell> = ArrayList()

    constructor(value: String) {
        this.value = value
    }

    constructor(value: String, scaleX: Float) {
        this.value = value
        this.scaleX = scaleX
    }

    constructor(value: String, scaleX: Float, scaleY: Float) {
        this.value = value
        this.scaleX = scaleX
        this.scaleY = scaleY
    }

    enum class ALIGN {
        LEFT, CENTER
    }

    fun computeXY(cursor: Table.Cursor) {
        x1 = cursor.x
        y1 = cursor.y
        // With stdWidth 100, scaleX 2 and cursor x 10, x2 becomes 210.
        x2 = x1 + stdWidth*scaleX
        // y2 lies below y1, so the cell extends downward from the cursor.
        y2 = y1 - stdHeight*scaleY
    }

    companion object {
        var stdWidth  = 0f
        var stdHeight = 0f

        var offsetX = 0f
        var offsetY = 0f

        var height = 0f
    }

}
