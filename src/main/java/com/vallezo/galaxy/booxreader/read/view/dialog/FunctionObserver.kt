/*
 * Lets a plain lambda act as a LiveData observer, with identity tied to the wrapped function
 * rather than the wrapper object.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards every change to the wrapped function.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Two wrappers around the same function compare equal, so a fresh wrapper can match an earlier
     * registered one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashes the delegate, matching equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
