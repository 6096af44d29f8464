/*
 * Each topic pairs a title, a body text and an icon resource; AboutTopicFragment finds a topic by
 * matching its argument against constant names, so renaming a constant changes the string that
 * argument must carry.
 */
package com.garvimex.ble_sensor.ui.about

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garvimex.ble_sensor.R

enum class AboutTopic(@StringRes val title: Int, @StringRes val body: Int, @DrawableRes val icon: Int) {
  DEVICES(R.string.about_devices, R.string.about_devices_text, R.drawable.ic_connected),
  CHARTS(R.string.about_charts, R.string.about_charts_text, R.drawable.ic_chart),
  ARCHIVES(R.string.about_archives, R.string.about_archives_text, R.drawable.ic_archive),
  CLOUD(R.string.about_cloud, R.string.about_cloud_text, R.drawable.ic_cloud),
  SUPPORT(R.string.about_support, R.string.about_support_text, R.drawable.ic_info)
}
