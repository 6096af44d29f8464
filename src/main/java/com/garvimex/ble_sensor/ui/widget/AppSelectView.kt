/*
 * A select row used in layouts: a dropdown of choices in the app's spinner form.
 */
package com.garvimex.ble_sensor.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class AppSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSpinner(context, attrs)
