/*
 * Shows one about topic, chosen by constant name through the ARG_TOPIC argument. onViewCreated
 * fills in the body text and adds extra link rows for DEVICES and SUPPORT, and onResume sets the
 * toolbar title each time the screen resumes. An argument that names no topic sends the user back.
 */
package com.garvimex.ble_sensor.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.databinding.FragmentAboutTopicBinding
import com.garvimex.ble_sensor.utils.UIUtility

class AboutTopicFragment : Fragment(R.layout.fragment_about_topic) {

  /**
   * Returns null when the argument is missing or matches no constant name.
   */
  private fun topic() = AboutTopic.entries.find { it.name == arguments?.getString(ARG_TOPIC) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Returning here skips all binding, so nothing is set up before navigating up.
    val topic = topic() ?: run {
      findNavController().navigateUp()
      return
    }
    val binding = FragmentAboutTopicBinding.bind(view)
    binding.topicBody.setText(topic.body)

    when (topic) {
      AboutTopic.DEVICES -> binding.topicLinks.addAboutRow(getText(R.string.about_devices_catalog), R.drawable.ic_list) {
        openAboutLink(Uri.parse(getString(R.string.about_devices_catalog_url)), R.string.about_link_open_fail)
      }
      AboutTopic.SUPPORT -> {
        binding.topicLinks.addAboutRow(
          getText(R.string.support_feedback_title),
          R.drawable.ic_send_white_24dp,
        ) { findNavController().navigate(R.id.action_open_support_feedback) }
        val email = getString(R.string.about_support_email)
        binding.topicLinks.addAboutRow(email, R.drawable.ic_send_white_24dp) {
          // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail.
          openAboutLink(Uri.fromParts("mailto", email, null), R.string.about_mail_open_fail, Intent.ACTION_SENDTO)
        }
        binding.topicLinks.addAboutRow(getText(R.string.about_support_contacts), R.drawable.ic_info) {
          openAboutLink(Uri.parse(getString(R.string.about_support_contacts_url)), R.string.about_link_open_fail)
        }
      }
      else -> Unit
    }

    // Topics other than DEVICES and SUPPORT add no rows, so the empty links card is hidden.
    binding.topicLinksCard.isGone = binding.topicLinks.childCount <= 0
  }

  override fun onResume() {
    super.onResume()
    // With no matching topic, the toolbar is left unchanged.
    val topic = topic() ?: return
    UIUtility.setupToolbar(getString(topic.title), true, requireActivity() as AppCompatActivity)
  }

  companion object {
    const val ARG_TOPIC = "topic"
  }
}
