/*
 * Holds a volatile abort flag that execute implementations can poll. setAbort only sets it, and
 * both isAbort forms read it.
 */
package com.vallezo.android.sdk.base.rx

abstract class RxBaseRequest<T>  {
    @Throws(Exception::class)
    abstract fun execute():T

    @Volatile
    private var abort: Boolean = false

    fun isAbort(): Boolean {
        return abort
    }

    val isAbort: Boolean
        @JvmName("isAbortValue") get() = abort

    open fun setAbort() {
        abort = true
    }
}
