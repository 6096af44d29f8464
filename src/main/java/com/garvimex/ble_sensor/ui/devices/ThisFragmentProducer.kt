/*
 * Returns the same captured Fragment on every call, for deferred owner lookup.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.fragment.app.Fragment

private class ThisFragmentProducer(private val fragment: Fragment): () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }
}
