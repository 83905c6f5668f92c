/*
 * One quota entry with total and daily amounts and the used part of each, all starting at zero.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountQuotaSubItem {
    var category: String = ""
    var title: String = ""
    var totalQuota = 0L
    var totalUsedQuota = 0L
    var dailyQuota = 0L
    var dailyUsedQuota = 0L
}
