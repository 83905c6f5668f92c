/*
 * Maps any Throwable to an ErrorCode for the user. The app's own exception types supply their own
 * code and message. IOExceptions split into out of space (code "101" with a string resource) and
 * generic (code "1"). Anything else gets code "1" with a localized unknown-error text.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.AbortException
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.common.exception.ContentException

import java.io.IOException

/**
 * 出错后，信息需要抛给用户看，这里是关于错误的处理
 */
object ThrowableUtils {

    // 存储空间不足时 IOException 信息中出现的标识
    const val NO_SPACE_LEFT_ON_DEVICE_SYMBOL = "ENOSPC"
    const val NO_SPACE_LEFT_ON_DEVICE_SYMBOL_1 = "No space left on device"

    private fun handleIOException(throwable: IOException): ErrorCode {
        val message = throwable.message
        return if(isNoSpace(message)){
            ErrorCode("101", message, R.string.space_not_enough_error)
        } else {
            ErrorCode("1", message)
        }
    }

    /**
     * A null message never counts as out of space; either marker as a substring is enough, e.g.
     * "write failed: ENOSPC (No space left on device)".
     */
    private fun isNoSpace(message: String?): Boolean {
        return (message != null && message.contains(NO_SPACE_LEFT_ON_DEVICE_SYMBOL))
                || (message != null && message.contains(NO_SPACE_LEFT_ON_DEVICE_SYMBOL_1))
    }

    fun Throwable.getErrorCode(): ErrorCode {
        // Branches are tested top to bottom, so for an object matching several types the earliest
        // branch decides.
        when (this) {
            is CloudNoteException -> {
                return ErrorCode("${this.code}", this.errorMsg)
            }
            is AbortException -> {
                // 终止错误
                return ErrorCode("100", "Abort")
            }
            is BaseException -> {
                return this.errorCode
            }
            is ContentException -> {
                return ErrorCode("${this.code}", this.message)
            }
            is IOException -> {
                return handleIOException(this)
            }
            else -> {
                return ErrorCode("1", ResManager.getString(R.string.unknown_error))
            }
        }
    }
}
