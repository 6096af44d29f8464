/*
 * Loads the app's stored settings from a private SharedPreferences file named after the package
 * plus ".settings" into the global Settings object, then seeds Current with the stored date range
 * and splitter. The typed get and save helpers read or write one key in that same file. A value
 * saved under a FIELDS name or one of the literal card keys is picked up on the next getSettings
 * call. Settings fields are only as current as the last getSettings run.
 */
package com.garvimex.ble_sensor.utils

import android.content.Context
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.consts.GarvimexProfile.SPLITDATE
import com.garvimex.ble_sensor.global.Current
import com.garvimex.ble_sensor.global.Settings

// работа с настройками
object PrefUtility {

    /**
     * Every key is read with a default, so a fresh install yields empty strings, zero intervals,
     * valInterval 1, the "day" theme and first-launch true.
     */
    fun getSettings() {
        val cont = MainApp.context
        //переходим в настройки
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        //чтение настроек со значениями по умолчанию
        Settings.dbInterval = prefs.getInt(FIELDS.dbint.name, 0) // интервал сохранения показаний в БД
        // The !! holds because getString returns the non-null default when the key is absent; it
        // can only throw if null was stored under the key.
        Settings.email1 = prefs.getString(FIELDS.email1.name, "")!!
        Settings.email2 = prefs.getString(FIELDS.email2.name, "")!!
        Settings.email3 = prefs.getString(FIELDS.email3.name, "")!!
        Settings.orgCity = prefs.getString(FIELDS.orgcity.name, "")!!
        Settings.orgStreet = prefs.getString(FIELDS.orgstreet.name, "")!!
        Settings.orgHouse = prefs.getString(FIELDS.orghouse.name, "")!!
        Settings.orgFirstName = prefs.getString(FIELDS.orgname1.name, "")!!
        Settings.orgLastName = prefs.getString(FIELDS.orgname2.name, "")!!
        Settings.valInterval = prefs.getInt(FIELDS.valint.name, 1) // интервал вывода значений на экран
        Settings.objectLogin = prefs.getString(FIELDS.objectLogin.name, "")!!
        Settings.objectPassword = prefs.getString(FIELDS.objectPassword.name, "")!!
        Settings.telegramLink = prefs.getString(FIELDS.telegramLink.name, "")!!
        Settings.sendPush = prefs.getBoolean(FIELDS.sendPush.name, false)
        // признак первого запуска
        Settings.isFirstLaunch = prefs.getBoolean(FIELDS.firstLaunch.name, true)
        Settings.telegramSendInterval = prefs.getInt(FIELDS.telegramSendInterval.name, 0)
        Settings.timeHH = prefs.getInt(FIELDS.timeHH.name, 0)
        Settings.timeMM = prefs.getInt(FIELDS.timeMM.name, 0)
        Settings.theme = prefs.getString(FIELDS.theme.name, "day")!!
        Settings.maxDate = prefs.getLong(FIELDS.maxDate.name, 0)
        Settings.minDate = prefs.getLong(FIELDS.minDate.name, 0)
        // The splitter is stored as an enum constant name; valueOf throws IllegalArgumentException
        // when the stored text matches no SPLITDATE constant.
        val dateSplitterName = prefs.getString(FIELDS.dateSplitter.name, "DAY")!!
        Settings.dateSplitter =  SPLITDATE.valueOf(dateSplitterName)
        // получатели отчётов и MAX, вид карточек: ключи те же, что у EmailStore, MessengerStore, CardAppearance
        Settings.reportEmails = prefs.getString("reportEmails", "")!!
        Settings.messengerRecipients = prefs.getString("messengerRecipients", "")!!
        // These keys default to the value already held in Settings, so an unsaved key leaves that
        // value unchanged.
        Settings.cardColumns = prefs.getInt("col_count", Settings.cardColumns)
        Settings.cardFontLevel = prefs.getInt("cardFontLevel", Settings.cardFontLevel)
        Settings.cardDensity = prefs.getInt("card_density", Settings.cardDensity)
        Settings.singleColumnCardHeight = prefs.getInt("single_column_card_height", Settings.singleColumnCardHeight)
        Settings.cardValueLevel = prefs.getInt("card_value_level", Settings.cardValueLevel)
        Settings.cardValueAlign = prefs.getInt("card_value_align", Settings.cardValueAlign)
        Settings.cardShowTime = prefs.getBoolean("card_show_time", Settings.cardShowTime)
        Settings.cardShowBattery = prefs.getBoolean("card_show_battery", Settings.cardShowBattery)
        Settings.cardShowSignal = prefs.getBoolean("card_show_signal", Settings.cardShowSignal)
        Settings.cardShowCloud = prefs.getBoolean("card_show_cloud", Settings.cardShowCloud)
        Settings.cardShowConnect = prefs.getBoolean("card_show_connect", Settings.cardShowConnect)
        Settings.cardShowLimits = prefs.getBoolean("card_show_limits", Settings.cardShowLimits)
        // The working date window starts as the saved min/max; both are 0 when never saved.
        Current.dateStart = Settings.minDate
        Current.dateEnd = Settings.maxDate
        Current.splitter = Settings.dateSplitter
        // Logs the loaded range as formatted dates to standard output.
        println("НАСТРОЙКИ: ${DateTimeUtility.convertFullDate(Current.dateStart)} ${DateTimeUtility.convertFullDate(Current.dateEnd)}")
    }

