/*
 * Error code whose text comes from a string resource when its id is nonzero, otherwise from
 * message, otherwise empty.
 */
package com.vallezo.android.sdk.data.common.data

import com.vallezo.android.sdk.base.utils.ResManager

class ErrorCode(var code: String, var message: String? = null, private var textResId: Int = 0) {

    fun getErrorMessage(): String {
        return if (textResId != 0) {
            ResManager.getStringSafely(textResId)
        } else {
            message ?: ""
        }
    }

}
