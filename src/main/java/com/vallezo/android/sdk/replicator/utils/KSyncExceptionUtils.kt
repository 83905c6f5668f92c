/*
 * Maps an integer sync error code to a KSyncError holding a localized message, the app package
 * name and a string resource name, so the text can be resolved again later by name. Each listed
 * code gets its own string. Any other code falls through to an unknown-error message. Only the
 * low-storage case supplies format arguments, taken from the storage threshold in KSyncBundle.
 */
package com.vallezo.android.sdk.replicator.utils

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.bean.KSyncError
import com.vallezo.android.sdk.replicator.bean.OnyxErrorType

object KSyncExceptionUtils {

    fun getOnyxSyncError(errorCode: Int): KSyncError {
        // The package name is read once and set on every result, so a consumer can resolve
        // errorResName against this app's resources.
        val packageName = ResManager.appContext.packageName
        return when (errorCode) {
            OnyxErrorType.USER_STORAGE_TOO_LOW -> {
                // If no storage info has been loaded, the threshold falls back to 0L and the
                // message is still formatted with that 0.
                val minSpaceSizeMB = KSyncBundle.userStorageBean?.storageRedMB ?: 0L
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.min_user_storage_tips)
                    // The arguments are stored alongside the resource name so the message can be
                    // rebuilt from the name and arguments. They must match the placeholders in
                    // min_user_storage_tips.
                    errorFormatArgs = listOf(minSpaceSizeMB)
                    // This branch formats with getString and an argument, while every other branch
                    // uses getStringSafely without arguments.
                    errorMsg = ResManager.getString(R.string.min_user_storage_tips, minSpaceSizeMB)
                }
            }
            OnyxErrorType.PUSH_DATA_ERROR -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.sync_push_error)
                    errorMsg = ResManager.getStringSafely(R.string.sync_push_error)
                }
            }
            OnyxErrorType.PULL_DATA_ERROR -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.sync_pull_error)
                    errorMsg = ResManager.getStringSafely(R.string.sync_pull_error)
                }
            }
            OnyxErrorType.NETWORK_ERROR -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.network_not_connected)
                    errorMsg = ResManager.getStringSafely(R.string.network_not_connected)
                }
            }
            OnyxErrorType.TIMEOUT_ERROR -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.network_socket_timeout)
                    errorMsg = ResManager.getStringSafely(R.string.network_socket_timeout)
                }
            }
            OnyxErrorType.EMPTY_SYNC_GATEWAY -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.sync_server_error)
                    errorMsg = ResManager.getStringSafely(R.string.sync_server_error)
                }
            }
            OnyxErrorType.NOT_COMMIT_POINT_SYNC_ERROR -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.sync_not_content_error)
                    errorMsg = ResManager.getStringSafely(R.string.sync_not_content_error)
                }
            }
            else -> {
                KSyncError().apply {
                    errorPackageName = packageName
                    errorResName = ResManager.getResourceName(R.string.sync_unknown_error)
                    errorMsg = ResManager.getStringSafely(R.string.sync_unknown_error)
                }
            }
        }
    }
}
