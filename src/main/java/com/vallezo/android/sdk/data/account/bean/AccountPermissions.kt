/*
 * Answers permission questions against a list of AccountPermissionItem. Each check finds the first
 * item whose module and subModule match exactly and grants access only when that item's write flag
 * is set. A null list, no match or an entry with only read set all give false.
 */
package com.vallezo.android.sdk.data.account.bean

object AccountPermissions {
    private const val KEY_MODULE_LOGIN = "login"
    private const val KEY_MODULE_CLOUD = "cloud"
    private const val KEY_MODULE_SYNC = "sync"

    /**
     * JvmName keeps this function from clashing on the JVM with the extension below, which
     * compiles to the same signature.
     */
    @JvmName("hasCloudSyncPermissionOf")
    fun hasCloudSyncPermission(permissionList: List<AccountPermissionItem>?): Boolean = permissionList.hasCloudSyncPermission()

    fun List<AccountPermissionItem>?.hasCloudSyncPermission(): Boolean {
        if (this == null) {
            return false
        }
        // For example an item with module cloud, subModule sync and write=true gives true; the
        // same item with only read=true gives false.
        val operate = getPermissionOperate(this, KEY_MODULE_CLOUD, KEY_MODULE_SYNC)
        return hasWritePermission(operate)
    }

    fun List<AccountPermissionItem>?.hasLoginPermission(subModule: String): Boolean {
        if (this == null) {
            return false
        }
        val operate = getPermissionOperate(this, KEY_MODULE_LOGIN, subModule)
        return hasWritePermission(operate)
    }

    private fun hasWritePermission(operate: AccountPermissionOperate?): Boolean {
        return operate != null && operate.write
    }

    private fun hasReadPermission(operate: AccountPermissionOperate?): Boolean {
        return operate != null && operate.read
    }

    private fun getPermissionOperate(permissionList: List<AccountPermissionItem>?, module: String, subModule: String = ""): AccountPermissionOperate? {
        if (permissionList == null) {
            return null
        }
        // find stops at the first match, so later entries with the same module and subModule are
        // ignored.
        return permissionList.find { it.module == module && it.subModule == subModule }
                ?.permission
    }
}
