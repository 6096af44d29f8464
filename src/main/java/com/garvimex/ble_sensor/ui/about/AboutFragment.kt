/*
 * The about screen (AboutFragment: the app version and the privacy notice) and helpers for the
 * about screens: addAboutRow puts a tappable row with a label and icon into a
 * LinearLayout, and openAboutLink starts an activity for a URI and shows a failure message when no
 * app can handle it.
 */
package com.garvimex.ble_sensor.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garvimex.ble_sensor.BuildConfig
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.FragmentAbout1Binding
import com.garvimex.ble_sensor.databinding.ItemAboutRowBinding
import com.garvimex.ble_sensor.ui.privacy.PrivacyNotice
import com.garvimex.ble_sensor.utils.UIUtility
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {

  private lateinit var binding: FragmentAbout1Binding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    UIUtility.setupToolbar(getString(R.string.about), true, requireActivity() as AppCompatActivity)
    binding = FragmentAbout1Binding.inflate(inflater, container, false)
    binding.appVersion.text = "Версия ${BuildConfig.VERSION_NAME}"
    // The privacy notice opens read-only, without the consent controls.
    binding.privacy.setOnClickListener { PrivacyNotice.showDocument(requireActivity() as AppCompatActivity) }
    return binding.root
  }
}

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
