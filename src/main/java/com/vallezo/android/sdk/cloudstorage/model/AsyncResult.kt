/*
 * Records the outcome of an asynchronous operation: a success flag, an optional
 * CloudNoteException, and a retry count. Callers call retry() after each failed attempt and stop
 * once isFinished() holds.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.vallezo.android.sdk.data.common.exception.CloudNoteException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.apache.commons.lang3.StringUtils

data class AsyncResult(
        var success: Boolean = false,
        var exception: CloudNoteException? = null,
        var retryCount: Int = 0
) {

    /**
     * Uses the exception's errorMsg, falling back to the cause's toString() when errorMsg is
     * empty. Returns an empty string when there is no exception or no text.
     */
    fun getError(): String {
        val e = exception ?: return ""
        var errorMsg: String? = e.errorMsg
        if (StringUtils.isEmpty(errorMsg)) {
            if (e.cause != null) {
                errorMsg = e.cause.toString()
            }
        }
        return errorMsg ?: ""
    }

    fun retry() {
        retryCount++
    }

    fun isFinished(): Boolean {
        // With RETRY_COUNT at 1, a failed result finishes only after two retry() calls, because 2
        // > 1.
        return success || retryCount > RETRY_COUNT
    }

    fun isNetWorkError(): Boolean {
        // Only the direct cause is tested, so a network exception nested deeper returns false.
        val e = (exception ?: return false).cause ?: return false
        return ((e is UnknownHostException)
                || (e is ConnectException)
                || (e is SocketTimeoutException))
    }

    companion object {

        const val RETRY_COUNT: Int = 1

        fun fail(): AsyncResult {
            return AsyncResult()
        }

        fun fail(throwable: Throwable?): AsyncResult {
            return fail(CloudNoteException(throwable))
        }

        fun fail(exception: CloudNoteException?): AsyncResult {
            val result = AsyncResult()
            result.exception = exception
            return result
        }

        fun success(): AsyncResult {
            val result = AsyncResult()
            result.success = true
            return result
        }

    }

}
