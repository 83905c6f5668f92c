/*
 * Mutable quota usage record whose fields default to zero or empty strings.
 */
package com.vallezo.android.sdk.data.account.bean

class QuotaUsageDetailItem {
    var quota: Int = 0
    var category: String = ""
    var subCategory: String = ""
    var createTime: Long = 0
}
