/*
 * Holds the account permission list for a device, starting empty.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem

import java.util.ArrayList

class DeviceConfig {
    var permissions: List<AccountPermissionItem> = ArrayList()
}
