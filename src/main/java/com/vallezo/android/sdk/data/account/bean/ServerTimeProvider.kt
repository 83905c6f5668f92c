package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.base.data.DelegatedValueProvider
import com.vallezo.android.sdk.base.utils.DateTimeUtil

/**
 * Reads the server time from the "X-Server-Time" header, falling back to the local time.
 */
internal object ServerTimeProvider : DelegatedValueProvider<DataResponse<*>, Long> {
    override fun DataResponse<*>.provideValue(): Long {
        // A header that is missing or not a number gives null from toLongOrNull, so the local time
        // is used.
        return headers["X-Server-Time"]?.toLongOrNull() ?: DateTimeUtil.millisOfNow()
    }
}
