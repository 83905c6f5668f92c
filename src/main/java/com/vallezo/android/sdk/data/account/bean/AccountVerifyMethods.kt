/*
 * Names the verification methods that AccountVerifyArgs reports and maps each one to a localized
 * label through ResManager.
 */
package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R

object AccountVerifyMethods {
    const val PASSWORD = "Password"
    const val PHONE = "Phone"
    const val EMAIL = "Email"
    const val WECHAT = "Wechat"
    const val HUAWEI = "Huawei"

    /**
     * Matching is exact and case-sensitive, so "Phone" gets a label but "phone" falls to the else
     * branch and throws RuntimeException; callers must pass one of the five constants.
     */
    fun getMethodDisplayName(type: String): String {
        return when (type) {
            PASSWORD -> ResManager.getStringSafely(R.string.verify_type_phone)
            PHONE -> ResManager.getStringSafely(R.string.verify_type_phone)
            EMAIL -> ResManager.getStringSafely(R.string.verify_type_email)
            WECHAT -> ResManager.getStringSafely(R.string.verify_type_wechat)
            HUAWEI -> ResManager.getStringSafely(R.string.verify_type_huawei)
            else -> { throw RuntimeException("Unsupported Verify Type") }
        }
    }
}
