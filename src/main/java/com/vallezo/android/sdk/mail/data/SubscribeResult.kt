/*
 * Holds one subscription outcome as an error code plus an optional feed and throwable; success
 * means the error is OK.
 */
package com.vallezo.android.sdk.mail.data

import com.vallezo.android.sdk.mail.model.Feed

class SubscribeResult(var error: SubscribeError = SubscribeError.OK) {
    var feed: Feed? = null
    var throwable: Throwable? = null

    fun isSuccess(): Boolean {
        return error == SubscribeError.OK
    }
}
