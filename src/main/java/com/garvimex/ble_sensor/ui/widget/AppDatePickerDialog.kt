/*
 * Wraps a DatePicker inflated from a layout in the app's shared dialog builder, with Continue and
 * Cancel actions. The constructor builds the dialog and sets the starting date.
 * setOnCancelListener only stores a listener; show passes it to the builder just before showing,
 * and the Cancel button also calls it.
 */
package com.garvimex.ble_sensor.ui.widget

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.DatePicker
import com.garvimex.ble_sensor.R

/**
 * Standard DatePicker shown inside the app's shared dialog builder.
 */
class AppDatePickerDialog(
    context: Context,
    listener: DatePickerDialog.OnDateSetListener,
    year: Int,
    month: Int,
    day: Int,
) {
    val datePicker: DatePicker
    private val builder: AppDialogBuilder
    private var cancelListener: DialogInterface.OnCancelListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null)
        datePicker = view as DatePicker
        builder = AppDialogBuilder(context)
            .setTitle(R.string.dialog_date_title)
            .setView(datePicker)
            .setPositiveButton(R.string.action_continue) { _, _ ->
                datePicker.clearFocus()
                listener.onDateSet(
                    datePicker,
                    datePicker.year,
                    datePicker.month,
                    datePicker.dayOfMonth,
                )
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                cancelListener?.onCancel(dialog)
            }
        // Passing null means no change listener; the chosen date is reported only when the
        // positive button is pressed.
        datePicker.init(year, month, day, null)
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    fun show() {
        builder.setOnCancelListener(cancelListener).show()
    }
}
