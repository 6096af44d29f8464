package com.garvimex.ble_sensor

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The aapt-built resource package is the one Robolectric loads, with the committed ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    @Test
    fun committedIdsResolveInTheBuiltPackage() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Garvimex BLE", app.getString(R.string.app_name))
        assertEquals("Theme.BleSensor", app.resources.getResourceName(R.style.Theme_BleSensor).substringAfter("/"))
    }
}
