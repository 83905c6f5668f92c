/*
 * Provides ViewModels scoped to a FragmentActivity, either lazily or at once. activityViewModels
 * fills in the activity's own store, creation extras and default factory, then passes them to
 * createViewModelLazy, which wraps them in ViewModelLazy so nothing is built until the value is
 * first read. getViewModel resolves the model immediately through a ViewModelProvider on the
 * activity.
 */
package com.vallezo.android.sdk.base.extension

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@MainThread
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModels(noinline extrasProducer: (() -> CreationExtras)? = null,
                                                                        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // A null extrasProducer or factoryProducer falls back to the activity's defaults, and every
    // lambda here runs only on first access.
    return createViewModelLazy(VM::class, { viewModelStore }, { extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras }, factoryProducer ?: { defaultViewModelProviderFactory })
}


@MainThread
fun <VM : ViewModel> FragmentActivity.createViewModelLazy(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore, extrasProducer: () -> CreationExtras = { this.defaultViewModelCreationExtras }, factoryProducer: (() -> ViewModelProvider.Factory)? = null ): Lazy<VM> {
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }

    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise, extrasProducer)
}


fun <T : ViewModel> FragmentActivity.getViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this).get(modelClass)
}
