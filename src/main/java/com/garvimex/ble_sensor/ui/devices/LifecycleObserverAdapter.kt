/*
 * Wraps a plain function as a LiveData Observer; equality and hash delegate to that function, so
 * two adapters around one lambda count as the same observer.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.Observer

private class LifecycleObserverAdapter(
    private val function:(Any?) -> Unit
) : Observer<Any?>{
    override fun equals(other: Any?): Boolean {
        if (other !is LifecycleObserverAdapter) return false
        return function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
