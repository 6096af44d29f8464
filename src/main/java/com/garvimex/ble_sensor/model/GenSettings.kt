package com.garvimex.ble_sensor.model

/* Класс описывает данные об организации  */
data class GenSettings(val orgAddress: String, val orgName1: String, val orgName2: String){
    /**
     * Outside the constructor, so equality and copy ignore id.
     */
    var id = 0L
}
