/*
 * Holds quota items in a mutable map keyed by string, empty by default.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountQuota {
    var quotaMap: MutableMap<String, AccountQuotaItem> = mutableMapOf()
}
