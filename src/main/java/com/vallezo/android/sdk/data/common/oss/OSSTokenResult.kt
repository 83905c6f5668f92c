/*
 * Wraps the reply to an OSS token request: the inherited result code plus the temporary credential
 * fields.
 */
package com.vallezo.android.sdk.data.common.oss

import com.vallezo.android.sdk.data.common.data.ResultCode

import java.io.Serializable

class OSSTokenResult : ResultCode() {
    var data: OSSToken? = null

    companion object {
        /**
         * True only when the result exists, its code is 0 and data is present.
         */
        fun hasData(result: OSSTokenResult?): Boolean = result != null && result.code == 0 && result.data != null
    }

    class OSSToken : Serializable {
        var Expiration: String? = null
        var SecurityToken: String? = null
        var AccessKeySecret: String? = null
        var AccessKeyId: String? = null
    }
}
