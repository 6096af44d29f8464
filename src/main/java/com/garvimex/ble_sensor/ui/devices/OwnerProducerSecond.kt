/*
 * Casts whatever the producer returns to a ViewModelStoreOwner; a non-owner throws
 * ClassCastException.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducerSecond( private val ownerProducer: () -> Any?): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
