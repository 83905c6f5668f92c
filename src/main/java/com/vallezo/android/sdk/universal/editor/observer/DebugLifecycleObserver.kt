/*
 * Reports every lifecycle callback of the owner it is added to by passing this class and the
 * callback's name to Debug.d, right after the default handler runs. It holds no state, so one
 * instance can observe several owners at once.
 */
package com.vallezo.android.sdk.universal.editor.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.vallezo.android.sdk.base.utils.Debug

class DebugLifecycleObserver: DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // DefaultLifecycleObserver's default bodies are empty, so this super call changes nothing;
        // the same holds for the five callbacks below.
        super.onCreate(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onCreate")

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onDestroy")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Debug.d(DebugLifecycleObserver::class.java, "onStop")
    }
}
