package com.garvimex.ble_sensor

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MainApp : Hilt_MainApp() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        // The application context, read by code that has no Context of its own.
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
