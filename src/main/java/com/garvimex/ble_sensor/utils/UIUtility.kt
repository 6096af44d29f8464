/*
 * Shared UI helpers: two confirmation dialog fragments, a palette of twelve colours filled once
 * when the object is initialized, toolbar setup, text-input filters and two snackbar helpers.
 * setupToolbar titles the action bar through toSpannable, which reads Settings.theme on every
 * call, so only titles set after a theme change pick up the new colour. notifyYN swaps the
 * snackbar's own text for an inflated two-button layout and reports the chosen button to a Clicker
 * after dismissing the snackbar.
 */
package com.garvimex.ble_sensor.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.garvimex.ble_sensor.MainApp
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.model.ColorModel

object UIUtility {

    // The defaults give the no-argument constructor that the fragment manager uses when it restores
    // the dialog after the activity is recreated. The text and listeners are not restored with it, so
    // the restored dialog closes; the screen shows it again where it still needs it.
    class DialogFragmentYesNo(
        val title: String = "",
        val yesMessage: String = "",
        val noMessage: String = "",
        val yesAction: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> },
        val noAction: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
    ) :
        DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) dismiss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireActivity() as Context)
                .setMessage(title)
                .setCancelable(false)
                .setPositiveButton(yesMessage, yesAction)
                .setNegativeButton(noMessage, noAction)
                .create()
        }
    }

    // Restored as DialogFragmentYesNo is.
    class DialogFragmentYes(
        val title: String = "",
        val yesMessage: String = "",
        val yesAction: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
    ) :
        DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) dismiss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Unlike the yes/no dialog, this one stays cancelable, so back can close it without
            // yesAction running.
            return AlertDialog.Builder(requireContext())
                .setMessage(title)
                .setPositiveButton(yesMessage, yesAction)
                .create()
        }
    }

    /**
     * Clears first so that a repeated call rebuilds the shared list instead of appending a second
     * set of twelve.
     */
    private fun createColorList(): List<ColorModel> {
        colorList.clear()
        colorList.add(ColorModel("#0F4217"))
        colorList.add(ColorModel("#681A1A"))
        colorList.add(ColorModel("#016684"))
        colorList.add(ColorModel("#600A75"))
        colorList.add(ColorModel("#17298B"))
        colorList.add(ColorModel("#018786"))
        colorList.add(ColorModel("#340E87"))
        colorList.add(ColorModel("#4C858E"))
        colorList.add(ColorModel("#54609C"))
        colorList.add(ColorModel("#994F50"))
        colorList.add(ColorModel("#386642"))
        colorList.add(ColorModel("#683554"))
        return colorList
    }

    fun setupToolbar(titleName: String, homeEnable: Boolean, activity: AppCompatActivity) {
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(homeEnable)
            // The back icon is set even when homeEnable is false; it only shows once up navigation
            // is enabled.
            setHomeAsUpIndicator(
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.ic_back
                )
            )
            title = toSpannable(titleName)
        }
    }

    val colorList = arrayListOf<ColorModel>()

    /**
     * Object members initialize in source order, so this block must stay below colorList, or
     * createColorList would run before the list exists.
     */
    init {
        createColorList()
    }

    fun toSpannable(text: String): Spannable {
        val spannable: Spannable = SpannableString(text)
        // Colours the whole text, from 0 to its length: grey when Settings.theme is exactly "day",
        // and white for any other value.
        spannable.setSpan(
            ForegroundColorSpan(MainApp.context.getColor(if (Settings.theme == "day") R.color.grey else R.color.white)),
            0,
            text.length,
            0
        )
        return spannable
    }

    // Rejects input containing surrogate characters (e.g. emoji) or other symbols
    val filter: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Each char in source[start, end) is checked; one surrogate half or OTHER_SYMBOL
                // char drops the whole insert, so pasting "ab✓" adds nothing.
                val type = Character.getType(source[i])
                when (type) {
                    Character.SURROGATE.toInt() -> {
                        return@InputFilter ""
                    }
                    Character.OTHER_SYMBOL.toInt() -> {
                        return@InputFilter ""
                    }
                }
            }
            // Null accepts the source unchanged.
            null
        }

    /**
     * Edits that would push the field past 12 chars are cut down to what still fits.
     */
    val lengthFilter: InputFilter.LengthFilter =
        InputFilter.LengthFilter(12)

    fun notifySB(view: View, text: String) {
        val objLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        Snackbar.make(view, text, Snackbar.LENGTH_LONG)
            .apply {
                val snackBarLayout = this.view as Snackbar.SnackbarLayout
                snackBarLayout.apply {
                    // Zero padding lets the snackbar content reach the edges of its layout.
                    setPadding(0, 0, 0, 0)
                    // The layout has no show(), so this call goes to the enclosing Snackbar, after
                    // the padding is set.
                    show()


                }
            }
    }

    /**
     * Receives the choice from notifyYN; each callback runs after the snackbar is dismissed.
     */
    interface Clicker {
        fun onYesClick()
        fun onNoClick()
    }

    fun notifyYN(view: View, layoutInflater: LayoutInflater, text: String, clicker: Clicker) {
        val objLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // An indefinite snackbar stays up until one of the two buttons dismisses it.
        Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)
            .apply {
            val snackBarLayout = this.view as Snackbar.SnackbarLayout
            snackBarLayout.apply {
                setPadding(0, 0, 0, 0)
                (findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView).visibility =
                    View.INVISIBLE
                // Inflated with no parent, so the layout params passed to addView below set its
                // full-width, wrap-height size.
                val snackView = layoutInflater.inflate(R.layout.report_snackbar, null)
                // txtOne is the yes button; dismiss() resolves to the Snackbar, not the layout.
                snackView.findViewById<TextView>(R.id.txtOne).setOnClickListener {
                    dismiss()
                    clicker.onYesClick()
                }
                snackView.findViewById<TextView>(R.id.info).text = text
                val textViewTwo = snackView.findViewById<TextView>(R.id.txtTwo)
                // txtTwo is the no button and dismisses the same way before calling onNoClick.
                textViewTwo.setOnClickListener {
                    dismiss()
                    clicker.onNoClick()
                }
                addView(snackView, objLayoutParams)
            }
        }.show()

   }
}
