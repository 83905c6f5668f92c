/*
 * Holds the list of quota usage detail items as one payload.
 */
package com.vallezo.android.sdk.data.account.bean

data class QuotaUsageDetailData(
    var items: List<QuotaUsageDetailItem>,
)
