package com.garvimex.ble_sensor.global

import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE

object Settings {
    var dbInterval = 0
    var valInterval = 1
    var timeHH = 0
    var timeMM = 0
    /**
     * Minutes between Telegram sends; 0 disables them, since checkTelegramPeriodForSend then
     * always returns false.
     */
    var telegramSendInterval = 0
    var email1: String = ""
    var email2: String = ""
    var email3: String = ""
    var orgCity: String = ""
    var orgStreet: String = ""
    var orgHouse: String = ""
    var orgFirstName: String = ""
    var orgLastName: String = ""
    var objectLogin: String = ""
    var objectPassword: String = ""
    var telegramLink: String = ""
    var sendPush = false
    var isFirstLaunch = false
    var theme = "day"
    var maxDate: Long = 0
    var minDate: Long = 0
    var dateSplitter = SPLITDATE.DAY
}
