/*
 * Mutable relative paths for the user-info and quota cloud endpoints, which callers may reassign.
 */
package com.vallezo.android.sdk.data.account

object OnyxCloudUrlPathConfig {
    var loadUserInfo = "app/users/me"
    var fetchQuotas = "app/quotas"
    var withholdQuotas = "app/quotas"
    var fetchQuotasSecret = "app/quotas/secret"
    var fetchQuotasUsageDetail = "app/quotas/usageDetails"
}
