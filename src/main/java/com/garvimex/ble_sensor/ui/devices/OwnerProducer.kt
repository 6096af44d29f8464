/*
 * Adapts an untyped producer to a ViewModelStoreOwner; a result that is not an owner throws
 * ClassCastException.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducer( private val ownerProducer: () -> Any?): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
