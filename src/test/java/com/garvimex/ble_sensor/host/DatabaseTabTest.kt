/*
 * Writes three readings for one zone across two consecutive days, opens the Database tab, and
 * checks one session per day, newest first, each beginning at midnight. The test then drags the
 * older row leftward from its right edge with synthetic touch events and confirms the dialog. It
 * checks both the list and the repository, whose earliest remaining reading must be the later
 * day's. The default time zone is pinned for the test and restored afterwards, since the day
 * grouping and the shown times depend on it.
 */
package com.garvimex.ble_sensor.host

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garvimex.ble_sensor.R
import com.garvimex.ble_sensor.di.PersistenceModule
import com.garvimex.ble_sensor.model.BleDevice
import com.garvimex.ble_sensor.model.Data
import com.garvimex.ble_sensor.persistence.AppDataBase
import com.garvimex.ble_sensor.repository.DeviceRepository
import com.garvimex.ble_sensor.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone

/** The Database tab lists the recorded readings as sessions by day; a swipe deletes one session's readings. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTabTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own phone, database
     * and repository.
     */
    private val phone = PhoneHost(out = {})
    private val db: AppDataBase = PersistenceModule.provideAppDatabase(phone.app)
    private val repository = DeviceRepository(
        PersistenceModule.provideDeviceDao(db), PersistenceModule.provideDataDao(db),
        PersistenceModule.provideAlarmDao(db), PersistenceModule.provideFileDao(db)
    )

    private val zoneBefore = TimeZone.getDefault()

    // The phone's time zone: Moscow (no daylight saving), so the day boundaries do not depend on the machine.
    @Before
    fun moscow() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))

    @After
    fun close() {
        // Closed after each test, since each instance opens its own database.
        db.close()
        TimeZone.setDefault(zoneBefore)
    }

    /**
     * Epoch milliseconds for a day of a fixed month at a whole hour, read in the default zone;
     * at(11, 8) is 08:00 Moscow time, which is 05:00 UTC.
     */
    private fun at(day: Int, hour: Int) =
        LocalDateTime.of(2026, 3, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun sessionsByDayAndSwipeDeletesOne() {
        val zone = repository.insertDevice(BleDevice("Склад"))
        // Two readings on the first day and one on the next, with a zero type byte, so the first
        // day's two form one session.
        for (time in listOf(at(10, 9), at(10, 15), at(11, 8))) repository.addData(Data(zone.id, arrayListOf(4f, 50f), time, 0))
        phone.phoneOn()
        val main = phone.start(Intent(phone.app, MainActivity::class.java))
        phone.openDialogs().forEach { it.dismiss() }
        phone.find(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.databaseScreen
        phone.idle()

        val recycler = main.findViewById<RecyclerView>(R.id.recycler)
        fun rows() = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.tv_begin).text.toString() }
        // Each session starts at its day's midnight, not at the first reading, and the later day
        // comes first.
        assertEquals(listOf("11.03.2026 00:00", "10.03.2026 00:00"), rows())

        // Swipe the older day's session away and confirm.
        val row = recycler.getChildAt(1)
        // The row's vertical middle, used for every event so the drag stays on that row.
        val y = row.top + row.height / 2f
        // All events share one down time, which marks them as a single gesture.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) =
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, recycler.width - 10f)
        for (step in 1..10) {
            // Ten moves of 8% of the width carry the finger from width - 10 to 0.2 width - 10. The
            // 20 ms idle between moves lets the swipe handling follow each one.
            touch(MotionEvent.ACTION_MOVE, recycler.width - 10f - recycler.width * 0.08f * step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // Lifted at 10% of the width, left of the last move, so the row is swiped all the way.
        touch(MotionEvent.ACTION_UP, recycler.width * 0.1f)
        phone.idle(1)
        val dialog = phone.openDialogs().single() as AlertDialog
        // The confirmation names the whole earlier day, from its midnight to 23:59, not just the
        // span of its readings.
        assertTrue(phone.visibleTexts(dialog.window!!.decorView).contains(
            "Вы действительно хотите удалить все данные с 10.03.2026 00:00 по 10.03.2026 23:59?"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        phone.idle()
        assertEquals(listOf("11.03.2026 00:00"), rows())
        // The earliest stored reading is now the later day's, so both earlier readings left the
        // database, not only the list.
        assertEquals(at(11, 8), repository.getMinData())
    }
}
