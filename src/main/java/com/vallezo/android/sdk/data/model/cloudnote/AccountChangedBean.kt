/*
 * Data holder pairing an app name and account id with an integer status.
 */
package com.vallezo.android.sdk.data.model.cloudnote

data class AccountChangedBean(
    var appName: String? = null,
    var status: Int = 0,
    var accountId: String? = null
)
