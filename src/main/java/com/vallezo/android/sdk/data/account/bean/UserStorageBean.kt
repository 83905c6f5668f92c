/*
 * Storage figures parsed from snake_case JSON keys, with a low-storage check and local usage
 * tracking.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.StorageUtils

class UserStorageBean {

    @JSONField(name = "storage_used")
    var storageUsed: Long = 0

    @JSONField(name = "storage_left")
    var storageLeft: Long = 0

    @JSONField(name = "storage_limit")
    var storageLimit: Long = 0

    @JSONField(name = "storage_red")
    var storageRed: Long = 0


    /**
     * Kept out of serialization, so this derived value is not written back out as JSON.
     */
    @get:JSONField(serialize = false)
    val storageRedMB: Long
        get() = StorageUtils.convertBytesToMB(storageRed)


    /**
     * Strict comparison: storageLeft 100 against storageRed 100 gives false, and 99 gives true.
     */
    fun isStorageTooLow(): Boolean {
        return storageLeft < storageRed
    }

    /**
     * Moves the same amount between used and left locally; storageLimit is untouched, and
     * storageLeft can drop below zero.
     */
    fun useStorage(bytes: Long) {
        storageUsed += bytes
        storageLeft -= bytes

    }

}
