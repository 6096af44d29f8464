/*
 * Seeds the reports folder with two PDF reports and one spreadsheet, starts MainActivity, switches
 * to the Archive tab and checks both ways a report leaves the app. The list must show only the two
 * PDFs, newest first. A tap on a row must start a viewer intent. Checking a row and picking the
 * send item must start a chooser around a multi-file mail intent, whose stream URI reads back the
 * file's bytes through the content resolver.
 */
package com.garvimex.ble_sensor.host

import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.global.Settings
import com.garvimex.ble_sensor.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Archive tab opens a report with a viewer and sends the checked reports by e-mail, through FileProvider. */
@RunWith(RobolectricTestRunner::class)
class ArchiveFilesTest {
    /**
     * The folder the Archive tab lists, under PhoneHost's storage root; the FileProvider URIs
     * below map it to the documents/garvimex-btm path.
     */
    private val reports = File(PhoneHost.storage.toFile(), "Documents/garvimex-btm")

    @After
    fun forget() {
        // Settings keeps its values outside this test instance, so the recipient is cleared along
        // with the folder.
        Settings.email1 = ""
        reports.deleteRecursively()
    }

    @Test
    fun opensAFileAndMailsTheCheckedOnes() {
        // Cleared before the test as well, so files left by an earlier run cannot change the row
        // count.
        reports.deleteRecursively()
        reports.mkdirs()
        // Both its name and its modification time are older than the other report's, so it sorts
        // second either way.
        val old = File(reports, "EClerk-WM__20261215_090000.pdf").apply { writeText("%PDF-1.4 old"); setLastModified(1_000_000L) }
        val new = File(reports, "EClerk-WM__20261216_090000.pdf").apply { writeText("%PDF-1.4 new") }
        // A spreadsheet beside the PDFs; the count of 2 below shows the tab leaves it out.
        File(reports, "EClerk-WM__20261216_090000.xlsx").writeText("xlsx")
        val phone = PhoneHost(out = {})
        phone.phoneOn()
        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        // Set after the start-up dialogs close and before the tab opens; the mail intent must
        // carry it as its first recipient.
        Settings.email1 = "lab@example.com"
        phone.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.archiveScreen
        phone.idle()
        val list = main.findViewById<RecyclerView>(R.id.recycler2)
        assertEquals(2, list.adapter!!.itemCount)

        // A tap on the newest file: a viewer for its FileProvider URI, allowed to read it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = phone.nextStartedActivity(main)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("content://com.garvimex.ble_sensor.fileprovider/documents/garvimex-btm/${new.name}", view.data.toString())
        // Without this grant the viewer could not open the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // The older file checked and sent: a chooser around the mail intent with the file's URI.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CompoundButton>(R.id.checker).isChecked = true
        // Sends the item straight to the activity, without opening the overflow menu.
        shadowOf(main).clickMenuItem(R.id.action_send)
        phone.idle()
        val chooser = phone.nextStartedActivity(main)!!
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val uris = mail.extras!!.get(Intent.EXTRA_STREAM) as List<Uri>
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("lab@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(listOf("content://com.garvimex.ble_sensor.fileprovider/documents/garvimex-btm/${old.name}"), uris.map { it.toString() })
        // Reading the URI back shows that the FileProvider path resolves to the real file, not
        // just that the string matches.
        assertArrayEquals(old.readBytes(), phone.app.contentResolver.openInputStream(uris[0])!!.use { it.readBytes() })
    }
}
