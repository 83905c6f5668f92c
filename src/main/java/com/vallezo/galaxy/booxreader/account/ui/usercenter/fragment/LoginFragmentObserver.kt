/*
 * Wraps a function as a LiveData Observer of any value and forwards each value to it. Equality and
 * hash code follow the wrapped function, so wrappers around the same function count as one
 * observer.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@Suppress("PropertyName")
private class LoginFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
