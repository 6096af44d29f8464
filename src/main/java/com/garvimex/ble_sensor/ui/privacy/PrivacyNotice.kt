/*
 * Shows the bundled privacy policy in two dialogs, a blocking launch consent form and a plain
 * read-only view, and records acceptance as an integer version in preferences. Both dialogs share
 * one layout from inflate, where isLaunch shows or hides the intro and the consent checkbox.
 * hasReviewed reads the stored version back, so accepting once at VERSION keeps it true while
 * VERSION stays at or above FIRST_EXPLICIT_REVIEW_VERSION.
 */
package com.garvimex.ble_sensor.ui.privacy

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.ui.widget.AppDialogBuilder
import com.garvimex.ble_sensor.utils.PrefUtility
import java.io.BufferedReader

/**
 * Shows the versioned privacy notice and stores its acceptance.
 */
object PrivacyNotice {

    /**
     * Written to preferences on acceptance; stored values are compared against
     * FIRST_EXPLICIT_REVIEW_VERSION, not against this.
     */
    private const val VERSION = 5
    /**
     * Stored versions 3 to 5 count as reviewed; 0 (never accepted), 1 or 2 do not.
     */
    private const val FIRST_EXPLICIT_REVIEW_VERSION = 3
    private const val PREF_VERSION = "privacyAcceptedVersion"

    /** True when the accepted notice version is at least the first explicitly reviewed one. */
    fun hasReviewed(): Boolean =
        PrefUtility.getIntField(PREF_VERSION, 0) >= FIRST_EXPLICIT_REVIEW_VERSION

    /** Returns the full policy text packaged with the app. */
    fun document(context: Context): String =
        context.resources.openRawResource(R.raw.privacy_policy)
            .bufferedReader()
            .use(BufferedReader::readText)

    /**
     * Shows the launch consent dialog. The exit button invokes [onExit]; acceptance
     * is persisted only after the user has checked the consent box.
     */
    fun showLaunch(
        activity: AppCompatActivity,
        onReviewed: () -> Unit,
        onExit: () -> Unit,
    ) {
        val view = inflate(activity, isLaunch = true)
        val check = view.findViewById<CheckBox>(R.id.privacy_check)
        val builder = AppDialogBuilder(activity)
            .setTitle(R.string.privacy_consent_title)
            .setView(view)
            .setFooter(check)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_consent_accept) { _, _ ->
                if (check.isChecked) {
                    PrefUtility.saveIntField(PREF_VERSION, VERSION)
                    onReviewed()
                }
            }
            .setNegativeButton(R.string.privacy_consent_exit) { _, _ -> onExit() }
        val dialog = builder.create()
        // Looked up after create(); the result may be null, and setAcceptEnabled then does
        // nothing.
        val accept = builder.actionButton(DialogInterface.BUTTON_POSITIVE)
        // The button starts disabled and dimmed, because the checkbox starts unchecked.
        setAcceptEnabled(accept, checked = false)
        check.setOnCheckedChangeListener { _, checked -> setAcceptEnabled(accept, checked) }
        dialog.show()
    }

    /** Displays the notice without the consent controls. */
    fun showDocument(activity: AppCompatActivity) {
        val view = inflate(activity, isLaunch = false)
        AppDialogBuilder(activity)
            .setTitle(R.string.privacy)
            .setView(view)
            .setPositiveButton(R.string.privacy_consent_close, null)
            .show()
    }

    private fun inflate(activity: AppCompatActivity, isLaunch: Boolean): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_consent, null)
        val body = view.findViewById<TextView>(R.id.privacy_body)
        view.findViewById<TextView>(R.id.privacy_intro).visibility =
            if (isLaunch) View.VISIBLE else View.GONE
        view.findViewById<CheckBox>(R.id.privacy_check).visibility =
            if (isLaunch) View.VISIBLE else View.GONE
        // The full policy text is loaded on every inflate, on the main thread.
        body.text = document(activity)
        view.findViewById<TextView>(R.id.privacy_web).setOnClickListener {
            openWebsite(activity)
        }
        return view
    }

    private fun setAcceptEnabled(button: Button?, checked: Boolean) {
        button ?: return
        button.isEnabled = checked
        // An enabled button is fully opaque; a disabled one is drawn at 42% opacity.
        button.alpha = if (checked) 1.0f else 0.42f
    }

    private fun openWebsite(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))))
        } catch (_: Exception) {
            /* The policy document remains visible in the app if no browser opens. */
        }
    }
}
