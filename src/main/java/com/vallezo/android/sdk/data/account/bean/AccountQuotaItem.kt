/*
 * One quota category with a title and its sub-items keyed by string.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountQuotaItem {
    var category: String = ""
    var title: String = ""
    var subItemMap: MutableMap<String, AccountQuotaSubItem> = mutableMapOf()
}
