/*
 * Data class wrapping permission items, empty by default, compared by value.
 */
package com.vallezo.android.sdk.data.account.bean

data class AccountPermissionData(var items: List<AccountPermissionItem> = listOf())
