/*
 * Settings holds user settings in memory as mutable vars: intervals, a scheduled hour and minute,
 * email and organisation fields, credentials, theme, date bounds and card display options. The
 * values below are defaults until something assigns them. This object neither persists nor
 * validates anything.
 */
package com.garvimex.ble_sensor.global

import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE

object Settings {
    var dbInterval = 0
    var valInterval = 1
    var timeHH = 0
    var timeMM = 0
    /**
     * The value is in minutes; 0 turns off sending in Current.checkTelegramPeriodForSend.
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
    // JSON-массивы получателей отчётов (EmailStore) и MAX (MessengerStore)
    var reportEmails: String = ""
    var messengerRecipients: String = ""
    // вид карточек (коды CardAppearance)
    var cardColumns = CardAppearance.COLUMNS_AUTO
    var cardDensity = CardAppearance.DENSITY_NORMAL
    var cardFontLevel = CardAppearance.FONT_NORMAL
    var cardValueLevel = CardAppearance.FONT_NORMAL
    var cardValueAlign = CardAppearance.ALIGN_CENTER
    var cardShowTime = true
    var cardShowBattery = true
    var cardShowSignal = true
    var cardShowCloud = true
    var cardShowConnect = true
    var cardShowLimits = true
    var singleColumnCardHeight = CardAppearance.HEIGHT_NORMAL
}
