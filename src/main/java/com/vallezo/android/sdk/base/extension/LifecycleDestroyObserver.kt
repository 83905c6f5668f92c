/*
 * Calls its handler, passing itself, whenever the observed owner emits ON_DESTROY.
 */
package com.vallezo.android.sdk.base.extension

import androidx.lifecycle.Lifecycle

class LifecycleDestroyObserver(handler: (LifecyclePointObserver) -> Unit) : LifecyclePointObserver(Lifecycle.Event.ON_DESTROY, handler)
