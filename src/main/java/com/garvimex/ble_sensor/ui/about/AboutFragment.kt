/*
 * Helpers for the about screens: addAboutRow puts a tappable row with a label and icon into a
 * LinearLayout, and openAboutLink starts an activity for a URI and shows a failure message when no
 * app can handle it.
 */
package com.garvimex.ble_sensor.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.garvimex.ble_sensor.databinding.ItemAboutRowBinding
import com.garvimex.ble_sensor.utils.UIUtility

fun LinearLayout.addAboutRow(title: CharSequence, @DrawableRes icon: Int, action: () -> Unit): View {
  // Passing true attaches the row to this layout, so callers need not add it themselves.
  val row = ItemAboutRowBinding.inflate(LayoutInflater.from(context), this, true)
  row.label.text = title
  row.icon.setImageResource(icon)
  row.root.setOnClickListener { action() }
  return row.root
}

fun Fragment.openAboutLink(uri: Uri, @StringRes failure: Int, action: String = Intent.ACTION_VIEW) {
  try {
    startActivity(Intent(action, uri))
  } catch (e: ActivityNotFoundException) {
    UIUtility.notifySB(requireView(), getString(failure))
  }
}
