/*
 * Returns the ViewModelStore of an owner that is resolved lazily, so the owner is looked up only
 * when this is first invoked.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
