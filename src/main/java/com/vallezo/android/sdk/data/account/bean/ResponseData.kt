/*
 * Extends ResultCode with a nullable data payload of type T.
 */
package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.data.common.data.ResultCode

class ResponseData<T> : ResultCode() {
    var data: T? = null
}
