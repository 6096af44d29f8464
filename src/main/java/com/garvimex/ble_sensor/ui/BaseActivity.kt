/*
 * Activity base that adds nothing beyond calling AppCompatActivity's onCreate.
 */
package com.garvimex.ble_sensor.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
