/*
 * Lifecycle and ViewModel helpers, where observeOnce forwards non-null LiveData values to a
 * handler and registers a lifecycle observer that later clears the value.
 */
package com.vallezo.android.sdk.base.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun <T> invokeIfNotNull(
    handler: Function1<T, Unit>,
    value: T?,
) {
    if (value != null) {
        handler.invoke(value)
    }
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(): T {
    return ViewModelProvider(this)[T::class.java]
}

fun <T : Any> MutableLiveData<T?>.observeOnce(
    owner: LifecycleOwner,
    handler: Function1<T, Unit>,
) {
    // The handler runs for every non-null value the LiveData emits while the owner is active, not
    // just the first one.
    observe(owner) {
        invokeIfNotNull(handler, it)
    }
    owner.lifecycle.addObserver(
        LifecycleDestroyObserver {
            // Clearing the value keeps a later observer from receiving the old one, and the
            // observer `it` is then removed from the owner's lifecycle.
            value = null
            owner.lifecycle.removeObserver(it)
        },
    )
}
