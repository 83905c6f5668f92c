/*
 * Same fields as AccountQuotaItem, but holds its sub-items as a list.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountQuotaItemData {
    var category: String = ""
    var title: String = ""
    var subItems: List<AccountQuotaSubItem> = emptyList()
}
