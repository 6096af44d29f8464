/*
 * Row of cells whose toString joins the cell values.
 */
package com.garvimex.ble_sensor.pdf

open class Row(var cellList: List<Cell>) {
    var isEqualCellWidth = true
    val cellCount: Int
        get() = cellList.size

    /**
     * Every value gets a leading separator, so values A and B give "; A; B".
     */
    override fun toString(): String {
        var result = ""
        for (cell in cellList) {
            result += "; " + cell.value
        }
        return result
    }
}
