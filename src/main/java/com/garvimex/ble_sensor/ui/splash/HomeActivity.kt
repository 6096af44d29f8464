/*
 * Splash screen that shows a version label and the current year, then opens MainActivity after a
 * three-second delay, or at once through startMain. onCreate sets landscape orientation when the
 * screen diagonal exceeds seven inches and portrait otherwise. It then posts the delayed start on
 * a main-looper Handler. startMain and onDestroy clear that Handler's queue, so the delayed start
 * cannot run after the user has moved on or the activity is gone.
 */
package com.garvimex.ble_sensor.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.garvimex.ble_sensor.databinding.ActivitySplashBinding
import com.garvimex.ble_sensor.ui.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import kotlin.math.sqrt

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var handler: Handler

    // Прыг меню по кнопке
    fun startMain(view: View) {
        // Cancels the pending delayed start, so MainActivity is not launched a second time three
        // seconds later.
        handler.removeCallbacksAndMessages(null)
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the task, including this splash, so Back from
        // MainActivity does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    // Starts Main
    private fun startDirectly() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // handler is lateinit and is assigned near the end of onCreate. Clearing it here stops the
        // delayed start from running against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun isTabletDevice2(): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Pixels divided by dots per inch give each side in inches; for example, 1200 px at 160
        // dpi is 7.5 in. The diagonal then follows by Pythagoras.
        val yInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val xInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val diagonalInches = sqrt((xInches * xInches + yInches * yInches).toDouble())
        return diagonalInches > 7.0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Настраиваем отображение в соответствии с ориентацией планшета / телефона
        requestedOrientation = if (isTabletDevice2())
        // to be landscape mode,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.bottomVersion.text = "Версия 1.5.1"
        // The year comes from the device clock at each launch.
        val year: Int = Calendar.getInstance().get(Calendar.YEAR)
        binding.bottomYear.text = year.toString()

        handler = Handler(Looper.getMainLooper())
        // Opens MainActivity after 3000 ms unless startMain or onDestroy cancels it first.
        handler.postDelayed({ startDirectly() }, 3000)
    }
}
