/*
 * Holds a read-only list of permission items, empty until replaced.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountPermission {
    var permissionList = listOf<AccountPermissionItem>()
}
