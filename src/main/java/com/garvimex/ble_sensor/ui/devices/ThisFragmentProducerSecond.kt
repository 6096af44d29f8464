/*
 * Hands back the same captured Fragment each time it is invoked.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.fragment.app.Fragment

private class ThisFragmentProducerSecond(private val fragment: Fragment): () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }
}
