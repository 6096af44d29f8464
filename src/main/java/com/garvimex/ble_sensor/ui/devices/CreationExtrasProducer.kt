/*
 * Chooses the ViewModel creation extras. An explicit producer wins. Otherwise the lazily resolved
 * owner supplies its default extras, or CreationExtras.Empty when it has no default factory. For
 * example, a Fragment owner with no producer yields its own defaults.
 */
package com.garvimex.ble_sensor.ui.devices

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
