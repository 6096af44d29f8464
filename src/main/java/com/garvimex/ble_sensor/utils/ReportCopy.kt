/*
 * Builds every text label of the archive report from string resources through MainApp.context, so
 * the output follows the app's current locale. Most members map one resource to one string. A few
 * pick a resource from the sensor type or a leak code. Others format arguments into the text, or
 * substitute placeholders for missing values.
 */
package com.garvimex.ble_sensor.utils

import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.consts.GarvimexProfile
import com.garvimex.ble_sensor.model.AlarmProfile

/**
 * Text for the generated archive report. Resolved through Android resources via
 * [MainApp.context], so the report body — including the alarm profile — follows
 * the selected locale.
 */
object ReportCopy {

    /**
     * A call with no arguments reads the resource unformatted. A call with arguments goes through
     * format substitution, so the resource must declare matching placeholders in order.
     */
    private fun s(id: Int, vararg args: Any): String =
        if (args.isEmpty()) MainApp.context.getString(id) else MainApp.context.getString(id, *args)

    // Archive spreadsheet
    fun sheet1() = s(R.string.report_sheet_1)
    /**
     * The name fills the resource's first format argument.
     */
    fun docTitle(name: String) = s(R.string.report_doc_title, name)
    fun headerDated(name: String, date: String) = s(R.string.report_header_dated, name, date)

    // Archive-doc cover + chrome
    fun cover(name: String, date: String) = s(R.string.report_cover, name, date)
    /**
     * Both page helpers take only the page number and differ only in their resource.
     */
    fun pageN(page: Int) = s(R.string.report_page_n, page)
    fun pageOf(page: Int) = s(R.string.report_page_of, page)
    fun brand() = s(R.string.report_brand)

    // Report parameters
    fun sectionPlaceholder() = s(R.string.report_placeholder_section)
    fun objectPlaceholder() = s(R.string.report_placeholder_object)
    fun cityPlaceholder() = s(R.string.report_placeholder_city)
    fun num() = s(R.string.report_num)
    fun zone() = s(R.string.report_zone)
    fun deviceNameSn() = s(R.string.report_device_name_sn)
    fun params() = s(R.string.report_params)
    fun paramsSingle() = s(R.string.report_params_single)
    fun unit() = s(R.string.report_unit)

    // Columns for the archive tables
    fun datetime() = s(R.string.table_datetime)

    // Archive integrity metadata
    fun archiveCounts(declared: Int, received: Int) =
        s(R.string.nvs_report_count_notice, declared, received)

    fun archiveWireOrder() = s(R.string.nvs_report_wire_order)
    fun archiveRowNumber() = s(R.string.nvs_report_row_number)

    /**
     * This shared fallback text is returned by leakSign and paramSign for an unrecognised leak
     * code.
     */
    fun error() = s(R.string.report_error)

    // Alarm profile block
    fun alarmLow() = s(R.string.report_alarm_low)
    fun alarmHigh() = s(R.string.report_alarm_high)
    fun alarmTime() = s(R.string.report_alarm_time)
    /**
     * Seconds are used whenever alarmDelaySeconds is set; negative values are clamped to 0, so -5
     * is shown as 0 seconds.
     */
    fun alarmDelay(profile: AlarmProfile): String {
        profile.alarmDelaySeconds?.let { seconds ->
            s(R.string.report_alarm_seconds_value, seconds.coerceAtLeast(0))?.let { return it }
        }
        // Reached only when no seconds value is set; timeAlarm is shown in minutes, also clamped
        // at 0.
        return s(R.string.report_alarm_minutes_value, profile.timeAlarm.coerceAtLeast(0))
    }

    // Fallbacks
    fun snUnknown() = s(R.string.report_sn_unknown)

