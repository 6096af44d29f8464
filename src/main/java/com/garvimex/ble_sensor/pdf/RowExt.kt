/*
 * Row that starts with an empty cell list and adds a name and its own table cursor.
 */
package com.garvimex.ble_sensor.pdf

class RowExt() : Row(ArrayList()) {
    var name = ""
    var cursor = Table.Cursor()
}