    /**
     * commit writes synchronously on the calling thread and returns a success flag that is
     * discarded here; the name must match the key getSettings reads, such as FIELDS.dbint.name.
     */
    fun saveIntField(filedName: String, value: Int) {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        prefs.edit().putInt(filedName, value).commit()
    }

    fun saveLongField(filedName: String, value: Long) {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        prefs.edit().putLong(filedName, value).commit()
    }

    /**
     * Reads straight from storage rather than from Settings, so it sees values saved since the
     * last getSettings.
     */
    fun getIntField(fieldName: String, defaultValue: Int): Int {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        return prefs.getInt(fieldName, defaultValue)
    }

    fun getLongField(fieldName: String, defaultValue: Long): Long {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        return prefs.getLong(fieldName, defaultValue)
    }

    fun getStringField(fieldName: String, defaultValue: String): String {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        // Same !! reasoning as in getSettings: with a non-null default only a stored null can
        // fail.
        return prefs.getString(fieldName, defaultValue)!!
    }

    fun saveStringField(filedName: String, value: String) {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        prefs.edit().putString(filedName, value).commit()
    }

    fun saveBooleanField(filedName: String, value: Boolean) {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        prefs.edit().putBoolean(filedName, value).commit()
    }

    fun getBooleanField(fieldName: String, defaultValue: Boolean): Boolean {
        val cont = MainApp.context
        val prefs = cont.getSharedPreferences("${cont.packageName}.settings", Context.MODE_PRIVATE)
        return prefs.getBoolean(fieldName, defaultValue)
    }

    //перечисление полей SharedPreferences
    enum class FIELDS {
        /**
         * Each constant's name is its storage key, so renaming one orphans the value saved under
         * the old name.
         */
        dbint, // интервал сохранения показаний в БД
        email1, // 1 адрес рассылки
        email2, // 2 адрес рассылки
        email3, // 3 адрес рассылки
        orgcity,
        orgstreet,
        orghouse,
        orgname1,
        orgname2,
        valint, // интервал вывода показаний на экран
        objectLogin, // логин зарегистрированного объекта
        objectPassword, // пароль зарегистрированного объекта
        telegramLink, // ссылка-приглашение в телеграм-группу
        sendPush, // показывать уведомления
        firstLaunch, // признак первого запуска
        telegramSendInterval,
        timeHH, // отрезок времени, часы
        timeMM, // отрезок времени, минуты
        theme, // тема
        maxDate, // самая поздняя дата
        minDate, // самая ранняя дата
        /**
         * Holds a SPLITDATE constant name, read back with valueOf.
         */
        dateSplitter, // разбиение по датам
    }
}
