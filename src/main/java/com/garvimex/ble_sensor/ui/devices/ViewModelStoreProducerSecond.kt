/*
 * Supplies the ViewModelStore from a lazily resolved owner, touching the owner only when invoked.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducerSecond(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
