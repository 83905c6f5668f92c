/*
 * Adds a typed payload to ResultCode. Success needs code 0 and a format check that subclasses can
 * override, and a null response counts as failure.
 */
package com.vallezo.android.sdk.data.common.data

open class ResponeData<T>: ResultCode() {
    var data: T? = null
    open fun isDataFormatOk(): Boolean {
        return true
    }

    /**
     * Throws NullPointerException when data is null.
     */
    val nonNullData: T & Any get() {
        return data!!
    }

    open fun isSuccess(): Boolean {
        return code == 0 && isDataFormatOk()
    }
}

@JvmName("successOf")
fun <T> success(receiver: ResponeData<T>?): Boolean = receiver.success()

fun <T> ResponeData<T>?.success(): Boolean {
    this?.let {
        return it.isSuccess()
    }
    return false
}
