/*
 * Stand-in for the phone that hosts the app: Robolectric plays Android, and this file does the phone's part of a
 * start (permissions granted, Bluetooth and location on, public Documents under external storage as on a phone),
 * starts the manifest's launcher activity, and reports what the screens show (visible texts, dialogs, toasts,
 * notifications) with a PNG screenshot of each screen.
 * Used by the README's start command (AppStart) and by the start test.
 */
package com.garvimex.ble_sensor.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

class PhoneHost(private val out: (String) -> Unit = ::println) {
    val app: Application = RuntimeEnvironment.getApplication()
    private val shotsDir = File(System.getProperty("screenshots.dir", "target/screenshots"))
    private var shots = 0
    private var toastsSeen = 0
    private val dialogsSeen = mutableSetOf<Dialog>()

    init {
        // One tree, as on a phone: public Documents is <external storage>/Documents, where FileProvider's
        // external-path root looks for it.
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
    }

    companion object {
        /** The phone's external storage: one folder for the JVM, since FileProvider keeps the roots it first saw. */
        val storage: Path = Files.createTempDirectory("phone-storage")
    }

    /**
     * The phone's part: the app's permissions granted (not storage writing, which an API 35 phone never grants),
     * Bluetooth and location on (or Bluetooth off).
     */
    fun phoneOn(bluetooth: Boolean = true) {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA
        )
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(bluetooth)
        if (!bluetooth) shadowOf(adapter).setBleScanAlwaysAvailable(false)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Starts the activity that the manifest names as launcher, as the phone's home screen does. */
    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(info.packageName, info.name)
        return start(intent)
    }

    /** Starts the activity an intent names, through its whole start (create, start, resume, visible). */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    fun idle(seconds: Long = 0) {
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        else shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity the app asked the phone to start, from any context. */
    fun nextStartedActivity(from: Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** The next service the app asked to start (startService or startForegroundService). */
    fun nextStartedService(from: Activity): Intent? =
        shadowOf(from).nextStartedService ?: shadowOf(app).nextStartedService

    /** Prints what the screen shows and writes its screenshot. */
    fun report(title: String, activity: Activity): List<String> {
        out("== $title (${activity.javaClass.simpleName})")
        val texts = visibleTexts(activity.window.decorView)
        texts.forEach { out("  $it") }
        openDialogs().forEach { d ->
            val dialogTexts = visibleTexts(d.window!!.decorView)
            out("  [dialog] " + dialogTexts.joinToString(" | "))
        }
        newToasts().forEach { out("  [toast] $it") }
        notifications().forEach { out("  [notification] $it") }
        screenshot(title, activity)
        return texts
    }

    fun openDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The latest toast, if any was shown since the last look (Robolectric keeps the latest text only). */
    fun newToasts(): List<String> {
        val count = ShadowToast.shownToastCount()
        val fresh = if (count > toastsSeen) listOf(ShadowToast.getTextOfLatestToast() ?: "") else emptyList()
        toastsSeen = count
        return fresh
    }

    fun notifications(): List<String> {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(nm).allNotifications.map { n ->
            val e = n.extras
            listOfNotNull(e.getCharSequence("android.title"), e.getCharSequence("android.text")).joinToString(": ")
        }
    }

    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }

    fun <T : View> find(root: View, cls: Class<T>): T? {
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls)?.let { return it }
        return null
    }

    /** Draws the activity's window (and any dialog on top of it) into a PNG. */
    fun screenshot(title: String, activity: Activity): File {
        val decor = activity.window.decorView
        val w = decor.width.takeIf { it > 0 } ?: 1080
        val h = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        openDialogs().forEach { d ->
            val dv = d.window!!.decorView
            if (dv.width > 0 && dv.height > 0) {
                canvas.drawColor(0x66000000)
                canvas.save()
                canvas.translate(((w - dv.width) / 2).toFloat(), ((h - dv.height) / 2).toFloat())
                dv.draw(canvas)
                canvas.restore()
            }
        }
        shotsDir.mkdirs()
        shots++
        val file = File(shotsDir, "%02d-%s.png".format(shots, title.lowercase().replace(Regex("[^a-z0-9]+"), "-")))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out("  [screenshot] ${file.path}")
        return file
    }
}
