/*
 * Models the account response of the Huawei drive and reduces it to the SDK's AccountInfoBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean

data class HuaweiYunAccount(
    val category: String,
    val domain: String,
    val folderLevel: Int,
    val maxFileUploadSize: String,
    val maxThumbnailSize: Int,
    val needUpdate: Boolean,
    val storageQuota: StorageQuota,
    val user: User)
{
    data class StorageQuota(val usedSpace: String, val userCapacity: String)

    data class User(val category: String, val displayName: String, val me: Boolean, val permissionId: String)

    fun toAccountInfo(): AccountInfoBean {
        /**
         * Fills the first two AccountInfoBean arguments with displayName and the third with
         * permissionId; storageQuota and the other account fields are not carried over.
         */
        return AccountInfoBean(user.displayName, user.displayName, user.permissionId)
    }
}
