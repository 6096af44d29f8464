/*
 * The app's shared dialog builder: a fluent wrapper over MaterialAlertDialogBuilder whose setters
 * return this builder, plus setFooter, which pins a view (taken out of the content if it is there)
 * under the content so it stays visible while the content scrolls. create builds the dialog and
 * its buttons, so actionButton can reach them before show.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppDialogBuilder(private val context: Context) {

    private val builder = MaterialAlertDialogBuilder(context)
    private var content: View? = null
    private var footer: View? = null
    private var dialog: AlertDialog? = null

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setView(view: View) = apply { content = view }

    fun setFooter(view: View) = apply { footer = view }

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setPositiveButton(text, listener) }

    fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
        apply { builder.setNegativeButton(text, listener) }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) =
        apply { builder.setOnCancelListener(listener) }

    fun create(): AlertDialog {
        dialog?.let { return it }
        val body = content
        val pinned = footer
        if (pinned != null) {
            // The footer leaves the content and goes under it, outside its scrolling.
            (pinned.parent as? ViewGroup)?.removeView(pinned)
            builder.setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                if (body != null) addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(pinned, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            })
        } else if (body != null) {
            builder.setView(body)
        }
        return builder.create().also {
            it.create()
            dialog = it
        }
    }

    fun show(): AlertDialog = create().also { it.show() }

    /** The dialog's button (DialogInterface.BUTTON_*), once create has run. */
    fun actionButton(which: Int): Button? = dialog?.getButton(which)
}