    // Document body
    fun yes() = s(R.string.report_yes)
    fun no() = s(R.string.report_no)
    fun period() = s(R.string.report_period)
    fun timezone() = s(R.string.report_timezone)
    fun sectionName() = s(R.string.report_section_name)
    fun objectName() = s(R.string.report_object_name)
    fun objectAddress() = s(R.string.report_object_address)
    fun reportAddress() = s(R.string.report_report_address)
    fun zoneType() = s(R.string.report_zone_type)
    fun deviceSn() = s(R.string.report_device_sn)
    fun alarmParams() = s(R.string.report_alarm_params)
    fun intervalResults() = s(R.string.report_interval_results)
    fun intervalStart() = s(R.string.report_interval_start)
    fun intervalEnd() = s(R.string.report_interval_end)
    fun param() = s(R.string.report_param)
    fun unitShort() = s(R.string.report_unit_short)
    fun min() = s(R.string.report_min)
    fun max() = s(R.string.report_max)
    fun avg() = s(R.string.report_avg)
    fun outOfRange() = s(R.string.report_out_of_range)
    fun outEvents() = s(R.string.report_out_events)
    fun dtStart() = s(R.string.report_dt_start)
    fun dtEnd() = s(R.string.report_dt_end)
    fun boundLow() = s(R.string.report_bound_low)
    fun boundHigh() = s(R.string.report_bound_high)
    fun alarmMin() = s(R.string.report_alarm_min)

    // Leak-parameter sign, per leak type
    fun leakSign(type: Int) = when (type) {
        // Leak codes are 0, 1 and 2, the same codes paramSign handles.
        0 -> s(R.string.report_leak_yes_no)
        1 -> s(R.string.report_leak_high_low)
        2 -> s(R.string.report_leak_contact)
        else -> error()
    }

    // Numbered parameter list, one line per measured parameter
    fun paramLines(type: GarvimexProfile.TYPES, start: Int, leakParam: String): String {
        // Both labels are resolved for every type, even those that use neither.
        val temp = s(R.string.report_param_temp)
        val hum = s(R.string.report_param_humidity)
        // The when is exhaustive over the enum with no else branch, so adding a TYPES constant
        // forces a new branch here.
        return when (type) {
            // Lines are numbered upward from start, one per parameter; HTC with start 3 gives
            // 3.temperature, 4.humidity, 5.CO2.
            GarvimexProfile.TYPES.A -> "$start." + s(R.string.report_param_alarm)
            GarvimexProfile.TYPES.R -> "$start." + s(R.string.report_param_door)
            // The caller supplies the leak label; Kotlin's lowercase() uses the invariant locale.
            GarvimexProfile.TYPES.L -> "$start." + leakParam.lowercase()
            GarvimexProfile.TYPES.T -> "$start." + temp
            GarvimexProfile.TYPES.RHT -> "$start.$temp\n${start + 1}.$hum"
            GarvimexProfile.TYPES.QT -> "$start.$temp\n${start + 1}." + s(R.string.report_param_lux)
            GarvimexProfile.TYPES.HTC -> "$start.$temp\n${start + 1}.$hum\n${start + 2}." + s(R.string.report_param_co2)
            GarvimexProfile.TYPES.HTCPm -> "$start.$temp\n${start + 1}.$hum\n${start + 2}." + s(R.string.report_param_co2) + "\n${start + 3}." + s(R.string.report_param_pm)
        }
    }

    // Measurement sign for one parameter row
    fun paramSign(type: GarvimexProfile.TYPES, leakType: Int): String = when (type) {
        GarvimexProfile.TYPES.A -> s(R.string.report_sign_on_off)
        GarvimexProfile.TYPES.R -> s(R.string.report_sign_door)
        // Leak signs use the same 0/1/2 codes as leakSign; any other code gives error().
        GarvimexProfile.TYPES.L -> when (leakType) {
            0 -> s(R.string.report_sign_leak_yes_no)
            1 -> s(R.string.report_sign_leak_high_low)
            2 -> s(R.string.report_sign_leak_contact)
            else -> error()
        }
        GarvimexProfile.TYPES.T -> s(R.string.report_unit_c)
        GarvimexProfile.TYPES.RHT -> s(R.string.report_unit_c_pct)
        GarvimexProfile.TYPES.QT -> s(R.string.report_unit_c_lx)
        GarvimexProfile.TYPES.HTC -> s(R.string.report_unit_c_pct_ppm)
        GarvimexProfile.TYPES.HTCPm -> s(R.string.report_unit_c_pct_ppm_pm)
    }

    /**
     * Null, empty and the literal "????" all become the localized unknown text; any other value is
     * returned unchanged.
     */
    fun orUnknown(sn: String?): String = if (sn.isNullOrEmpty() || sn == "????") snUnknown() else sn

    /**
     * ifBlank also replaces values that contain only whitespace.
     */
    fun fallback(value: String, placeholder: String): String = value.ifBlank { placeholder }
}
